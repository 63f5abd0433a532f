package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.AllGameActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.GameopenwebActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 13 and 14: the Games tab, "See all" and a game's page. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /** The games of stubs/data/games.json, in the database's order by name. */
    static final List<String> NAMES = Arrays.asList("Archery", "Block Puzzle", "Bubble Shooter", "Car Racing", "Fruit Slice", "Mini Golf", "Space Runner", "Tower Stack", "Word Search");

    private MainActivity_iloop main;

    @Before
    public void setUp() throws Exception {
        Host.start(null);
        main = Host.launch();
    }

    /** A finger's tap on a list's row, as the lists' touch listeners read it. */
    static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private View gamesTab() {
        main.findViewById(R.id.bottom_games).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.scroll_game);
    }

    @Test
    public void gamesTabLists() {
        View tab = gamesTab();
        RecyclerView strip = tab.findViewById(R.id.recycle_exit), grid = tab.findViewById(R.id.recycle_exit2);
        assertEquals(9, strip.getAdapter().getItemCount());
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("Block Puzzle", ((TextView) grid.getChildAt(1).findViewById(R.id.gamename)).getText().toString());
        ViewPager slides = tab.findViewById(R.id.view_pager);
        assertEquals(4, slides.getAdapter().getCount());
        assertTrue(NAMES.contains(((TextView) slides.getChildAt(0).findViewById(R.id.gamename)).getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.lyt_nogame_found).getVisibility());
        // Left and opened again, the tab's new slides show their games too.
        main.findViewById(R.id.bottom_video).performClick();
        slides = gamesTab().findViewById(R.id.view_pager);
        assertTrue(NAMES.contains(((TextView) slides.getChildAt(0).findViewById(R.id.gamename)).getText().toString()));

        tap(grid, grid.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameopenwebActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(Host.server.getBaseUrl() + "media/game2.html", game.getStringExtra("openurl"));
        assertEquals(1, game.getIntExtra("orientation", -1));
    }

    @Test
    public void switchedOffAndOffline() {
        InviteLoop_Const.isAppEnable = "NO";
        View tab = gamesTab();
        assertEquals(View.GONE, tab.getVisibility());
        assertEquals("Games are not availble Now", ((TextView) main.findViewById(R.id.txt_nogame_found)).getText().toString());
        InviteLoop_Const.isAppEnable = "YES";
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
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
        AllGameActivity all = (AllGameActivity) Host.follow();
        RecyclerView grid = all.findViewById(R.id.recycle_exit);
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals("Archery", ((TextView) grid.getChildAt(0).findViewById(R.id.gamename)).getText().toString());

        tap(grid, grid.getChildAt(0));
        GameopenwebActivity web = (GameopenwebActivity) Host.follow();
        assertEquals(0, web.getRequestedOrientation());
        assertEquals(Host.server.getBaseUrl() + "media/game5.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
