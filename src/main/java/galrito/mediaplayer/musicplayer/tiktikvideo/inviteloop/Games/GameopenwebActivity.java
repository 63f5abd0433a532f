/*
 * Loads the game page from the "openurl" extra into a full-screen WebView with JavaScript enabled.
 * Before that, it sets the screen orientation from the "orientation" extra.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

/**
 * Plays a game: its page ("openurl") in a WebView, in the screen orientation its record gives
 * ("orientation", an ActivityInfo screen orientation).
 */
public class GameopenwebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, the orientation is UNSPECIFIED and the system picks one.
        setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        setContentView(R.layout.activity_game_web);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the page's navigation inside this WebView instead of passing
        // it to a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("openurl"));
    }
}
