/*
 * Builds its controls from what the Equalizer reports: the number of bands, the level range in
 * millibels and each band's centre frequency. Each SeekBar turns its progress into a band level by
 * adding the lowest level, and every change takes effect at once. onDestroy releases the
 * Equalizer.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.GlobalVar;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.Service.VideoService;

/**
 * One SeekBar per equalizer band, labelled with the band's centre frequency. The equalizer works
 * on the video player's audio session, or on the output mix (session 0) when no player is bound.
 */
public class AD_EquilizerActivity_win extends AppCompatActivity {
    Equalizer equalizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout bands = findViewById(R.id.bands);
        VideoService videoService = GlobalVar.getInstance().videoService;
        // This uses the bound video player's session when VideoService is set in GlobalVar, and
        // otherwise uses 0, the global output mix.
        int audioSession = videoService == null ? 0 : videoService.getPlayer().getAudioSessionId();
        // The first argument is the effect priority, here 0.
        equalizer = new Equalizer(0, audioSession);
        equalizer.setEnabled(true);

        // A SeekBar starts at 0, so its progress is the level above the lowest one.
        final short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            // The loop variable changes, so each listener captures its own final copy of the band
            // index.
            final short band = i;
            TextView label = new TextView(this);
            // getCenterFreq gives milliHertz.
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            SeekBar seekBar = new SeekBar(this);
            // Example with a range of -1500 to 1500: the maximum is 3000, a level of 0 starts at
            // progress 1500, and progress 2000 sets the level to 500.
            seekBar.setMax(maxLevel - minLevel);
            seekBar.setProgress(equalizer.getBandLevel(band) - minLevel);
            // The listener is attached after setProgress, so filling in the current level does not
            // write it straight back.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    equalizer.setBandLevel(band, (short) (progress + minLevel));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(label);
            bands.addView(seekBar);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the audio effect held on that session.
        equalizer.release();
    }
}
