/*
 * Drives the splash screen under Robolectric: its animation, the promoted-apps fetch into
 * SplashActivity_iloop.arrAdData, the install-count report, the five-second hand-off to
 * MainActivity_iloop, the storage permission card, and how the answer's on/off switch and
 * incomplete entries are read. Each test begins with Host.start(null), and started() drains the
 * application's queue of started intents so each check sees only launches made since the previous
 * one. The tests share static state (arrAdData, InviteLoop_Const.isAppEnable and HOST_URL), and
 * the last test repoints HOST_URL at the server's media folder.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The splash's launch, its permission card and its reading of the promoted-apps answer. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The Robolectric application whose shadow records every activity the splash starts.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start(null);
    }

    /**
     * Skips queued intents that have no component and returns the class name of the first one that
     * has one, or null once the queue is empty; reading consumes the intents, so a second null
     * proves no further launch.
     */
    private String started() {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) if (i.getComponent() != null) return i.getComponent().getClassName();
        return null;
    }

    @Test
    public void launchFetchesReportsAndOpensMainAfterFiveSeconds() throws Exception {
        // create() alone, with no start or resume, must already have attached the animation to
        // R.id.img.
        ActivityController<SplashActivity_iloop> splash = Robolectric.buildActivity(SplashActivity_iloop.class).create();
        // t0 marks creation, so the five-second deadline is measured from here and not from after
        // the fetch waits below.
        long t0 = SystemClock.uptimeMillis();
        assertNotNull(splash.get().findViewById(R.id.img).getAnimation());
        splash.start().resume().visible();
        // waitFor polls until the fetched list holds four entries; assertTrue fails if it never
        // gets there.
        assertTrue(Host.waitFor(() -> SplashActivity_iloop.arrAdData.size() == 4));
        assertEquals("Pocket Notes", SplashActivity_iloop.arrAdData.get(0).getApp_name());
        // The server answers the install count: after the app's report, a second one makes 2.
        assertTrue(Host.waitFor(() -> !ShadowLog.getLogsForTag("DOWNLOAD").isEmpty()));
        HttpURLConnection c = (HttpURLConnection) new URL(InviteLoop_Const.HOST_URL + "update_app_download_service.php").openConnection();
        // setDoOutput(true) makes the connection a POST carrying the form body written next.
        c.setDoOutput(true);
        c.getOutputStream().write(("packagename=" + app.getPackageName()).getBytes());
        assertEquals("2", new String(c.getInputStream().readAllBytes()));
        // Idles until 10 ms before the 5000 ms mark: if 1200 ms have passed since t0, this idles
        // 4990 - 1200 = 3790 ms, and nothing may have started yet.
        Host.idleFor(t0 + 4990 - SystemClock.uptimeMillis());
        assertNull(started());
        // These 10 ms cross the 5000 ms mark, so the main screen must start exactly here.
        Host.idleFor(10);
        assertEquals(MainActivity_iloop.class.getName(), started());
        // A further 10 s of idling shows that no second timer or callback launches it again.
        Host.idleFor(10000);
        assertNull("the main screen opens once", started());
    }

    @Test
    public void leftOrRecreatedSplashOpensMainOnlyFromTheOneShown() throws Exception {
        // setup() runs create through resume, so the splash's timer is running; leaving after 2 s
        // must stop it from firing.
        ActivityController<SplashActivity_iloop> left = Robolectric.buildActivity(SplashActivity_iloop.class).setup();
        Host.idleFor(2000);
        left.pause().stop().destroy();
        Host.idleFor(10000);
        assertNull("a splash the user left opens nothing", started());
        ActivityController<SplashActivity_iloop> turned = Robolectric.buildActivity(SplashActivity_iloop.class).setup();
        Host.idleFor(2000);
        // recreate() destroys the shown instance and builds a new one; only one launch may follow,
        // so the destroyed instance's timer must not fire.
        turned.recreate();
        Host.idleFor(10000);
        assertEquals(MainActivity_iloop.class.getName(), started());
        assertNull("the main screen opens once", started());
    }

    @Test
    public void permissionCardAsksTheSystem() throws Exception {
        // With both storage permissions denied, the splash shows its card at the five-second mark
        // instead of opening the main screen.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity_iloop splash = Robolectric.buildActivity(SplashActivity_iloop.class).setup().get();
        Host.idleFor(5000);
        View card = splash.findViewById(R.id.per_dialog_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertNull(started());
        // Tapping allow hides the card and makes the system request, whose code and first
        // permission are read back from Robolectric's record.
        splash.findViewById(R.id.btnallow).performClick();
        assertEquals(View.GONE, card.getVisibility());
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(SplashActivity_iloop.MY_PERMISSIONS_REQUEST_CODE, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        // Passing two grants by hand stands in for the system dialog's answer; idleFor(0) runs
        // posted work without moving the clock.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {g, g});
        Host.idleFor(0);
        assertEquals(MainActivity_iloop.class.getName(), started());
        // A fresh splash answered with two denials must finish itself and start nothing.
        SplashActivity_iloop denied = Robolectric.buildActivity(SplashActivity_iloop.class).setup().get();
        denied.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {d, d});
        assertTrue(denied.isFinishing());
        assertNull(started());
    }

    @Test
    public void promotedAppsAnswer() throws Exception {
        File data = new File(Host.root, "server");
        // is_ad_screen_active=NO in the server folder's ads.properties must set isAppEnable to
        // "NO" and leave the list empty.
        Files.write(new File(data, "ads.properties").toPath(), "is_ad_screen_active=NO".getBytes());
        Robolectric.buildActivity(SplashActivity_iloop.class).setup();
        assertTrue(Host.waitFor(() -> InviteLoop_Const.isAppEnable.equals("NO")));
        assertTrue(SplashActivity_iloop.arrAdData.isEmpty());
        // A broken answer (second app without its fields), served as a file of the server's media.
        Files.write(new File(data, "media/get_all_ads_service.php").toPath(), ("{\"data\":{\"is_ad_screen_active\":\"YES\",\"top_app\":["
                + "{\"app_name\":\"Kept\",\"package_name\":\"k\",\"app_icon\":\"i\"},{\"app_name\":\"Lost\"}]}}").getBytes());
        // The next fetch reads the file just written; the splash must parse it without failing on
        // the incomplete second entry.
        InviteLoop_Const.HOST_URL = Host.server.getBaseUrl() + "media/";
        Robolectric.buildActivity(SplashActivity_iloop.class).setup();
        assertTrue(Host.waitFor(() -> InviteLoop_Const.isAppEnable.equals("YES")));
        // Only "Kept" survives: the entry with no package_name or app_icon is dropped, and the
        // rest of the answer is still used.
        assertEquals(1, SplashActivity_iloop.arrAdData.size());
        assertEquals("Kept", SplashActivity_iloop.arrAdData.get(0).getApp_name());
    }
}
