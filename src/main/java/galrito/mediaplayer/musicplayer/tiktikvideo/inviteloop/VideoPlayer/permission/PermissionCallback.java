/*
 * Callback with one method for a granted permission and one for a refused permission.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.permission;

public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}
