package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.TikTik.Pojo;

/**
 * One reel of the trending feed. The counts stay strings as the server sends them.
 */
public class Videos {
    public String videopath, name, username, profile, likeCount, viewsCount, commentCount;

    public Videos(String videopath, String name, String username, String profile, String likeCount, String viewsCount, String commentCount) {
        this.videopath = videopath;
        this.name = name;
        this.username = username;
        this.profile = profile;
        this.likeCount = likeCount;
        this.viewsCount = viewsCount;
        this.commentCount = commentCount;
    }
}
