package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.App;

import android.app.Application;
import android.content.SharedPreferences;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.AppOpenManager;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.SplashActivity_iloop;

/**
 * The application. AppOpenManager asks for an app-open ad each time the app comes to the
 * foreground. The saved theme is loaded here as the splash does, since a process can start at
 * the main screen (a video opened from another app) without the splash.
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPreferences = getSharedPreferences(SplashActivity_iloop.MyPREFERENCES, MODE_PRIVATE);
        ThemePreference.setThemeColor(sharedPreferences.getInt("THEME_COLOR", R.color.theme1));
        ThemePreference.setThemeWallpaper(sharedPreferences.getInt("THEME_WALLPAPER", R.drawable.tt1));
        new AppOpenManager(this);
    }
}
