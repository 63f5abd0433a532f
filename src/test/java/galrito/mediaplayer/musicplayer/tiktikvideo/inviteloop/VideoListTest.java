/*
 * Launches the main activity on its Video tab and checks that all three videos are listed in a
 * two-span grid. The viewimg button must switch to one span and store viewtype 1 in MySharedPref.
 * A second activity must start with that saved layout and switch back.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Video tab lists MediaStore's videos in a grid or a list, and keeps the choice. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void setUp() throws Exception {
        Host.start(null);
    }

    /** The list's span count (2: grid, 1: list) after checking it shows every video. */
    private static int shown(Activity a) {
        // Asserts that the laid-out rows name exactly the three videos, compared as a set so order
        // is not checked. The one-column list must also use a GridLayoutManager, with one span.
        RecyclerView list = a.findViewById(R.id.rec_AllVideo);
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        assertEquals(new TreeSet<>(Arrays.asList("Beach.mp4", "City.mp4", "Forest.mp4")), names);
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    @Test
    public void videoTabListsEveryVideoAndKeepsGridOrList() throws Exception {
        MainActivity_iloop main = Host.launch();
        assertEquals(2, shown(main));
        main.findViewById(R.id.viewimg).performClick();
        Host.idleFor(100);
        assertEquals(1, shown(main));
        assertEquals(1, main.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getInt("viewtype", 0));
        MainActivity_iloop again = Robolectric.buildActivity(MainActivity_iloop.class).setup().get();
        assertEquals(1, shown(again));
        again.findViewById(R.id.viewimg).performClick();
        Host.idleFor(100);
        assertEquals(2, shown(again));
    }
}
