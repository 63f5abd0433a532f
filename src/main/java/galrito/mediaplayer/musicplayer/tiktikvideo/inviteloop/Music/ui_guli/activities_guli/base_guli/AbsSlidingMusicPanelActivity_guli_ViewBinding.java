package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Music.ui_guli.activities_guli.base_guli;

import android.view.View;

import butterknife.Unbinder;

/**
 * ButterKnife binding of AbsSlidingMusicPanelActivity_guli. The base class declares no bound
 * fields, so this only keeps the target until unbind.
 */
public class AbsSlidingMusicPanelActivity_guli_ViewBinding implements Unbinder {

  private AbsSlidingMusicPanelActivity_guli target;

  public AbsSlidingMusicPanelActivity_guli_ViewBinding(AbsSlidingMusicPanelActivity_guli target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
