/*
 * Opens the Folder tab over the Movies folder Host.start makes and checks its single row and
 * count, then opens that folder's screen and plays its second video. The player's current item is
 * checked by file path. text reads a row's TextView by id and is shared with HiddenTest.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.PlayVideoActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment.AD_Micromp_FolderVideosActivity_win;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Folder tab lists folders with counts; a folder lists its videos; one plays. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    @Before
    public void setUp() throws Exception {
        Host.start(null);
    }

    /**
     * Throws a ClassCastException if the id names something other than a TextView, and a
     * NullPointerException if the row has no such view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void folderOpensItsVideosAndOnePlays() throws Exception {
        MainActivity_iloop main = Host.launch();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Idling runs the work the tab selection posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView folders = main.findViewById(R.id.rec_AllFolder);
        assertEquals(1, folders.getChildCount());
        assertEquals("Movies", text(folders.getChildAt(0), R.id.textname));
        // Host puts three clips in Movies (Beach, City, Forest), so the one row reads "[3
        // Videos]".
        assertEquals("[3 Videos]", text(folders.getChildAt(0), R.id.textView));
        folders.getChildAt(0).performClick();
        Activity videos = Host.follow();
        assertTrue(videos instanceof AD_Micromp_FolderVideosActivity_win);
        assertEquals("Movies (3)", videos.getTitle().toString());
        RecyclerView list = videos.findViewById(R.id.gridView);
        assertEquals(3, list.getChildCount());
        View video = list.getChildAt(1);
        String name = text(video, R.id.textView);
        video.findViewById(R.id.btnaction).performClick();
        // The action button opens a dialog whose duration must match the row's duration text.
        assertEquals(text(video, R.id.duration), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtdur));
        // Repeat-one keeps the player on the tapped item, so the mediaId read below is still that
        // video's.
        Host.videoService.getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE); // no moving on before the check
        video.findViewById(R.id.mainrelative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.follow() instanceof PlayVideoActivity);
        // The player's mediaId is the file's absolute path, rebuilt here from Host.root, the
        // folder and the row's name.
        assertEquals(new File(Host.root, "Movies/" + name).getAbsolutePath(), Host.videoService.getPlayer().getCurrentMediaItem().mediaId);
    }
}
