package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment;

/**
 * One hidden folder in the Hidden tab, named by the path of its .nomedia file.
 */
public class AD_HideVideo {
    private final String filePath;

    public AD_HideVideo(String filePath, String duration) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
