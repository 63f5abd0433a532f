/*
 * Moves forward one page at a time on a main-thread Handler. startAutoScroll posts scrollTask
 * after interval milliseconds, and each run changes the page and posts itself again, so paging
 * goes on until the view is detached. When cycle is off, the last page stays put but the task
 * keeps ticking.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval. With cycle on it goes from the last page
 * back to the first.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 5000;
    private boolean cycle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int next = getCurrentItem() + 1;
            // Example with four pages on page 3: next is 4, which is not below 4, so the pager
            // goes back to page 0 only when cycle is on.
            if (next < getAdapter().getCount()) {
                setCurrentItem(next);
            } else if (cycle) {
                setCurrentItem(0);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing the pending task first means repeated calls leave a single timer rather than
        // several timers running in parallel.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    /**
     * The new value is used from the next posting on, because the delay already pending was posted
     * with the old one.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    @Override
    protected void onDetachedFromWindow() {
        // This ends the self-posting loop, so the Handler stops moving a pager that has left the
        // screen.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
