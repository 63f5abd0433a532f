/*
 * Exercises the Games tab against the games database that Host.start points at games.json. It
 * covers the strip, grid and slide pager the tab fills, what happens on a database change and on
 * leaving the tab, the strip's turn at its right end, the tab's messages when switched off or
 * offline, and the "See all" screen with a game's web page. setUp starts Host and launches the
 * main screen before each test, and tearDown closes every screen Host opened so their timer
 * threads end. tap is shared with ExitTest for lists that read raw touches.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.AllGameActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.Game_Fragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.GameopenwebActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.SliderViewModel;

import java.util.Arrays;
import java.util.List;

import com.google.firebase.database.Query;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 13 and 14: the Games tab, "See all" and a game's page. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /** The games of stubs/data/games.json, in the database's order by name. */
    static final List<String> NAMES = Arrays.asList("Archery", "Block Puzzle", "Bubble Shooter", "Car Racing", "Fruit Slice", "Mini Golf", "Space Runner", "Tower Stack", "Word Search");

    /**
     * Made anew by setUp for each test.
     */
    private MainActivity_iloop main;

    @Before
    public void setUp() throws Exception {
        Host.start(null);
        main = Host.launch();
    }

    /** A finger's tap on a list's row, as the lists' touch listeners read it. */
    static void tap(RecyclerView list, View row) {
        // The up event comes 50 ms after the down, both at the row's centre; getLeft and getTop
        // are relative to the list, so the point is in the list's own coordinates.
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private View gamesTab() {
        // Clicking the bottom Games button and idling shows the fragment; its scroll container is
        // returned, whose visibility the offline test checks.
        main.findViewById(R.id.bottom_games).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.scroll_game);
    }

    /** The strip's auto-scroll timers running now. */
    private static long timers() {
        // Counts threads by name only; each test compares against a count taken at its own start,
        // so leftovers from earlier tests cancel out.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("horizontalScrollViewTimer")).count();
    }

    @After
    public void tearDown() {
        Host.closeScreens();
    }

    @Test
    public void gamesTabLists() throws Exception {
        // Taken before the tab opens, as the baseline for the check after leaving it.
        long timers = timers();
        View tab = gamesTab();
        RecyclerView strip = tab.findViewById(R.id.recycle_exit), grid = tab.findViewById(R.id.recycle_exit2);
        // The strip holds all nine games of NAMES and the grid eight, with Block Puzzle as the
        // grid's second row.
        assertEquals(9, strip.getAdapter().getItemCount());
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("Block Puzzle", ((TextView) grid.getChildAt(1).findViewById(R.id.gamename)).getText().toString());
        ViewPager slides = tab.findViewById(R.id.view_pager);
        assertEquals(4, slides.getAdapter().getCount());
        // Which game a slide shows is not fixed, so only its membership in NAMES is checked.
        assertTrue(NAMES.contains(((TextView) slides.getChildAt(0).findViewById(R.id.gamename)).getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.lyt_nogame_found).getVisibility());
        // A change under "games" shows each game once.
        Query.fileChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, strip.getAdapter().getItemCount());
        // Left, the tab's timer, listener and slide observers are gone, whatever the database does.
        Game_Fragment left = (Game_Fragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Kept so that, after leaving, a further change can be shown not to install a new adapter.
        RecyclerView.Adapter<?> shown = strip.getAdapter();
        main.findViewById(R.id.bottom_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The timer thread ends on its own schedule, so waitFor polls until the count is back at
        // the baseline.
        assertTrue(Host.waitFor(() -> timers() <= timers));
        Query.fileChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, strip.getAdapter());
        // Each slide's SliderViewModel index must have no observers left once the tab is gone.
        for (Fragment slide : left.getChildFragmentManager().getFragments()) {
            assertFalse(new ViewModelProvider(slide).get(SliderViewModel.class).getIndex().hasObservers());
        }
        // Opened again, the tab's new slides show their games too.
        slides = gamesTab().findViewById(R.id.view_pager);
        assertTrue(NAMES.contains(((TextView) slides.getChildAt(0).findViewById(R.id.gamename)).getText().toString()));

        tap(grid, grid.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameopenwebActivity.class.getName(), game.getComponent().getClassName());
        // games.json had {BASE} replaced with the server address, so the second grid row opens
        // game2.html, asking for orientation 1.
        assertEquals(Host.server.getBaseUrl() + "media/game2.html", game.getStringExtra("openurl"));
        assertEquals(1, game.getIntExtra("orientation", -1));
        // A null here shows the tap started exactly one activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** At its right end the strip's auto-scroll turns and keeps going left (its timer ticks in real time). */
    @Test
    public void stripTurnsBackAtItsEnd() throws Exception {
        RecyclerView strip = gamesTab().findViewById(R.id.recycle_exit);
        // Scrolling far past the content pins the strip at its right end, which
        // canScrollHorizontally(1) returning false confirms.
        strip.scrollBy(100000, 0);
        assertFalse(strip.canScrollHorizontally(1));
        int end = strip.computeHorizontalScrollOffset();
        // Each round sleeps 50 ms of wall time for the real timer and advances the looper 50 ms,
        // for at most 100 rounds, until the offset is 30 px or more left of the end.
        for (int i = 0; i < 100 && strip.computeHorizontalScrollOffset() > end - 30; i++) {
            Thread.sleep(50);
            Host.idleFor(50);
        }
        assertTrue(strip.computeHorizontalScrollOffset() <= end - 30);
    }

    @Test
    public void switchedOffAndOffline() {
        // isAppEnable is static; it is set back to "YES" before the offline check, and
        // Host.start's freshProcess resets it for later tests.
        InviteLoop_Const.isAppEnable = "NO";
        View tab = gamesTab();
        assertEquals(View.GONE, tab.getVisibility());
        assertEquals("Games are not availble Now", ((TextView) main.findViewById(R.id.txt_nogame_found)).getText().toString());
        InviteLoop_Const.isAppEnable = "YES";
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the tab find no connection even with the app enabled.
        shadowOf(cm).setActiveNetworkInfo(null);
        tab = gamesTab();
        assertEquals(View.GONE, tab.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_nogame_found).getVisibility());
        assertEquals("No Internet Connection", ((TextView) main.findViewById(R.id.txt_nogame_found)).getText().toString());
    }

    @Test
    public void seeAllAndPlay() throws Exception {
        gamesTab().findViewById(R.id.seeall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The See-all intent gets its own controller instead of going through follow(), so this
        // test can destroy it itself; it is not in Host's list, so tearDown does not close it.
        ActivityController<AllGameActivity> screen = Robolectric.buildActivity(AllGameActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = screen.get().findViewById(R.id.recycle_exit);
        assertEquals(9, grid.getAdapter().getItemCount());
        // A change under "games" shows each game once, and a tap opens it once.
        Query.fileChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, grid.getAdapter().getItemCount());
        // After the change the first row is still Archery, the first of NAMES.
        assertEquals("Archery", ((TextView) grid.getChildAt(0).findViewById(R.id.gamename)).getText().toString());

        tap(grid, grid.getChildAt(0));
        GameopenwebActivity web = (GameopenwebActivity) Host.follow();
        // Archery's page asks for orientation 0 and loads game5.html, both from games.json.
        assertEquals(0, web.getRequestedOrientation());
        assertEquals(Host.server.getBaseUrl() + "media/game5.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Destroyed, the screen no longer follows the database.
        RecyclerView.Adapter<?> shown = grid.getAdapter();
        // Once the screen is destroyed, a database change must leave its old adapter in place.
        screen.pause().stop().destroy();
        Query.fileChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, grid.getAdapter());
    }
}
