/*
 * Drives the exit screen that Back on the main screen opens. The first test checks the share,
 * rate, privacy and more-apps buttons by the intents they start, then the strip of promoted apps
 * that scrolls by itself, the download prompt a tap on it raises, and both answers of the exit
 * dialog. The second counts the strip's timer thread across a recreate and a destroy, and the
 * third puts a native ad in Constant's cache before the screen opens. Each test calls Host.start
 * first, and tearDown closes the screens Host opened so their timers end.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer.PrivacyPolicyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The exit screen, reached by Back on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /**
     * Takes the next intent the app passed to startActivity; each call removes it, so the checks
     * read intents in the order the clicks made them.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * An intent with no component, such as a market link, would make getComponent null here, so
     * this is used only for activity starts.
     */
    private static String next() {
        return started().getComponent().getClassName();
    }

    @After
    public void tearDown() {
        Host.closeScreens();
    }

    @Test
    public void exitScreen() throws Exception {
        Host.start(null);
        Host.launch().onBackPressed();
        // Back starts the exit activity as a posted intent; idling lets it be queued before
        // follow() builds it.
        shadowOf(Looper.getMainLooper()).idle();
        Ads_CloseActivity_iloop exit = (Ads_CloseActivity_iloop) Host.follow();

        exit.findViewById(R.id.share).performClick();
        // Share goes through a chooser, so the ACTION_SEND intent sits inside the started intent
        // as EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(exit.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        exit.findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=" + exit.getPackageName(), started().getDataString());
        exit.findViewById(R.id.privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next());
        exit.findViewById(R.id.moreapps).performClick();
        assertEquals(AP_MoreAppsActivity.class.getName(), next());

        // The strip of promoted apps moves by itself, and a tap asks before the store page.
        RecyclerView strip = exit.findViewById(R.id.recycle_exit);
        assertEquals(4, strip.getAdapter().getItemCount());
        // The strip's timer ticks on a real thread, so each round sleeps 20 ms of wall time and
        // then advances the looper 50 ms, for at most 100 rounds, until the offset leaves 0.
        for (int i = 0; i < 100 && strip.computeHorizontalScrollOffset() == 0; i++) {
            Thread.sleep(20);
            Host.idleFor(50);
        }
        assertTrue(strip.computeHorizontalScrollOffset() > 0);
        // The adapter position of the row about to be tapped picks which promoted app's package
        // the store link must name.
        int pos = strip.getChildAdapterPosition(strip.getChildAt(1));
        GamesTest.tap(strip, strip.getChildAt(1));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Want To Download This App?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive answer opens the store page of the app at that position in arrAdData.
        assertEquals("market://details?id=" + SplashActivity_iloop.arrAdData.get(pos).getPackage_name(), started().getDataString());

        exit.findViewById(R.id.btnexit).performClick();
        // Answering no starts the main screen again and leaves the exit screen running.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_no).performClick();
        assertEquals(MainActivity_iloop.class.getName(), next());
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.btnexit).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.txt_yes).performClick();
        // Answering yes starts the home screen and finishes the exit screen.
        Intent home = started();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(exit.isFinishing());
    }

    /** Live threads of the exit strip's auto-scroll timer. */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().equals("horizontalScrollViewTimer")).count();
    }

    @Test
    public void stripTimerEndsWithTheScreen() throws Exception {
        Host.start(null);
        Host.launch().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is taken before this test builds its own exit screen, so threads left over
        // from other tests cancel out; the screen is built here rather than by follow() so the
        // controller can be recreated and destroyed.
        long before = timers();
        ActivityController<Ads_CloseActivity_iloop> exit = Robolectric.buildActivity(Ads_CloseActivity_iloop.class, started()).setup();
        assertEquals(before + 1, timers());
        exit.recreate();
        // Recreating destroys the old screen and creates a new one; the old thread may end a
        // little later, so waitFor polls until exactly one extra timer remains.
        assertTrue("a turned screen keeps one timer", Host.waitFor(() -> timers() == before + 1));
        exit.pause().stop().destroy();
        assertTrue("the timer ends with the screen", Host.waitFor(() -> timers() == before));
    }

    /** A native ad cached by an earlier screen fills the exit screen, its button registered as the call to action. */
    @Test
    public void cachedNativeAdRegistersItsButton() throws Exception {
        Host.start(null);
        Host.launch().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad gives text for its headline, body and call to action and null for its icon,
        // price, store and media content.
        Constant.GoogleNativeBig = new UnifiedNativeAd() {
            public String getHeadline() { return "Ad"; }
            public String getBody() { return "Body"; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() { return null; }
            public String getPrice() { return null; }
            public String getStore() { return null; }
            public MediaContent getMediaContent() { return null; }
        };
        // GoogleNativeBig is static and would outlive the test, so finally clears it even when an
        // assertion fails.
        try {
            Ads_CloseActivity_iloop exit = (Ads_CloseActivity_iloop) Host.follow();
            UnifiedNativeAdView full = exit.findViewById(R.id.nativelay).findViewById(R.id.ad_view);
            assertSame("full layout", full.findViewById(R.id.ad_call_to_action), full.getCallToActionView());
            RelativeLayout slot = new RelativeLayout(exit);
            // A bare RelativeLayout filled by the pause-screen loader checks that its layout
            // registers the call-to-action button too.
            Constant.loadNativeAds_full_pause(exit, slot);
            UnifiedNativeAdView pause = slot.findViewById(R.id.ad_view);
            assertSame("pause layout", pause.findViewById(R.id.ad_call_to_action), pause.getCallToActionView());
        } finally {
            Constant.GoogleNativeBig = null;
        }
    }
}
