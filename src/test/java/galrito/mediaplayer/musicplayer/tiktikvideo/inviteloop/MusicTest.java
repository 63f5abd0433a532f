/*
 * Opens the Music tab of a launched main screen and checks its song list and the tap-to-toggle
 * playback. The list must hold two songs, "Song Two" by "Bob" second; tapping that row must leave
 * the fragment's private mediaPlayer field holding a started player on Music/Song Two.wav under
 * Host.root. A second tap must release the player and clear the field, which ReflectionHelpers
 * reads and ShadowMediaPlayer reports on.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The Music tab lists the device's songs; a tap plays one, a second tap stops it. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Before
    public void reset() throws Exception {
        Host.start(null);
    }

    @Test
    public void musicTabListsAndPlaysSongs() throws Exception {
        MainActivity_iloop main = Host.launch();
        main.findViewById(R.id.bottom_music).performClick();
        // Idling 100 ms lets the list load and lay out its rows before getChildAt is used.
        Host.idleFor(100);
        RecyclerView list = main.findViewById(R.id.rec_songs);
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt(1) is the second laid-out row, which is adapter position 1 only while the
        // list sits at its top.
        TextView title = list.getChildAt(1).findViewById(R.id.txt_title);
        assertEquals("Song Two", title.getText().toString());
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.txt_artist)).getText().toString());

        Object fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        list.getChildAt(1).performClick();
        MediaPlayer player = ReflectionHelpers.getField(fragment, "mediaPlayer");
        ShadowMediaPlayer shadow = shadowOf(player);
        assertEquals(DataSource.toDataSource(new File(Host.root, "Music/Song Two.wav").getAbsolutePath()), shadow.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());

        list.getChildAt(1).performClick();
        // END is the shadow's state after release(), so the second tap releases the player rather
        // than pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertNull(ReflectionHelpers.getField(fragment, "mediaPlayer"));
    }
}
