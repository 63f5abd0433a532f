/*
 * Holds one integer constant, _all, whose value is 0.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

public class BR {
    public static final int _all = 0;
}
