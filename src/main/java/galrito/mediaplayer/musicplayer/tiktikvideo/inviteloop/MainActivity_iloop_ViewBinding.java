/*
 * Binds the views of MainActivity_iloop's layout to that activity's fields, and clears them again
 * in unbind. The constructor first lets the AbsSlidingMusicPanelActivity_guli_ViewBinding parent
 * bind its own fields. It then looks up each of this activity's views by id under the given root
 * view and assigns it to a field, cast to that field's declared type. unbind reverses the work: it
 * drops the stored target, sets to null every field the constructor assigned, and then calls the
 * parent's unbind.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Music.ui_guli.activities_guli.base_guli.AbsSlidingMusicPanelActivity_guli_ViewBinding;

public class MainActivity_iloop_ViewBinding extends AbsSlidingMusicPanelActivity_guli_ViewBinding {

  private MainActivity_iloop target;

  /**
   * Searches the whole window by using the decor view as the root, so the activity's content view
   * must already be set or the required lookups fail.
   */
  public MainActivity_iloop_ViewBinding(MainActivity_iloop target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both constructors end here, and the parent binds its fields before this class binds its own.
   */
  public MainActivity_iloop_ViewBinding(MainActivity_iloop target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class; the quoted text names the field in that message.
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
      target.sliding_panel = Utils.findRequiredViewAsType(source, R.id.sliding_panel, "field 'sliding_panel'", FrameLayout.class);
      target.bannerad = Utils.findRequiredViewAsType(source, R.id.bannerad, "field 'bannerad'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.img_main = Utils.findRequiredViewAsType(source, R.id.img_main, "field 'img_main'", ImageView.class);
    target.ad_main = Utils.findRequiredViewAsType(source, R.id.ad_main, "field 'ad_main'", RelativeLayout.class);
      target.bottom_video = Utils.findRequiredViewAsType(source, R.id.bottom_video, "field 'bottom_video'", LinearLayout.class);
      target.img_bottom_video = Utils.findRequiredViewAsType(source, R.id.img_bottom_video, "field 'img_bottom_video'", ImageView.class);
      target.txt_bottom_video = Utils.findRequiredViewAsType(source, R.id.txt_bottom_video, "field 'txt_bottom_video'", TextView.class);
      target.bottom_music = Utils.findRequiredViewAsType(source, R.id.bottom_music, "field 'bottom_music'", LinearLayout.class);
      target.img_bottom_music = Utils.findRequiredViewAsType(source, R.id.img_bottom_music, "field 'img_bottom_music'", ImageView.class);
      target.txt_bottom_music = Utils.findRequiredViewAsType(source, R.id.txt_bottom_music, "field 'txt_bottom_music'", TextView.class);
      target.bottom_games = Utils.findRequiredViewAsType(source, R.id.bottom_games, "field 'bottom_games'", LinearLayout.class);
      target.img_bottom_games = Utils.findRequiredViewAsType(source, R.id.img_bottom_games, "field 'img_bottom_games'", ImageView.class);
      target.txt_bottom_game = Utils.findRequiredViewAsType(source, R.id.txt_bottom_game, "field 'txt_bottom_game'", TextView.class);
      target.bottom_tiktik = Utils.findRequiredViewAsType(source, R.id.bottom_tiktik, "field 'bottom_tiktik'", LinearLayout.class);
      target.img_bottom_tiktik = Utils.findRequiredViewAsType(source, R.id.img_bottom_tiktik, "field 'img_bottom_tiktik'", ImageView.class);
      target.txt_bottom_tiktik = Utils.findRequiredViewAsType(source, R.id.txt_bottom_tiktik, "field 'txt_bottom_tiktik'", TextView.class);
      target.bottom_theme = Utils.findRequiredViewAsType(source, R.id.bottom_theme, "field 'bottom_theme'", LinearLayout.class);
      target.img_bottom_theme = Utils.findRequiredViewAsType(source, R.id.img_bottom_theme, "field 'img_bottom_theme'", ImageView.class);
      target.txt_bottom_theme = Utils.findRequiredViewAsType(source, R.id.txt_bottom_theme, "field 'txt_bottom_theme'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local first, because the field itself is cleared before the views are
    // released.
    MainActivity_iloop target = this.target;
    // A second unbind on the same binding reaches this guard and throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingUpPanelLayout = null;
      target.sliding_panel = null;
      target.bannerad = null;
    target.container = null;
    target.img_main = null;
    target.ad_main = null;
      target.bottom_video = null;
      target.img_bottom_video = null;
      target.txt_bottom_video = null;
      target.bottom_music = null;
      target.img_bottom_music = null;
      target.txt_bottom_music = null;
      target.bottom_games = null;
      target.img_bottom_games = null;
      target.txt_bottom_game = null;
      target.bottom_tiktik = null;
      target.img_bottom_tiktik = null;
      target.txt_bottom_tiktik = null;
      target.bottom_theme = null;
      target.img_bottom_theme = null;
      target.txt_bottom_theme = null;

    // The parent releases its own fields last, after every field of this subclass has been
    // cleared.
    super.unbind();
  }
}
