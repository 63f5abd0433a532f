package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos;

import android.content.SharedPreferences;

/**
 * Holds the video screens' preferences file name and, once a fragment sets them, the file and its
 * editor.
 */
public class Micromp_AppPreferences_win {
    private static Micromp_AppPreferences_win instance;
    public String app = "video_preferences";
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor edit_preferences;

    public static Micromp_AppPreferences_win getInstance() {
        if (instance == null) {
            instance = new Micromp_AppPreferences_win();
        }
        return instance;
    }
}
