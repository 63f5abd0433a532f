/*
 * Drives the Reels tab of a freshly launched MainActivity_iloop under Robolectric. A test clicks
 * the bottom Reels button, lets the fragment settle and reads the view placed in R.id.container.
 * The feed comes over the network, so assertions wait on Host.waitFor until the pager has an
 * adapter. Tests cover the first page's texts and video scaling, the reload on reaching the last
 * reel, and the offline, switched-off and failed-request views. They also cover
 * VideoAdapter.format's count strings, and live Volley NetworkDispatcher threads show how many
 * request queues are running.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.TikTik.ReelsVideo_fragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.TikTik.VideoAdapter;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The Reels tab's feed, its offline and switched-off views, and the count format. */
@RunWith(RobolectricTestRunner.class)
public class ReelsTest {

    MainActivity_iloop main;

    /**
     * Starts Host before launching, so each test has its own activity to open tabs on.
     */
    @Before
    public void reset() throws Exception {
        Host.start(null);
        main = Host.launch();
    }

    private View openReels() {
        main.findViewById(R.id.bottom_tiktik).performClick();
        // Lets the fragment transaction run before the container is read; without it the previous
        // fragment's view could be returned.
        Host.idleFor(100);
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void reelsTabShowsTrendingFeed() throws Exception {
        View reels = openReels();
        ViewPager2 pager = reels.findViewById(R.id.viewpager);
        // The feed is fetched after the tab opens, so this polls until an adapter with items is
        // set.
        assertTrue(Host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0));
        assertEquals(5, pager.getAdapter().getItemCount());
        Host.idleFor(100);
        // ViewPager2's only child is its RecyclerView, and that RecyclerView's first child is the
        // view bound for item 0.
        View page = ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
        assertEquals("Mira Sol", text(page, R.id.txtname));
        assertEquals("sea_lover", text(page, R.id.txtusername));
        assertEquals("1.2k", text(page, R.id.txtlike));
        assertEquals("56k", text(page, R.id.txtviews));
        assertEquals("87", text(page, R.id.txtcomment));

        // A holder that showed a tall video and then a wide one keeps no scale from the first.
        VideoView video = page.findViewById(R.id.videoview);
        // Prepares the same holder first with a 100x1000 player, then a 1000x100 one; scaleY back
        // at 1 shows the second prepare resets scale instead of keeping the tall video's.
        shadowOf(video).getOnPreparedListener().onPrepared(player(100, 1000));
        shadowOf(video).getOnPreparedListener().onPrepared(player(1000, 100));
        assertEquals(1f, video.getScaleY(), 0f);
    }

    @Test
    public void lastReelReloadsTheFeedOnceOnOneQueue() throws Exception {
        // Baseline count of live NetworkDispatcher threads, taken before the Reels tab starts any
        // queue.
        long dispatchers = dispatchers();
        ViewPager2 pager = openReels().findViewById(R.id.viewpager);
        assertTrue(Host.waitFor(() -> pager.getAdapter() != null));
        // Twice jumps to item 4, the last of the five reels, and waits until a different adapter
        // object is installed, so each jump causes one reload.
        for (int reload = 0; reload < 2; reload++) {
            Object shown = pager.getAdapter();
            pager.setCurrentItem(4, false);
            assertTrue(Host.waitFor(() -> pager.getAdapter() != shown));
        }
        // Gives the reload requests time to finish and their callbacks to run before the log is
        // cleared, so only the move below is counted.
        Thread.sleep(500);
        Host.idleFor(100);
        ShadowLog.clear();
        pager.setCurrentItem(1, false);
        Host.idleFor(100);
        // The page callback is registered once, so a move is logged as often as on the first feed.
        assertEquals(1, ShadowLog.getLogsForTag("BLACKPOS").size());
        // Four more dispatchers than the baseline means one queue of four threads, even after two
        // reloads.
        assertEquals(dispatchers + 4, dispatchers());

        // Leaving for the Video tab must stop that queue, bringing the count back to the baseline.
        main.findViewById(R.id.bottom_video).performClick();
        assertTrue(Host.waitFor(() -> dispatchers() == dispatchers));
    }

    @Test
    public void reelsOfflineAndSwitchedOff() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the fragment shows the no-internet text; the saved info is
        // restored afterwards for the next two cases.
        shadowOf(cm).setActiveNetworkInfo(null);
        View offline = openReels();
        assertNotNull(offline.findViewById(R.id.txt_no_internet));
        assertEquals(main.getColor(R.color.theme1), ((TextView) offline.findViewById(R.id.txt_no_internet)).getCurrentTextColor());

        shadowOf(cm).setActiveNetworkInfo(network);
        InviteLoop_Const.isAppEnable = "NO";
        View off = openReels();
        assertEquals(View.VISIBLE, off.findViewById(R.id.nodataload).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.dataload).getVisibility());

        InviteLoop_Const.isAppEnable = "YES";
        // A path the test server has no response for; the error arrives later, hence the wait
        // before nodataload and the hidden progress bar are checked.
        ReelsVideo_fragment.URL = Host.server.getBaseUrl() + "reels/missing";
        View failed = openReels();
        assertTrue(Host.waitFor(() -> failed.findViewById(R.id.nodataload).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, failed.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void formatTruncatesToOneDecimalWithSuffix() {
        // Values under 1000 stay as they are. From 1000 up, one decimal is truncated, not rounded,
        // so 15999 gives 15k, not 16k, and a .0 is dropped. Negatives keep their sign, and
        // Long.MIN_VALUE, which cannot be negated in a long, still yields -9.2 with the E suffix
        // for 10^18.
        assertEquals("999", VideoAdapter.format(999));
        assertEquals("1k", VideoAdapter.format(1000));
        assertEquals("1.2k", VideoAdapter.format(1234));
        assertEquals("15k", VideoAdapter.format(15999));
        assertEquals("-1.2k", VideoAdapter.format(-1234));
        assertEquals("-9.2E", VideoAdapter.format(Long.MIN_VALUE));
    }

    /** The feed's request threads: each of Volley's queues runs four. */
    private static long dispatchers() {
        // Counts every live thread in the JVM that is a NetworkDispatcher, so queues started by
        // any code are included.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    /**
     * A MediaPlayer that reports only the given video size; start is empty, so the prepared
     * listener can call it without playback.
     */
    private static MediaPlayer player(int width, int height) {
        return new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return width;
            }

            @Override
            public int getVideoHeight() {
                return height;
            }

            @Override
            public void start() {
            }
        };
    }

    /**
     * Text of the TextView with this id inside v; the id must name a TextView or the cast fails.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
