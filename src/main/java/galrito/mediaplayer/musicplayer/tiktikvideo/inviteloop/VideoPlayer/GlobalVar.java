package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.Service.VideoService;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a video to the player: the bound service, the video to play and the list it came from.
 */
public class GlobalVar {
    private static GlobalVar instance;
    public VideoService videoService;
    public AD_VideoViewInfo_win playingVideo;
    /** The list a video was tapped in. */
    public List<Object> dataset;
    /** The one video another app opened. */
    public ArrayList<AD_VideoViewInfo_win> videoItemsPlaylist;
    public boolean isOpenFromIntent;
    /** Milliseconds. */
    public int seekPosition;

    public static GlobalVar getInstance() {
        if (instance == null) {
            instance = new GlobalVar();
        }
        return instance;
    }
}
