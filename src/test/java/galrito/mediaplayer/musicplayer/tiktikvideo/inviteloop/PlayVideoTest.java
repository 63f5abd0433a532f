package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.GlobalVar;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.PlayVideoActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped video plays in the player screen through VideoService; next moves on. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    @Before
    public void setUp() throws Exception {
        Host.start(null);
        for (int i = 0; i < 20; i++) Host.media.addVideo(Host.clip(new File(Host.root, "Movies/V" + i + ".mp4"), 1), "1000", "640x360");
    }

    private static File file(RecyclerView list, int position) {
        TextView name = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView);
        return new File(Host.root, "Movies/" + name.getText());
    }

    /** The list is bound out of order first (a jump to its end), as a fast scroll or a restored list does. */
    @Test
    public void tappedVideoPlaysInPlayerThenNext() throws Exception {
        MainActivity_iloop main = Host.launch();
        RecyclerView list = main.findViewById(R.id.rec_AllVideo);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        Host.idleFor(100);
        File tapped = file(list, last - 1), next = file(list, last);
        // The clips play in real time: repeating one keeps the tapped one current while the test looks.
        Host.videoService.getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
        // A tap before the service is bound still opens the player screen; then the binding arrives.
        GlobalVar.getInstance().videoService = null;
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.mainrelative).performClick();
        Host.idleFor(100);
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        GlobalVar.getInstance().videoService = Host.videoService;
        list.findViewHolderForAdapterPosition(last - 1).itemView.findViewById(R.id.mainrelative).performClick();
        Host.idleFor(100);
        PlayVideoActivity screen = (PlayVideoActivity) Host.follow();
        SimpleExoPlayer player = Host.videoService.getPlayer();
        assertSame(player, ((StyledPlayerView) screen.findViewById(R.id.player_view)).getPlayer());
        assertEquals(Uri.fromFile(tapped), player.getCurrentMediaItem().localConfiguration.uri);
        long duration = (tapped.length() - 44) / 16;
        assertTrue(Host.waitFor(() -> player.getPlaybackState() == Player.STATE_READY && player.getDuration() == duration));
        player.seekToNext();
        assertEquals(Uri.fromFile(next), player.getCurrentMediaItem().localConfiguration.uri);
    }
}
