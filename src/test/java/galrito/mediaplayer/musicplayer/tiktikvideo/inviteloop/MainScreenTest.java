/*
 * Exercises MainActivity_iloop's bottom tabs, side drawer, more-apps button and Back under
 * Robolectric. setUp starts the host and launches a fresh main screen, started() pops the next
 * started intent, and tearDown closes screens through Host.closeScreens. Drawer tab items store
 * the chosen fragment name under "SET FREGMENT" in "MySharedPref" and restart the main screen; the
 * test then builds that restart itself and checks which tab it shows.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.Game_Fragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Music.ui_guli.fragments.mainactivity.library_guli.LibraryFragment_guli;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer.AD_EquilizerActivity_win;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer.PrivacyPolicyActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer.SettingsActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Themes.AD_Theme_fragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.TikTik.ReelsVideo_fragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_Frgment_tablayout_win;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's bottom tabs, side drawer, more-apps button and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The screen each test drives, launched anew in setUp.
     */
    MainActivity_iloop main;

    @Before
    public void setUp() throws Exception {
        Host.start(null);
        main = Host.launch();
    }

    /**
     * Returns the next started intent or null; intents with no component are not skipped, so the
     * share and rate intents are read here too.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Throws a NullPointerException, not an assertion failure, when nothing was started or the
     * intent has no component.
     */
    private void assertStarted(Class<?> c) {
        assertEquals(c.getName(), started().getComponent().getClassName());
    }

    @After
    public void tearDown() {
        Host.closeScreens();
    }

    @Test
    public void bottomTabsSwapContentTitleAndHighlight() {
        // These arrays run in parallel: index t pairs a tab with its label, the fragment it must
        // put in R.id.container and the toolbar title expected afterwards.
        int[] tabs = {R.id.bottom_music, R.id.bottom_tiktik, R.id.bottom_theme, R.id.bottom_games, R.id.bottom_video};
        int[] labels = {R.id.txt_bottom_music, R.id.txt_bottom_tiktik, R.id.txt_bottom_theme, R.id.txt_bottom_game, R.id.txt_bottom_video};
        Class<?>[] content = {LibraryFragment_guli.class, ReelsVideo_fragment.class, AD_Theme_fragment.class, Game_Fragment.class, AD_Frgment_tablayout_win.class};
        // The reels tab collapses the toolbar and leaves its title as it was.
        String[] titles = {"Music", "Music", "Theme", "Games", "Video"};
        // The selected label must turn theme1 and all others white (0xFFFFFFFF); after the games
        // tab, for example, only txt_bottom_game has the theme colour.
        int theme = ContextCompat.getColor(main, R.color.theme1);
        for (int t = 0; t < tabs.length; t++) {
            main.findViewById(tabs[t]).performClick();
            // Idling the main looper lets the fragment transaction commit before the container is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(content[t].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
            assertEquals(titles[t], ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
            for (int l = 0; l < labels.length; l++) {
                assertEquals(l == t ? theme : 0xFFFFFFFF, ((TextView) main.findViewById(labels[l])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void drawerItemsReachTheirScreens() throws Exception {
        View drawer = main.findViewById(R.id.sider_drawer);
        assertNotEquals(View.VISIBLE, drawer.getVisibility());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The navigation button is found by type among the toolbar's children, and each
        // ImageButton there is clicked to open the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.txtversion)).getText().toString());

        // Parallel arrays again: each drawer item, the fragment name it must store, and the title
        // its restart must show.
        int[] tabs = {R.id.allvid, R.id.music, R.id.Reels, R.id.Themes, R.id.games};
        String[] names = {"VideoFragment", "MusicFragment", "ReelsFragment", "ThemeFragment", "GameFragment"};
        // The relaunch shows the chosen tab as its bottom tab does; reels collapses the app bar.
        String[] titles = {"Video", "Music", null, "Theme", "Games"};
        MainActivity_iloop opened = null;
        for (int t = 0; t < tabs.length; t++) {
            main.findViewById(tabs[t]).performClick();
            assertStarted(MainActivity_iloop.class);
            // Mode 0 is Context.MODE_PRIVATE; the stored name is what the restarted screen reads
            // to choose its tab.
            assertEquals(names[t], main.getSharedPreferences("MySharedPref", 0).getString("SET FREGMENT", ""));
            // Robolectric only records started intents, so each restart is built and set up here
            // by hand.
            opened = Robolectric.buildActivity(MainActivity_iloop.class).setup().get();
            // A null title marks the reels item, whose restart must collapse the app bar to height
            // 0.
            if (titles[t] == null) assertEquals(0, opened.findViewById(R.id.app_bar).getLayoutParams().height);
            else assertEquals(titles[t], ((Toolbar) opened.findViewById(R.id.toolbar)).getTitle().toString());
        }
        // Each remaining item must start its own screen, in the order of screens.
        int[] items = {R.id.Equilizer, R.id.setting, R.id.policy, R.id.moreapp};
        Class<?>[] screens = {AD_EquilizerActivity_win.class, SettingsActivity.class, PrivacyPolicyActivity.class, AP_MoreAppsActivity.class};
        for (int t = 0; t < items.length; t++) {
            main.findViewById(items[t]).performClick();
            assertStarted(screens[t]);
        }
        main.findViewById(R.id.shareapp).performClick();
        Intent share = started();
        // Share wraps an ACTION_SEND intent in a chooser; the inner intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        main.findViewById(R.id.rateapp).performClick();
        // Rate must open the market URI for the app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), started().getDataString());

        // The last relaunch opened the chosen screen: games.
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Game_Fragment);
    }

    @Test
    public void moreAppsButtonAndBack() {
        main.findViewById(R.id.ad_main).performClick();
        assertStarted(AP_MoreAppsActivity.class);
        // Back is checked only after the looper idles; it must start Ads_CloseActivity_iloop.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(Ads_CloseActivity_iloop.class);
    }
}
