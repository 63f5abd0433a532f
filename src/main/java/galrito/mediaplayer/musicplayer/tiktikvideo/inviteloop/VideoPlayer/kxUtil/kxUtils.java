package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.kxUtil;

public class kxUtils {
    /**
     * The last segment of a path or URI string.
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
