/*
 * Holds one video's metadata as strings: id, title, path, folder name, date, duration, resolution
 * and size. The six-argument constructor leaves id and date null, while the eight-argument one
 * fills them in after delegating. VideoService uses filePath as the media id and drops entries
 * whose filePath is "ad".
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos;

/**
 * One video entry of the lists and the player.
 */
public class AD_VideoViewInfo_win {
    /**
     * The fields are public and also have getters, and both give access to the same values.
     */
    public String id, title, filePath, bucketName, date, duration, resolution, size;

    public AD_VideoViewInfo_win() {
    }

    public AD_VideoViewInfo_win(String title, String filePath, String duration, String bucketName, String resolution, String size) {
        this.title = title;
        this.filePath = filePath;
        this.duration = duration;
        this.bucketName = bucketName;
        this.resolution = resolution;
        this.size = size;
    }

    /**
     * The argument order differs between the constructors: here duration comes after date, while
     * in the six-argument constructor it comes before bucketName. The delegating call puts them in
     * the right slots.
     */
    public AD_VideoViewInfo_win(String id, String title, String filePath, String bucketName, String date, String duration, String resolution, String size) {
        this(title, filePath, duration, bucketName, resolution, size);
        this.id = id;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSize() {
        return size;
    }
}
