/*
 * Lists the video files (.mp4, .avi, .mov, .webm) found in the folder that holds the video path
 * passed in the intent, and shows them in a RecyclerView. onCreate scans that folder on the
 * calling thread and fills five parallel lists with each file's path, name, duration, resolution
 * and size. It then picks a two-column or one-column layout, builds the adapter and, when ads are
 * enabled and the device is online, starts loading native ads; once loading ends,
 * insertAdsInMenuItems splices the ads into all five lists and rebuilds the adapter. Back
 * navigation first goes through loadadmobads, which may show an interstitial before callOnBack
 * lets the activity close.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AD_AllHideVideo extends AppCompatActivity {
    /**
     * Created and attached only when ads are enabled and the device is online; otherwise it stays
     * null.
     */
    public AdView adView;
    final ArrayList<String> filenames = new ArrayList<>();
    /**
     * These five lists are parallel: index i in each describes the same row. They hold Object so
     * that a UnifiedNativeAd can sit at the same index in all five, which insertAdsInMenuItems
     * relies on to keep them aligned.
     */
    List<Object> videosPath = new ArrayList<>();
    List<Object> videosName = new ArrayList<>();
    List<Object> videosDuration = new ArrayList<>();
    List<Object> videosResulotion = new ArrayList<>();
    List<Object> videosize = new ArrayList<>();
    String foldername, videopath;
    private LinearLayout adContainerView;
    private AD_AllHideoVideoList mAdapter;
    private RecyclerView recyclerview1;
    private AdLoader adLoader;
    /**
     * The {@link UnifiedNativeAd}s that will be displayed in the RecyclerView.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * The number of native ads to load.
     */
    public static final int NUMBER_OF_ADS = 4;
    /**
     * The span lookup below compares the adapter's getItemViewType result against these two
     * values, so they must match what the adapter returns.
     */
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private Toolbar mToolbar;
    ThemePreference util;
    RelativeLayout main_layout;
    LinearLayout bannerad;
    /**
     * Its "viewtype" int picks the layout: 0 (also the default) gives a two-column grid, any other
     * value gives a single column.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_all_hide_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mToolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        adContainerView = findViewById(R.id.ad_view_container);
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        recyclerview1 = findViewById(R.id.recyclerview1);
        main_layout = findViewById(R.id.main_layout);
        util = new ThemePreference();
        main_layout.setBackgroundResource(util.getThemeWallpaper());
        // The folder is derived from this extra, so it must be non-null and contain a '/' for the
        // substring below to succeed.
        videopath = getIntent().getStringExtra("videopath");
        foldername = getIntent().getStringExtra("foldername");
        setTitle(foldername);

        bannerad = findViewById(R.id.bannerad);

        // The banner is requested only when the shared flag equals "YES" and the device is online.
        if (InviteLoop_Const.isAppEnable.equals("YES") && Constant.isOnline(AD_AllHideVideo.this)) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(InviteLoop_Const.ADMOB_BANNER_PUB_ID);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            bannerad.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdClicked() {
                    // A click on the banner sets this shared flag; onResume sets it back to false.
                    InviteLoop_Const.isintertial_loaded = true;
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            });

        }

        // The lists are emptied before the scan, so each pass rebuilds them from the folder
        // contents.
        filenames.clear();
        videosPath.clear();
        videosName.clear();
        videosDuration.clear();
        videosResulotion.clear();
        videosize.clear();

        // Everything before the last '/' is the folder, e.g. "/storage/Movies/a.mp4" gives
        // "/storage/Movies".
        int end = videopath.lastIndexOf("/");
        String folderPath = videopath.substring(0, end);

        File folder = new File(folderPath);
        // listFiles returns null when the path is not a readable directory, in which case the
        // lists stay empty and an empty adapter is shown.
        File filelist[] = folder.listFiles();

        if (filelist != null) {
            for (int i = 0; i < filelist.length; i++) {
                // The extension match ignores case, so ".MP4" or ".Mov" files are listed too.
                if (filelist[i].getName().toLowerCase(Locale.ROOT).endsWith(".mp4") ||
                        filelist[i].getName().toLowerCase(Locale.ROOT).endsWith(".avi") ||
                        filelist[i].getName().toLowerCase(Locale.ROOT).endsWith(".mov") ||
                        filelist[i].getName().toLowerCase(Locale.ROOT).endsWith(".webm")
                ) {
                    String aFilsPath = filelist[i].getAbsolutePath();
                    Log.d("AFILENAME", aFilsPath);
                    // The last path segment is used as the display name, e.g. "a.mp4".
                    String pathParts[] = aFilsPath.split("/");

                    String partCount = String.valueOf(pathParts.length);
                    Log.d("PATHsdf", partCount + " APATH " + pathParts[pathParts.length - 1]);

                    String VideoName = pathParts[pathParts.length - 1];


                    File file = new File(aFilsPath);

                    long length = file.length();

                    // The byte length is turned into a display string such as "1.50 Kb".
                    String size = getStringSizeLengthFile(length);

                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    long timeInmillisec;
                    int width, height;
                    // A missing duration, width or height makes parseLong or valueOf throw
                    // NumberFormatException, a RuntimeException, so such files are caught below
                    // and skipped.
                    try {
                        mediaMetadataRetriever.setDataSource(aFilsPath);
                        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        timeInmillisec = Long.parseLong(duration);
                        width = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        height = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    } catch (RuntimeException e) {
                        // A file the retriever cannot read as a video (corrupt, audio only, an
                        // unknown format) is left out of the list.
                        e.printStackTrace();
                        continue;
                    } finally {
                        // Runs on every path, including the continue above, so each retriever is
                        // released once per file.
                        try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                    }

                    // Minutes are not capped at 59: 125000 ms gives 2 minutes and 125 - 120 = 5
                    // seconds, "02:05", while 75 minutes gives "75:00".
                    String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeInmillisec),
                            TimeUnit.MILLISECONDS.toSeconds(timeInmillisec) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(timeInmillisec)));

                    videosPath.add(aFilsPath);
                    videosName.add(VideoName);
                    videosize.add(size);
                    videosDuration.add(time);
                    // Stored as width, "X", height, e.g. "1920X1080".
                    videosResulotion.add(width + "X" + height);

                }
            }
        }


        // onCreate already runs on the UI thread, so runOnUiThread runs this block right away,
        // before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int viewtype=sharedPreferences.getInt("viewtype",0);
                if(viewtype==0)
                {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // mAdapter is read only when the grid lays out, by which time the
                            // adapter below has been assigned.
                            switch (mAdapter.getItemViewType(position)) {
                                case MENU_ITEM_VIEW_TYPE:
                                    // Menu item take one slot.
                                    return 1;
                                case UNIFIED_NATIVE_AD_VIEW_TYPE:
                                    // The Native ad take up the entire row.
                                    return gridLayoutManager.getSpanCount();
                                default:
                                    return -1;
                            }
                        }
                    });

                    recyclerview1.setLayoutManager(gridLayoutManager);
                }
                else
                {
                    // Any nonzero saved view type uses one column, so no span lookup is needed for
                    // full-width ads.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                    recyclerview1.setLayoutManager(gridLayoutManager);
                }

                // The adapter receives the lists themselves, the same ones insertAdsInMenuItems
                // later modifies before building a new adapter.
                mAdapter = new AD_AllHideoVideoList(AD_AllHideVideo.this, videosPath, videosName, videosDuration, videosResulotion, videosize,foldername);
                recyclerview1.setAdapter(mAdapter);
                if(InviteLoop_Const.isAppEnable.equals("YES") && Constant.isOnline(AD_AllHideVideo.this)) {
                    // Native ads are requested only after the plain list is on screen; they are
                    // merged in later when loading ends.
                    loadNativeAds();
                }
            }
        });

    }

    /**
     * Inserts loaded native ads into all five lists at the same positions, then replaces the
     * adapter. The loop runs over the growing list, so with 10 videos and 4 ads it inserts at 0, 5
     * and 10 (size becomes 13, so i = 15 ends the loop); the leading ad is then removed, leaving
     * ads at positions 4 and 9.
     */
    private void insertAdsInMenuItems() {
        // With no ads loaded, the lists and the current adapter are left as they are.
        if (mNativeAds.size() <= 0) {
            return;
        }

        int index = 0;
        for (int i = 0; i < videosName.size(); i++) {
            // Cycles through the loaded ads: with 4 ads, i = 0, 5, 10, 15, 20 use ads 0, 1, 2, 3,
            // 0.
            index = i % mNativeAds.size();
            if (i % 5 == 0) {
                UnifiedNativeAd unifiedNativeAd = mNativeAds.get(index);
                videosName.add(i, unifiedNativeAd);
                videosPath.add(i, unifiedNativeAd);
                videosDuration.add(i, unifiedNativeAd);
                videosize.add(i, unifiedNativeAd);
                videosResulotion.add(i, unifiedNativeAd);
            }
        }


        // The ad at position 0 is dropped only when the list has more than 5 entries, so a short
        // list keeps its ad at the top.
        if (videosName.size() > 0 && videosName.size() > 5) {
            if (videosName.get(0) instanceof UnifiedNativeAd) {
                videosName.remove(0);
                videosPath.remove(0);
                videosDuration.remove(0);
                videosize.remove(0);
                videosResulotion.remove(0);
            }
        }

        // A new adapter is set so the RecyclerView picks up the changed lists.
        mAdapter = new AD_AllHideoVideoList(AD_AllHideVideo.this, videosPath, videosName, videosDuration, videosResulotion, videosize,foldername);
        recyclerview1.setAdapter(mAdapter);

    }

    /**
     * Requests NUMBER_OF_ADS native ads in one batch. Each success adds to mNativeAds, and both
     * the success and failure callbacks check whether the loader has finished, so insertion runs
     * only after the last ad of the batch has reported.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), InviteLoop_Const.ADMOB_NATIVE_PUB_ID2);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // A native ad loaded successfully, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        mNativeAds.add(unifiedNativeAd);
                        // isLoading stays true while other ads of the batch are pending, which
                        // keeps insertion from running once per ad.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);

    }

    /**
     * Formats a byte count with two decimals in Kb, Mb or Gb using 1024 steps: 1536 gives "1.50
     * Kb", 5242880 gives "5.00 Mb". Anything below 1 MiB is shown in Kb, so 512 gives "0.50 Kb";
     * sizes of 1 TiB or more return an empty string. DecimalFormat uses the default locale's
     * decimal separator.
     */
    public static String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * 0 means the next back press goes through the interstitial check; callOnBack sets it to 1 so
     * the following press closes the activity.
     */
    int loadAd = 0;

    @Override
    public void onBackPressed() {
        if (loadAd == 0) {
            loadadmobads();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows an interstitial before leaving only when the device is online, ads are enabled and the
     * shared counter start_admob has reached Adshowsec; if any of these checks fails, it goes
     * straight to callOnBack.
     */
    public void loadadmobads() {
        if (Constant.isOnline(AD_AllHideVideo.this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {

                    // A non-cancelable dialog covers the screen while the interstitial loads; both
                    // the load and failure callbacks dismiss it.
                    final Dialog dialog = new Dialog(AD_AllHideVideo.this);
                    LayoutInflater li = LayoutInflater.from(AD_AllHideVideo.this);
                    View d = li.inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(d);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.show();

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    InterstitialAd mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // The interstitial is shown only while the activity is at least
                            // STARTED; otherwise the ad is skipped and the back navigation
                            // finishes.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show();
                            } else {
                                callOnBack();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();
                            // A failed load still completes the back navigation, so the user is
                            // never left on this screen.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callOnBack();
                                }
                            });

                        }

                        @Override
                        public void onAdClosed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resets the shared counter after an ad is closed, so the
                                    // counter check above fails until start_admob again reaches
                                    // Adshowsec.
                                    InviteLoop_Const.start_admob = 0;
                                    callOnBack();
                                }
                            });

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdOpened() {

                        }
                    });

                } else {
                    callOnBack();
                }
            } else {
                callOnBack();
            }
        } else {
            callOnBack();
        }

    }

    /**
     * Setting loadAd before calling onBackPressed makes that call go to the superclass, which
     * performs the normal back action instead of looping into loadadmobads.
     */
    public void callOnBack() {
        loadAd = 1;
        onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set by a banner click each time the activity returns to the foreground.
        InviteLoop_Const.isintertial_loaded = false;
    }

}
