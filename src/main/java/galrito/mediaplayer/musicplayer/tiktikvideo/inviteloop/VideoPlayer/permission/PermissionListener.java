package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.permission;

/**
 * Receives permission events; each method is passed the name of the permission that was granted,
 * removed or changed.
 */
public interface PermissionListener {

    /**
     * Called when a permission is granted, with the permission which was granted.
     */
    void permissionsGranted(String permission);

    /**
     * Called when a permission is removed, with the permission which was removed.
     */
    void permissionsRemoved(String permission);

    /**
     * Called when a permission changes, with the permission which changed.
     */
    void permissionsChanged(String permission);
}
