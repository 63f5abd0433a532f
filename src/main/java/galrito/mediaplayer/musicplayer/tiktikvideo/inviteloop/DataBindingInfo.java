/*
 * Declares a public class with no fields or methods.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

public class DataBindingInfo {
}
