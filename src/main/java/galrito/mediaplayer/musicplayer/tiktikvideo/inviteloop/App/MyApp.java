package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.App;

import android.app.Application;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.AppOpenManager;

/**
 * The application. AppOpenManager asks for an app-open ad each time the app comes to the
 * foreground.
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
