/*
 * Loads the page at InviteLoop_Const.PRIVACY_POLICY in a full-screen WebView, with JavaScript left
 * at the WebView default, which is off.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

/**
 * Shows the privacy policy page.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WebView webview = findViewById(R.id.webview);
        // Links and redirects stay in this WebView instead of opening a browser.
        webview.setWebViewClient(new WebViewClient());
        // The address comes from a constant, so pointing this screen at another page means
        // changing InviteLoop_Const.
        webview.loadUrl(InviteLoop_Const.PRIVACY_POLICY);
    }
}
