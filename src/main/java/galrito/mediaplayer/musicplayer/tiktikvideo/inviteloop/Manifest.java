/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.permission.C2D_MESSAGE";
    }
}
