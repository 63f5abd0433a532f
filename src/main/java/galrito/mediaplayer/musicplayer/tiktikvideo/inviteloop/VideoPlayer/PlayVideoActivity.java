/*
 * Attaches a player view to the player owned by the bound VideoService and shows the title of the
 * current item. A listener keeps that title up to date when the playlist moves to another item.
 * onPause saves the position into GlobalVar.seekPosition and pauses. onDestroy detaches the
 * listener and the view but does not release the player, which belongs to the service.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

/**
 * Full-screen player screen for the service's player, which playVideo has already started. The
 * position is kept in GlobalVar.seekPosition when the screen is left.
 */
public class PlayVideoActivity extends AppCompatActivity {

    SimpleExoPlayer player;
    StyledPlayerView playerView;
    TextView txtTitle;

    /**
     * This keeps the title correct when the player moves on to the next item in the playlist.
     */
    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            txtTitle.setText(mediaMetadata.title);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_video);
        playerView = findViewById(R.id.player_view);
        txtTitle = findViewById(R.id.txt_title);
        // GlobalVar.videoService must already be bound and stored before this screen starts.
        player = GlobalVar.getInstance().videoService.getPlayer();
        playerView.setPlayer(player);
        txtTitle.setText(player.getMediaMetadata().title);
        player.addListener(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is a long number of milliseconds. The int cast holds values up to about 24
        // days.
        GlobalVar.getInstance().seekPosition = (int) player.getCurrentPosition();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.removeListener(listener);
        // Only the view is detached here; VideoService releases the player in its own onDestroy.
        playerView.setPlayer(null);
    }
}
