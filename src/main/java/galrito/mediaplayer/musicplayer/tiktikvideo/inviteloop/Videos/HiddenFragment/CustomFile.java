package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment;

/**
 * One .nomedia file found by the hidden-folder scan. imageFile tells whether its folder holds
 * videos.
 */
public class CustomFile {
    private final String fullPath;
    private final boolean imageFile;
    private final String duration;

    public CustomFile(String name, String fullPath, String parentPath, boolean imageFile, String duration) {
        this.fullPath = fullPath;
        this.imageFile = imageFile;
        this.duration = duration;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isImageFile() {
        return imageFile;
    }
}
