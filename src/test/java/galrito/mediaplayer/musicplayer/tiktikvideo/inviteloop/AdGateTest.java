/*
 * Robolectric tests of the interstitial gate in front of two paths: the main screen's ad_main
 * button, which leads to AP_MoreAppsActivity, and the bottom_theme tab. The first test covers
 * three cases that go straight on: the counter as it stands after setup, the app switched off with
 * "NO", and no active network. The second test lets MyService run for a simulated minute so the
 * counter reaches 60. It then checks that a click shows a loading dialog and starts nothing until
 * the main looper runs, and that after the no-fill answer the dialog closes and the app goes on.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.MyService;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Themes.AD_Theme_fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The interstitial gate (MyService's counter against Adshowsec) and its no-fill answer. */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    MainActivity_iloop main;

    @Before
    public void setUp() throws Exception {
        Host.start(null);
        main = Host.launch();
    }

    /** The activity started by now, without idling the main looper. */
    private String startedAtOnce() {
        // Each call takes the next recorded start off the queue, and null means nothing was
        // started. Because the looper is not idled, only starts made synchronously inside the
        // click are seen.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void underTheCounterSwitchedOffAndOfflineGoStraightOn() {
        main.findViewById(R.id.ad_main).performClick();
        assertEquals(AP_MoreAppsActivity.class.getName(), startedAtOnce());
        // With the counter raised to Adshowsec, the next two clicks test the other straight paths:
        // first isAppEnable "NO", then no active network.
        InviteLoop_Const.start_admob = InviteLoop_Const.Adshowsec;
        InviteLoop_Const.isAppEnable = "NO";
        main.findViewById(R.id.ad_main).performClick();
        assertEquals(AP_MoreAppsActivity.class.getName(), startedAtOnce());
        InviteLoop_Const.isAppEnable = "YES";
        // A null active network is how this test makes the device offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.ad_main).performClick();
        assertEquals(AP_MoreAppsActivity.class.getName(), startedAtOnce());
    }

    @Test
    public void overTheCounterLoadsThenGoesOnAfterNoFill() {
        // Creating the service starts its counter, and advancing the clock 60000 ms brings it to
        // the 60 asserted below.
        Robolectric.buildService(MyService.class).create();
        Host.idleFor(60000);
        assertEquals(60, InviteLoop_Const.start_admob);

        main.findViewById(R.id.ad_main).performClick();
        // Nothing has started yet, because the click waits for the ad load instead of moving on.
        assertNull(startedAtOnce());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Idling the main looper delivers the pending ad answer, which in this test environment
        // comes back without an ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertEquals(AP_MoreAppsActivity.class.getName(), startedAtOnce());
        // A no-fill leaves the counter at 60, so the tab click below goes through the gate again.
        assertEquals(60, InviteLoop_Const.start_admob);

        // The bottom tabs' own copy of the gate: the tab swaps in after the no-fill answer.
        main.findViewById(R.id.bottom_theme).performClick();
        loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        // The tab's fragment is swapped into the container only after the answer arrives.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AD_Theme_fragment);
        assertEquals(60, InviteLoop_Const.start_admob);
    }
}
