/*
 * Opens MainActivity_iloop with an ACTION_VIEW intent for Movies/Beach.mp4 and checks that the
 * video goes to the video service's player and into a popup window, or that the screen first asks
 * for the overlay permission and waits for it. setUp resets the shared state of a cold start from
 * another app, then runs the application's onCreate again. ShadowSettings.setCanDrawOverlays
 * chooses between the popup path and the permission path, and popup() finds the popup among the
 * views held by Robolectric's window manager.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.GlobalVar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A video opened from another app plays in a popup window, or asks for the permission. */
@RunWith(RobolectricTestRunner.class)
public class OpenFromAppTest {

    /**
     * File URI of the test video; it must come back as the current item's mediaId.
     */
    private Uri beach;

    @Before
    public void setUp() throws Exception {
        InviteLoop_Const.isAppEnable = "YES";
        // A cold start from the other app: no theme loaded, then the process's own start.
        ThemePreference.setThemeColor(0);
        ThemePreference.setThemeWallpaper(0);
        // Clearing videoService makes open() take the path where the service is not yet bound,
        // unless a test sets it first.
        GlobalVar.getInstance().videoService = null;
        GlobalVar.getInstance().isOpenFromIntent = false;
        Host.start(null);
        RuntimeEnvironment.getApplication().onCreate();
        beach = Uri.fromFile(new File(Host.root, "Movies/Beach.mp4"));
    }

    /**
     * The view intent also names MainActivity_iloop as its class so that Robolectric can build
     * that activity from it.
     */
    private MainActivity_iloop open() {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(beach, "video/mp4");
        return Robolectric.buildActivity(MainActivity_iloop.class, view.setClass(RuntimeEnvironment.getApplication(), MainActivity_iloop.class)).setup().get();
    }

    @Test
    public void playsInPopupAndFinishes() {
        // With overlays allowed, no permission screen is started and the video goes straight to
        // the popup.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity_iloop main = open();
        // Idling the main looper runs posted work before the player and the windows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(beach.toString(), Host.videoService.getPlayer().getCurrentMediaItem().mediaId);
        WindowManager wm = (WindowManager) Host.videoService.getSystemService(Context.WINDOW_SERVICE);
        View popup = null;
        // Keeps the last view that holds popup_player_view; popup() below returns the first
        // instead.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) if (v.findViewById(R.id.popup_player_view) != null) popup = v;
        assertSame(Host.videoService.getPlayer(), ((StyledPlayerView) popup.findViewById(R.id.popup_player_view)).getPlayer());
        // Once the popup shows the player, the activity must finish.
        assertTrue(main.isFinishing());
    }

    /** The popup window showing the service's player, or null. */
    private View popup() {
        WindowManager wm = (WindowManager) Host.videoService.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) if (v.findViewById(R.id.popup_player_view) != null) return v;
        return null;
    }

    /**
     * With the service already bound it plays at once; without the permission it asks for it and
     * waits, and on coming back with it granted (the settings screen sets no result) it plays in
     * the popup and finishes.
     */
    @Test
    public void boundServiceWithoutPermissionAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        // With the service set before open(), playback starts during setup with no idling, even
        // though the permission is still missing.
        GlobalVar.getInstance().videoService = Host.videoService;
        MainActivity_iloop main = open();
        assertEquals(beach.toString(), Host.videoService.getPlayer().getCurrentMediaItem().mediaId);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        // The permission screen is addressed to this app through a "package:" URI.
        assertEquals("package:" + main.getPackageName(), asked.getDataString());
        assertFalse("waits for the permission screen's result", main.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        // RESULT_CANCELED matches the settings screen, which sets no result, so the grant must be
        // read from canDrawOverlays, switched on just before.
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertNotNull("plays in the popup once granted", popup());
        assertSame(Host.videoService.getPlayer(), ((StyledPlayerView) popup().findViewById(R.id.popup_player_view)).getPlayer());
        assertTrue(main.isFinishing());
    }

    /** The same wait when the service binds only after the activity has started. */
    @Test
    public void unboundServiceWithoutPermissionWaitsForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity_iloop main = open();
        // Idling lets the service bind after the activity has started; the permission request must
        // still be made, and the activity must keep waiting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse("waits for the permission screen's result", main.isFinishing());
    }
}
