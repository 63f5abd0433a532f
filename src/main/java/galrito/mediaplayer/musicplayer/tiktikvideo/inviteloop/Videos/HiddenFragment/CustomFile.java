package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment;

/**
 * One .nomedia file found by the hidden-folder scan. videoFolder tells whether its folder holds
 * videos.
 */
public class CustomFile {
    private final String fullPath;
    private final boolean videoFolder;
    private final String duration;

    public CustomFile(String name, String fullPath, String parentPath, boolean videoFolder, String duration) {
        this.fullPath = fullPath;
        this.videoFolder = videoFolder;
        this.duration = duration;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isVideoFolder() {
        return videoFolder;
    }
}
