/*
 * Checks SettingsActivity's share, rate, theme and back actions, its privacy policy page, and the
 * more-apps list opened from the main screen. Each test begins with Host.freshProcess. started()
 * takes intents off the application's record one at a time, so assertions consume them in the
 * order the clicks started them. Turning checkActivities on makes an intent that resolves to no
 * activity fail, which drives the fallback paths: a toast when rating, a web page for more apps.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer.PrivacyPolicyActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15, 17 and 18: settings, the privacy policy page and more apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.freshProcess();
    }

    /**
     * Removes and returns the next intent the application recorded as started, or null when there
     * is none.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void settingsButtons() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btnshareapp).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent as its EXTRA_INTENT, whose text carries the
        // store link for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));

        settings.findViewById(R.id.btnrateapp).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        // Robolectric now rejects the market intent because no activity handles it, so the click
        // ends in the toast below, leading space included. Turning checks off again lets later
        // starts be recorded.
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.btnrateapp).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        settings.findViewById(R.id.btntheme).performClick();
        // The theme button stores ThemeFragment under SET FREGMENT before starting the main
        // activity; a back press starts the main activity too.
        assertEquals("ThemeFragment", settings.getSharedPreferences("MySharedPref", 0).getString("SET FREGMENT", ""));
        assertEquals(MainActivity_iloop.class.getName(), started().getComponent().getClassName());
        settings.onBackPressed();
        assertEquals(MainActivity_iloop.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyPage() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btnpolicy).performClick();
        // Host.follow yields the activity the click started; its WebView must have loaded the
        // PRIVACY_POLICY address.
        Activity policy = Host.follow();
        assertTrue(policy instanceof PrivacyPolicyActivity);
        assertEquals(InviteLoop_Const.PRIVACY_POLICY, shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void moreApps() throws Exception {
        Host.start(null);
        MainActivity_iloop main = Host.launch();
        // The main screen's more-apps button leads to a list of four apps, and the third row is
        // clicked.
        main.findViewById(R.id.ad_main).performClick();
        AP_MoreAppsActivity more = (AP_MoreAppsActivity) Host.follow();
        RecyclerView list = more.findViewById(R.id.recycle_moreapps);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Photo Frames", ((TextView) list.getChildAt(2).findViewById(R.id.appname)).getText().toString());
        list.getChildAt(2).findViewById(R.id.llmain_ad).performClick();
        // Checks are off, so the market link is recorded whether or not a store app exists.
        assertEquals("market://details?id=com.example.photoframes", started().getDataString());

        // No store app: the web page instead.
        String web = "http://play.google.com/store/apps/details?id=com.example.photoframes";
        // Registers a browser that handles http views in the default category. With checks on, the
        // market link has no handler but the web link does, so the click falls back to the web
        // address.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Web");
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addDataScheme("http");
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, pages);
        shadowOf(app).checkActivities(true);
        list.getChildAt(2).findViewById(R.id.llmain_ad).performClick();
        assertEquals(web, started().getDataString());
    }
}
