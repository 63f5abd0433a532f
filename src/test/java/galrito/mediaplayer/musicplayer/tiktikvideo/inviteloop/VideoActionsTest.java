/*
 * Tests the Video tab's row actions on the activity launched before each test: the details dialog
 * from a row's action button, and selecting and deleting videos. Long-pressing a row enters
 * selection mode, showing each row's checkbox and the chblayout bar with its select-all box. Ticks
 * are set row by row or all at once, and the delete button asks for confirmation before removing
 * files from disk and from MediaStore. Rows are found by their shown file name, so only laid-out
 * rows are searched.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Jobs 5 and 6: a row's details, and deleting selected videos from the Video tab. */
@RunWith(RobolectricTestRunner.class)
public class VideoActionsTest {

    MainActivity_iloop main;
    /**
     * Read in setUp and reassigned after a delete; row searches always use its current value.
     */
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Host.start(null);
        main = Host.launch();
        list = main.findViewById(R.id.rec_AllVideo);
    }

    /**
     * Returns the laid-out row whose name text matches, or throws AssertionError when none does,
     * so a bare call asserts that the row is listed.
     */
    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.textView)).getText().toString())) return row;
        }
        throw new AssertionError(name + " not listed");
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void actionButtonShowsDetails() {
        row("City.mp4").findViewById(R.id.btnaction).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Details come from the file: its absolute path, its parent folder's name, size in Kb with
        // two decimals, duration as mm:ss, and resolution as width X height with a capital X.
        assertEquals(new File(Host.root, "Movies/City.mp4").getAbsolutePath(), text(d, R.id.txtpath));
        assertEquals("Movies", text(d, R.id.txtf));
        assertEquals("1015.67 Kb", text(d, R.id.txtsize));
        assertEquals("01:05", text(d, R.id.txtdur));
        assertEquals("640X360", text(d, R.id.txtres));
        // A file whose duration and dimension metadata cannot be read still shows what is known.
        String city = new File(Host.root, "Movies/City.mp4").getAbsolutePath();
        // Sets the duration, width and height metadata to null for City's path; the dialog still
        // opens with the path intact and empty duration and resolution.
        for (int key : new int[]{MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT}) ShadowMediaMetadataRetriever.addMetadata(city, key, null);
        row("City.mp4").findViewById(R.id.btnaction).performClick();
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(city, text(d, R.id.txtpath));
        assertEquals("", text(d, R.id.txtdur));
        assertEquals("", text(d, R.id.txtres));
    }

    private boolean ticked(String name) {
        return ((CheckBox) row(name).findViewById(R.id.chbDelete)).isChecked();
    }

    /** Rows bound again (another long press redraws them all) show the ticks set one by one. */
    @Test
    public void ticksStayWhenRowsRebind() {
        // A long press enters selection mode without ticking the pressed row. A second long press
        // rebinds the rows, and Beach's hand-set tick must survive it while City stays unticked.
        row("City.mp4").findViewById(R.id.mainrelative).performLongClick();
        Host.idleFor(100);
        row("Beach.mp4").findViewById(R.id.chbDelete).performClick();
        row("Forest.mp4").findViewById(R.id.mainrelative).performLongClick();
        Host.idleFor(100);
        assertTrue(ticked("Beach.mp4"));
        assertFalse(ticked("City.mp4"));
    }

    @Test
    public void longPressSelectsAndDeleteRemovesFiles() {
        View chblayout = main.findViewById(R.id.chblayout);
        row("City.mp4").findViewById(R.id.mainrelative).performLongClick();
        Host.idleFor(100);
        assertEquals(View.VISIBLE, chblayout.getVisibility());
        assertEquals(View.VISIBLE, row("Beach.mp4").findViewById(R.id.chbDelete).getVisibility());
        // The bar's checkbox ticks every row. Unticking Forest then leaves City and Beach, which
        // must still be ticked after the rebind.
        chblayout.findViewById(R.id.chbDelete).performClick();
        Host.idleFor(100);
        row("Forest.mp4").findViewById(R.id.chbDelete).performClick();
        row("Beach.mp4").findViewById(R.id.mainrelative).performLongClick();
        Host.idleFor(100);
        assertTrue(ticked("City.mp4"));
        assertFalse(ticked("Forest.mp4"));
        main.findViewById(R.id.btndelete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The prompt counts the two ticked rows.
        assertEquals("Are you sure you want to delete 2 file?", text(ask, R.id.txtdel));
        // Confirming deletes both files and their MediaStore rows, leaves Forest as the only row
        // and hides the selection bar.
        ask.findViewById(R.id.btnyes).performClick();
        Host.idleFor(100);
        list = main.findViewById(R.id.rec_AllVideo);
        assertEquals(1, list.getChildCount());
        row("Forest.mp4");
        assertEquals(View.GONE, chblayout.getVisibility());
        assertFalse(new File(Host.root, "Movies/City.mp4").exists());
        assertFalse(new File(Host.root, "Movies/Beach.mp4").exists());
        // A query on the _data column for City's path finds no row left.
        assertEquals(0, main.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?",
                new String[]{new File(Host.root, "Movies/City.mp4").getAbsolutePath()}, null).getCount());
    }
}
