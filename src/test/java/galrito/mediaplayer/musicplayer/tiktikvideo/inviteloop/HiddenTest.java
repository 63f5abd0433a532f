/*
 * Opens the Hidden tab, which lists the folders holding a .nomedia file, over the Secret folder
 * Host.start makes with two clips. It then opens that folder's screen and plays its second video,
 * checking the player's item by path. Row labels are read with FolderTest.text.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.PlayVideoActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment.AD_AllHideVideo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Hidden tab lists .nomedia folders; one lists its videos; a video plays. */
@RunWith(RobolectricTestRunner.class)
public class HiddenTest {

    @Before
    public void setUp() throws Exception {
        Host.start(null);
    }

    @Test
    public void hiddenFolderOpensItsVideosAndOnePlays() throws Exception {
        MainActivity_iloop main = Host.launch();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        RecyclerView folders = main.findViewById(R.id.gridView);
        // The hidden scan fills the list only after some time, so waitFor idles the looper and
        // sleeps until rows appear, for up to 10 s.
        assertTrue(Host.waitFor(() -> folders.getChildCount() > 0));
        assertEquals(1, folders.getChildCount());
        assertEquals("Secret", FolderTest.text(folders.getChildAt(0), R.id.textView));
        assertEquals("[2 Videos]", FolderTest.text(folders.getChildAt(0), R.id.txttotal));
        // A three-byte file with a .mp4 name is added after the count is read; the listing below
        // still holds two videos.
        Files.write(new File(Host.root, "Secret/Broken.mp4").toPath(), new byte[] {1, 2, 3}); // the retriever reads nothing from it
        folders.getChildAt(0).performClick();
        Activity videos = Host.follow();
        assertTrue(videos instanceof AD_AllHideVideo);
        RecyclerView list = videos.findViewById(R.id.recyclerview1);
        assertEquals(2, list.getChildCount());
        View video = list.getChildAt(1);
        String name = FolderTest.text(video, R.id.textView);
        // Repeat-one keeps the player on the tapped item until its mediaId is checked.
        Host.videoService.getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE); // no moving on before the check
        video.findViewById(R.id.mainrelative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.follow() instanceof PlayVideoActivity);
        // Hidden videos are played by their absolute path under Secret, just like the Folder
        // tab's.
        assertEquals(new File(Host.root, "Secret/" + name).getAbsolutePath(), Host.videoService.getPlayer().getCurrentMediaItem().mediaId);
    }
}
