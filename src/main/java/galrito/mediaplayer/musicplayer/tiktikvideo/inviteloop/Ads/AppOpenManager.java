/*
 * Keeps one app-open ad loaded and shows it when the whole app comes back to the foreground. The
 * constructor registers the instance for two things: per-activity callbacks, which track the
 * activity to show over, and the process lifecycle, whose ON_START reaches onStart. fetchAd stores
 * a loaded ad in appOpenAd and stamps loadTime. showAdIfAvailable shows that ad only if it is
 * under four hours old and none is already on screen. After dismissal it clears the ad and fetches
 * the next one, so each ad is shown at most once.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.App.MyApp;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.SplashActivity_iloop;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Copied once when the class is initialised, so later changes to InviteLoop_Const.APPOPEN_ID
     * do not reach loads made here.
     */
    private static final String AD_UNIT_ID = InviteLoop_Const.APPOPEN_ID;
    /**
     * Static, so it is shared by every instance; it is set true once an ad is on screen and false
     * on dismissal, which keeps a second ad from being shown over the first.
     */
    private static boolean isShowingAd = false;
    /**
     * The most recently started or resumed activity, used as the host for show(); it becomes null
     * when any activity is destroyed.
     */
    private Activity currentActivity;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MyApp myApplication;
    /**
     * Epoch milliseconds of the last successful load; it stays 0 until the first ad arrives.
     */
    private long loadTime = 0;

    /**
     * Constructor
     */
    public AppOpenManager(MyApp myApplication) {
        this.myApplication = myApplication;
        // Without both registrations currentActivity would never be set and onStart would never
        // fire.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: with the ad loaded three hours ago, the difference is 10,800,000 ms, below 4 ×
        // 3,600,000 = 14,400,000, so the ad counts as fresh; at exactly four hours the comparison
        // is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // A null ad short-circuits before the clock is read; a non-null ad older than four hours
        // counts as unavailable even though it is still held.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // The splash activity never gets the app-open ad on foregrounding; other activities get it
        // only while isintertial_loaded is false, which Constant sets when a native ad is clicked.
        if( currentActivity instanceof SplashActivity_iloop)
        {
            Log.d("ZELVA", "YES");
        }
        else {
            Log.d("ZELVA", "NO " + InviteLoop_Const.isintertial_loaded);
            Log.d("ZELVA", "NO");
            if (!InviteLoop_Const.isintertial_loaded) {
                showAdIfAvailable();
            }
        }


        Log.d("ZELVA", "onStart");
        Log.d("ZELVA ACTIVITY NAME", currentActivity+"");
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        // A new callback is made per fetch. A failed load only logs, so appOpenAd keeps whatever
        // it held, and the next showAdIfAvailable call retries through its else branch.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        Log.d("ZELVA", "onAppOpenAdLoaded: "+ad);
                        appOpenAd = ad;
                        // The four-hour window counts from load time, not from when the ad is
                        // shown.
                        loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("ZELVA 1", "onAppOpenAdLoaded: "+loadAdError.getCode());
                    }
                };
        AdRequest request = getAdRequest();
        // The application context, not an activity, is used for loading, so a load can outlive any
        // one screen.
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public AppOpenAd appOpenAd = null;

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }


    public void showAdIfAvailable() {
        // When no fresh ad is held, the else branch starts a load, so this foregrounding shows
        // nothing and a later one can.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            // Refetching right after dismissal means an ad is usually ready by the
                            // next foregrounding.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show leaves appOpenAd and isShowingAd unchanged, so the
                            // same ad may be tried again on the next start while it is fresh.
                            Log.d("ZELVA 2", "onAppOpenAdLoaded: "+adError.getCode());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // The ad is displayed over the activity most recently reported as started or resumed.
            appOpenAd.show(currentActivity, fullScreenCallback);

        } else {
            Log.d("ZELVA", "Can not show ad.");
            fetchAd();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
       // Dropping the reference keeps the manager from holding a destroyed activity.
       currentActivity=null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {

    }
}
