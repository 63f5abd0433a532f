/*
 * Static helpers for starting an activity, checking connectivity, and filling a RelativeLayout
 * with a native ad in one of three layouts: full, small or pause. Each loader first empties the
 * container. It then reuses the single cached ad in GoogleNativeBig, or requests a new one through
 * AdLoader. When that ad arrives, it is cached, a layout is inflated and filled by the matching
 * populate method, and the result is placed in the container. All three loaders share that one
 * cache, so an ad loaded for one layout is shown again by the others. A click clears the cache,
 * sets InviteLoop_Const.isintertial_loaded, and loads a fresh ad into the same container.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

public class Constant {

    /**
     * One cached ad shared by all three loaders; null means the next loader call sends a new
     * request.
     */
    public static UnifiedNativeAd GoogleNativeBig;

    /**
     * Read once at class initialisation from InviteLoop_Const.ADMOB_NATIVE_PUB_ID1.
     */
    public static String Google_Native = InviteLoop_Const.ADMOB_NATIVE_PUB_ID1;

    /**
     * The populate methods read the button colour from this, so a loader must have run first to
     * assign it.
     */
    static ThemePreference util;

    static public void CallIntent(Context context, Class<?> nextclass) {
        Intent intent = new Intent(context, nextclass);
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the target already in the task
        // come to the front, finishing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the connectivity service exists and its active network is connected
     * or connecting; no active network gives false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

            if (netInfo != null && netInfo.isConnectedOrConnecting()) {

                return true;
            }
        }
        return false;
    }


    public static void loadNativeAds_full(Activity activity, RelativeLayout relative_BigNative) {
        util = new ThemePreference();
        // Cleared before loading, so the old ad vanishes at once; if the load fails, the container
        // stays empty.
        relative_BigNative.removeAllViews();
        if (GoogleNativeBig == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, Google_Native)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("Tavi.....", "Loading: ");
                            // Caching before inflating lets later calls from any of the three
                            // loaders reuse this ad without a new request.
                            GoogleNativeBig = unifiedNativeAd;
                            View view = activity.getLayoutInflater().inflate(R.layout.google_native, null);
                            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView_full(GoogleNativeBig, adView, activity);
                            // Cleared again right before adding, so the container ends up holding
                            // just this ad view.
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(view);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            // Leaving the cache null makes the next loader call retry the request.
                            GoogleNativeBig = null;
                            Log.e("Tavi.....", "onAdFailedToLoad: " + adError);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // Clearing the cache makes the recursive call below request a fresh ad
                            // into the same container. The flag set here also stops
                            // AppOpenManager.onStart from showing its ad.
                            GoogleNativeBig = null;
                            InviteLoop_Const.isintertial_loaded = true;
                            loadNativeAds_full(activity, relative_BigNative);
                            Log.e("Tavi.....", "onAdClicked: ");
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // Reuse path: no request is sent, and the cached ad is bound to a newly inflated view.
            Log.e("Tavi.....", "Already Show...");
            final View view = activity.getLayoutInflater().inflate(R.layout.google_native, null);
            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView_full(GoogleNativeBig, adView, activity);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(view);
        }
    }

    /**
     * Registers each asset view with the ad view, then fills it from the ad. The icon, price and
     * store views must exist in the layout, since their visibility is set with no null check.
     */
    public static void populateUnifiedNativeAdView_full(UnifiedNativeAd nativeAd, UnifiedNativeAdView view, Activity activity) {
        MediaView mediaView = view.findViewById(R.id.ad_media);
        view.setMediaView(mediaView);
        // Media is configured only when the layout actually contains the ad_media view.
        if (view.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        view.setHeadlineView(view.findViewById(R.id.ad_headline));
        view.setBodyView(view.findViewById(R.id.ad_body));

        Button btnC2A = view.findViewById(R.id.ad_call_to_action);
        // The call-to-action background uses the colour resource returned by util.getThemeColor().
        btnC2A.setBackgroundColor(ContextCompat.getColor(activity, util.getThemeColor()));
        view.setCallToActionView(btnC2A);
        view.setIconView(view.findViewById(R.id.ad_app_icon));
        view.setPriceView(view.findViewById(R.id.ad_price));
        view.setStoreView(view.findViewById(R.id.ad_store));
        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) view.getBodyView()).setText(nativeAd.getBody());
        btnC2A.setText(nativeAd.getCallToAction());
        // A missing icon is GONE and frees its space, while a missing price or store below is
        // INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            view.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            view.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            view.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) view.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            view.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            view.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) view.getStoreView()).setText(nativeAd.getStore());
        }
        // Bound last, after every asset view is registered.
        view.setNativeAd(nativeAd);
    }


    /**
     * Same flow as loadNativeAds_full, but with the google_ad_native layout and the small populate
     * method; it shares the same cache.
     */
    public static void loadNativeAds_small(Activity activity, RelativeLayout relative_BigNative) {
        util = new ThemePreference();
        relative_BigNative.removeAllViews();
        if (GoogleNativeBig == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, Google_Native)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("Tavi.....", "Loading: ");
                            GoogleNativeBig = unifiedNativeAd;
                            View view = activity.getLayoutInflater().inflate(R.layout.google_ad_native, null);
                            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView_small(GoogleNativeBig, adView, activity);
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(view);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            GoogleNativeBig = null;
                            Log.e("Tavi.....", "onAdFailedToLoad: " + adError);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            GoogleNativeBig = null;
                            InviteLoop_Const.isintertial_loaded = true;
                            // Recursion re-enters with a null cache, so a new request is sent.
                            loadNativeAds_small(activity, relative_BigNative);
                            Log.e("Tavi.....", "onAdClicked: ");
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("Tavi.....", "Already Show...");
            final View view = activity.getLayoutInflater().inflate(R.layout.google_ad_native, null);
            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView_small(GoogleNativeBig, adView, activity);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(view);
        }
    }

    /**
     * Binds only media, headline, body and call-to-action; this layout registers no icon, price or
     * store views.
     */
    public static void populateUnifiedNativeAdView_small(UnifiedNativeAd nativeAd, UnifiedNativeAdView view, Activity activity) {
        MediaView mediaView = view.findViewById(R.id.ad_media);
        view.setMediaView(mediaView);
        if (view.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        view.setHeadlineView(view.findViewById(R.id.ad_headline));
        view.setBodyView(view.findViewById(R.id.ad_body));

        Button btnC2A = view.findViewById(R.id.ad_call_to_action);
        btnC2A.setBackgroundColor(ContextCompat.getColor(activity, util.getThemeColor()));
        view.setCallToActionView(btnC2A);
        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) view.getBodyView()).setText(nativeAd.getBody());
        ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
        view.setNativeAd(nativeAd);
    }



    /**
     * Same flow as loadNativeAds_full, with the google_native_pause layout and its populate
     * method.
     */
    public static void loadNativeAds_full_pause(Activity activity, RelativeLayout relative_BigNative) {
        util = new ThemePreference();
        relative_BigNative.removeAllViews();
        if (GoogleNativeBig == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, Google_Native)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("Tavi.....", "Loading: ");
                            GoogleNativeBig = unifiedNativeAd;
                            View view = activity.getLayoutInflater().inflate(R.layout.google_native_pause, null);
                            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView_full_pause(GoogleNativeBig, adView, activity);
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(view);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            GoogleNativeBig = null;
                            Log.e("Tavi.....", "onAdFailedToLoad: " + adError);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            GoogleNativeBig = null;
                            InviteLoop_Const.isintertial_loaded = true;
                            loadNativeAds_full_pause(activity, relative_BigNative);
                            Log.e("Tavi.....", "onAdClicked: ");
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("Tavi.....", "Already Show...");
            final View view = activity.getLayoutInflater().inflate(R.layout.google_native_pause, null);
            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView_full_pause(GoogleNativeBig, adView, activity);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(view);
        }
    }

    /**
     * Same bindings as populateUnifiedNativeAdView_full; here the button colour is applied after
     * its text is set.
     */
    public static void populateUnifiedNativeAdView_full_pause(UnifiedNativeAd nativeAd, UnifiedNativeAdView view, Activity activity) {
        MediaView mediaView = view.findViewById(R.id.ad_media);
        view.setMediaView(mediaView);
        if (view.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        view.setHeadlineView(view.findViewById(R.id.ad_headline));
        view.setBodyView(view.findViewById(R.id.ad_body));

        Button btnC2A = view.findViewById(R.id.ad_call_to_action);
        view.setCallToActionView(btnC2A);
        view.setIconView(view.findViewById(R.id.ad_app_icon));
        view.setPriceView(view.findViewById(R.id.ad_price));
        view.setStoreView(view.findViewById(R.id.ad_store));
        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) view.getBodyView()).setText(nativeAd.getBody());
        btnC2A.setText(nativeAd.getCallToAction());
        btnC2A.setBackgroundColor(ContextCompat.getColor(activity, util.getThemeColor()));
        if (nativeAd.getIcon() == null) {
            view.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            view.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            view.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) view.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            view.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            view.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) view.getStoreView()).setText(nativeAd.getStore());
        }
        view.setNativeAd(nativeAd);
    }
}
