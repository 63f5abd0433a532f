package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Music.ui_guli.activities_guli.base_guli;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

/**
 * Base of activities whose content sits under a sliding music panel. The subclass builds its
 * content in createContentView, usually through wrapSlidingMusicPanel.
 */
public abstract class AbsSlidingMusicPanelActivity_guli extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
    }

    protected abstract View createContentView();

    /**
     * Inflates the given layout as the main content of a SlidingUpPanelLayout (id sliding_layout)
     * whose panel is the FrameLayout sliding_panel.
     */
    protected View wrapSlidingMusicPanel(@LayoutRes int resId) {
        View slidingMusicPanelLayout = getLayoutInflater().inflate(R.layout.sliding_music_panel_layout, null);
        ViewGroup contentContainer = slidingMusicPanelLayout.findViewById(R.id.content_container);
        getLayoutInflater().inflate(resId, contentContainer);
        return slidingMusicPanelLayout;
    }
}
