/*
 * Shows the videos of one storage folder, named by the launching intent, in a RecyclerView, with
 * AdMob banner, native and interstitial ads around them. onCreate sets up the views and an
 * optional banner. LoadData then scans all device videos through AD_Micromp_GetVideos_win and
 * keeps five parallel lists for the matching folder. These lists feed AD_GridAdapterVideos_win.
 * When native ads arrive, insertAdsInMenuItems splices the same ad object into all five lists at
 * the same index and rebuilds the adapter, so the lists must stay the same length and order. A
 * back press first goes through an interstitial step before the activity really goes back.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;

import java.util.ArrayList;
import java.util.List;

public class AD_Micromp_FolderVideosActivity_win extends AppCompatActivity {
    String foldername;
    RecyclerView gridView;
    AD_GridAdapterVideos_win adapter;
    /**
     * Holds every video found on the device; Dataset receives a copy of it that LoadData filters
     * by folder.
     */
    ArrayList<AD_VideoViewInfo_win> AllVideosData = new ArrayList<>();
    /**
     * Parallel lists: index n in each one describes the same row. They are typed as Object so that
     * a UnifiedNativeAd can sit at an ad row in all five.
     */
    List<Object> videosPath = new ArrayList<>();
    List<Object> videosName = new ArrayList<>();
    List<Object> videosDuration = new ArrayList<>();
    List<Object> videosResulotion = new ArrayList<>();
    List<Object> videosize = new ArrayList<>();
    CheckBox chbDelete;
    ImageView btndelete;
    LinearLayout chblayout;
    private List<Object> Dataset = new ArrayList<>();
    private Toolbar mToolbar;
    LinearLayout bannerad;
    SharedPreferences sharedPreferences;
    ThemePreference util;
    RelativeLayout main_layout;
    /**
     * View types the adapter is expected to report; the grid span lookup depends on these values
     * matching the adapter's.
     */
    private static final int  MENU_ITEM_VIEW_TYPE = 0;
    private static final int  UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    /**
     * The number of native ads to load and place into the RecyclerView's data list.
     */
    public static final int NUMBER_OF_ADS = 4;

    // The AdLoader used to load ads.
    private AdLoader adLoader;

    // Native ads loaded for insertion into the video list.
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    public AdView adView;
    /**
     * Stays 0 until the interstitial step has run. callOnBack sets it to 1, so the next
     * onBackPressed goes to the default back handling.
     */
    int loadAd=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_folder_videos_niyati);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferences = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        mToolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chbDelete = (CheckBox) findViewById(R.id.chbDelete);
        btndelete = (ImageView) findViewById(R.id.btndelete);
        chblayout = (LinearLayout) findViewById(R.id.chblayout);
        gridView = (RecyclerView) findViewById(R.id.gridView);
        main_layout = findViewById(R.id.main_layout);
        bannerad = (LinearLayout) findViewById(R.id.bannerad);
        // The banner is only built when the switch is YES and the device is online; otherwise
        // bannerad stays empty.
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(this)) {
                adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(InviteLoop_Const.ADMOB_BANNER_PUB_ID);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                bannerad.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {
                        InviteLoop_Const.isintertial_loaded = true;
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
            }
        }
        // The launching intent must carry extras with a folderName string, which is matched
        // against each video's bucket name.
        Bundle b = getIntent().getExtras();
        foldername = b.getString("folderName");

        util = new ThemePreference();
        main_layout.setBackgroundResource(util.getThemeWallpaper());
        LoadData();
    }

    public void LoadData(){
        // All lists are cleared first, so a repeated call rebuilds the rows from a fresh scan
        // instead of appending to them.
        AllVideosData.clear();
        videosPath.clear();
        videosName.clear();
        videosDuration.clear();
        videosResulotion.clear();
        videosize.clear();
        Dataset.clear();
        new AD_Micromp_GetVideos_win().getAllVideosData(this,AllVideosData);
        Dataset.addAll(AllVideosData);

        for (int i =0; i < Dataset.size(); i++){
            if(Dataset.get(i) instanceof AD_VideoViewInfo_win) {
                AD_VideoViewInfo_win fi = (AD_VideoViewInfo_win) Dataset.get(i);
                // Only videos whose bucket name equals foldername are kept. The five lists grow
                // together, in the scan's newest-first order.
                if (foldername.equals(fi.getBucketName())) {
                    videosName.add(fi.getTitle());
                    videosPath.add(fi.getFilePath());
                    videosDuration.add(fi.getDuration());
                    videosResulotion.add(fi.getResolution());
                    videosize.add(fi.getSize());
                }
            }
        }
        // The title shows the count before any ads are inserted, e.g. "Camera (7)" for seven
        // matching videos.
        setTitle(foldername+" ("+videosName.size()+")");

        // A viewtype of 0, or no saved value, gives a two-column grid; any other value gives a
        // single-column list.
        if (sharedPreferences.getInt("viewtype",0) == 0){
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Ad rows span both columns, so each native ad takes a full row, while video
                    // rows take one column.
                    switch (adapter.getItemViewType(position)) {
                        case UNIFIED_NATIVE_AD_VIEW_TYPE:
                            return gridLayoutManager.getSpanCount();
                        case MENU_ITEM_VIEW_TYPE:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });
            gridView.setLayoutManager(gridLayoutManager);
        }else{
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            gridView.setLayoutManager(gridLayoutManager);
        }

        adapter = new AD_GridAdapterVideos_win(this,videosPath,videosName,videosDuration,videosResulotion,videosize,foldername,chbDelete,btndelete,chblayout);
        gridView.setAdapter(adapter);
        // Native ads are requested only after the adapter is set, because their arrival rebuilds
        // the adapter from these lists.
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(this)) {
                loadNativeAds();
            }
        }
    }


    private void insertAdsInMenuItems() {

        Log.d("DATASET--", " " + videosName.size());
        // With no loaded ads, the video-only adapter from LoadData stays in place.
        if (mNativeAds.size() <= 0) {
            return;
        }
        int adsInserted = 0;
        // The loop bound reads the list size after each insertion, so an ad goes in at every
        // multiple of five in the growing list. With 7 videos, an ad goes in at 0 (size 8), then
        // one at 5 (size 9), and the loop ends at 10. Ads are taken in turn by i modulo the ad
        // count, so with 4 ads that is ad 0, then ad 1.
        for (int i = 0; i < videosName.size(); i++) {

            int index = i % mNativeAds.size();
            Log.d("KKK", " " + index);
            if (i % 5 == 0) {
                Log.d("KKK-III", " " + i);
                UnifiedNativeAd ad = mNativeAds.get(index);
                videosName.add(i, ad);
                videosPath.add(i, ad);
                videosDuration.add(i, ad);
                videosize.add(i, ad);
                videosResulotion.add(i, ad);
                adsInserted++;
            }
        }
        Log.d("DATASET VideoSize", " " + videosName.size() + "--" + adsInserted);
        // With more than five entries, a leading ad is dropped so the first ad lands after four
        // videos. In the 7-video trace, one ad ends up at position 4 and the size is 8. With five
        // or fewer entries, the ad at the top is kept.
        if (videosName.size() > 0 && videosName.size() > 5) {
            if(videosName.get(0) instanceof UnifiedNativeAd) {
                videosName.remove(0);
                videosPath.remove(0);
                videosDuration.remove(0);
                videosize.remove(0);
                videosResulotion.remove(0);
            }
        }

        // A new adapter is built over the same lists so that the grid shows the spliced ad rows.
        adapter = new AD_GridAdapterVideos_win(this,videosPath,videosName,videosDuration,videosResulotion,videosize,foldername,chbDelete,btndelete,chblayout);
        gridView.setAdapter(adapter);
    }


    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, InviteLoop_Const.ADMOB_NATIVE_PUB_ID2);
        // Up to NUMBER_OF_ADS ads load in one batch. Each success or failure callback checks
        // isLoading, so the ads are spliced in once, after the batch has finished.
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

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


    @Override
    public void onBackPressed() {
        // The first back press runs the interstitial step. That step ends in callOnBack, which
        // re-enters here with loadAd set to 1.
        if(loadAd==0){
            loadadmobads();
        }else {
            super.onBackPressed();
        }
    }

    public void loadadmobads(){
        if (Constant.isOnline(this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                // The interstitial is only tried once the shared counter start_admob has reached
                // Adshowsec; every other path goes straight back.
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {

                    LayoutInflater inflater = LayoutInflater.from(this);
                    View dialogView = inflater.inflate(R.layout.ad_load_dialog, null);
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(dialogView);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // A non-cancelable loading dialog covers the screen while the interstitial
                    // loads, and every load outcome dismisses it.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // If the activity is no longer at least started, the ad is not shown
                            // and the screen goes back directly.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show();
                            } else {
                                callOnBack();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();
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
                                    // Closing the ad resets the shared counter, so the next
                                    // interstitial waits until the counter reaches Adshowsec
                                    // again.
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
    public void callOnBack(){
        // Setting loadAd before calling onBackPressed is what stops the call from looping back
        // into loadadmobads.
        loadAd=1;
        onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag that a banner click sets is cleared whenever this screen becomes active again.
        InviteLoop_Const.isintertial_loaded = false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any menu item, including the toolbar's up arrow, closes the screen.
        this.finish();

        return super.onOptionsItemSelected(item);
    }
}
