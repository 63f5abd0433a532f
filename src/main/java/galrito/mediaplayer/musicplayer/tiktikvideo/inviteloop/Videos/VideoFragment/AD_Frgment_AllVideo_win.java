/*
 * Shows every video from AD_Micromp_GetVideos_win in a RecyclerView, in one column or two
 * depending on the stored viewtype, and mixes native ads into the list. populateVideos clears all
 * state and copies the videos into the mixed Dataset list. It then sets the layout manager,
 * attaches an AD_VideoAdapter and, when ads are enabled and the device is online, starts
 * loadNativeAds. Once the ad batch settles, insertAdsInMenuItems splices the ads into Dataset and
 * replaces the adapter. removeRefresh reruns the whole sequence, and each adapter receives the
 * delete checkbox, button and layout along with this fragment.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.VideoFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment.AD_Micromp_GetVideos_win;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.Micromp_AppPreferences_win;

import java.util.ArrayList;
import java.util.List;


public class AD_Frgment_AllVideo_win extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View view;
    RecyclerView rec_AllVideo;
    /**
     * Raw video records; they are copied into Dataset, which is the list shown and which later
     * also holds UnifiedNativeAd objects.
     */
    private ArrayList<AD_VideoViewInfo_win> AllVideosData = new ArrayList<>();
    private List<Object> Dataset = new ArrayList<>();
    AD_VideoAdapter adapter;
    ImageView btndelete;
    CheckBox chbDelete;
    LinearLayout chblayout;
    RelativeLayout emptyhidden;
    Micromp_AppPreferences_win properties;

    /**
     * Cleared by every populateVideos call, so a refresh requests ads again rather than reusing
     * old ones.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private AdLoader adLoader;
    /**
     * The number of ads asked for in one loadAds call.
     */
    public static final int NUMBER_OF_ADS = 5;
    SharedPreferences sharedPreferences;
    RelativeLayout native_full_allvideo;

    public static AD_Frgment_AllVideo_win newInstance(String param1, String param2) {
        AD_Frgment_AllVideo_win fragment = new AD_Frgment_AllVideo_win();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AD_Frgment_AllVideo_win() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Switches the host activity's whole window to fullscreen, not just this fragment's view.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        Log.d("PURPLE MATHS", "0");
        Log.d("PURPLE MATHS1", "0");
        view = inflater.inflate(R.layout.my_fragment_all_video, null);
        chbDelete = (CheckBox) view.findViewById(R.id.chbDelete);
        btndelete = (ImageView) view.findViewById(R.id.btndelete);
        chblayout = (LinearLayout) view.findViewById(R.id.chblayout);
        emptyhidden = (RelativeLayout) view.findViewById(R.id.emptyhidden);
        properties = Micromp_AppPreferences_win.getInstance();
        // The static preferences and editor on Micromp_AppPreferences_win are pointed at the file
        // named by properties.app before populateVideos runs.
        Micromp_AppPreferences_win.preferences = getActivity().getSharedPreferences(properties.app, getActivity().MODE_PRIVATE);
        Micromp_AppPreferences_win.edit_preferences = Micromp_AppPreferences_win.preferences.edit();
        rec_AllVideo = (RecyclerView) view.findViewById(R.id.rec_AllVideo);
        native_full_allvideo=view.findViewById(R.id.native_full_allvideo);
        populateVideos();
        return view;
    }

    private void populateVideos() {
        // All three lists are cleared, so a call from removeRefresh starts fresh instead of
        // appending duplicate videos or stale ads.
        AllVideosData.clear();
        Dataset.clear();
        mNativeAds.clear();
        // The list is passed in, and its contents are copied into Dataset right after this call.
        new AD_Micromp_GetVideos_win().getAllVideosData(getActivity(), AllVideosData);
        Dataset.addAll(AllVideosData);
        if (AllVideosData.size() == 0) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (Constant.isOnline(getActivity())) {
                    Constant.loadNativeAds_full(getActivity(),native_full_allvideo);
                }
            }
            emptyhidden.setVisibility(View.VISIBLE);
        } else {
            emptyhidden.setVisibility(View.GONE);
            // A viewtype of 1 gives a single column, where every row already spans the full width,
            // so no span lookup is set; any other value, including the default 0, gives two
            // columns.
            int viewType = sharedPreferences.getInt("viewtype", 0);
            if (viewType == 1) {
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
                rec_AllVideo.setLayoutManager(layoutManager);

            } else {
                final GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Reads the adapter field that is assigned after this block; the lookup
                        // runs only at layout time, and by then the field is set.
                        int itemViewType = adapter.getItemViewType(position);
                        switch (itemViewType) {
                            case MENU_ITEM_VIEW_TYPE:
                                // Normal menu items take up one spot.
                                return 1;
                            // Native ad row uses the full span width.
                            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                                return layoutManager.getSpanCount();
                            default:
                                return -1;
                        }
                    }
                });
                rec_AllVideo.setLayoutManager(layoutManager);


            }
        }
        // The adapter is attached even for an empty list, and ads are requested in both cases;
        // with an empty Dataset the insertion loop adds nothing.
        adapter = new AD_VideoAdapter(getActivity(), Dataset, chbDelete, btndelete, chblayout, AD_Frgment_AllVideo_win.this);
        rec_AllVideo.setAdapter(adapter);
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(getActivity())) {
                loadNativeAds();
            }
        }

    }

    /**
     * Puts an ad at each index divisible by 5 while the list grows, the next ad at each such slot.
     * Example with 6 videos and 3 ads: i=0 inserts ad 0 (size 7), i=5 inserts ad (5/5)%3=1
     * (size 8), and the loop ends. Size 8 is more than 5, so the leading ad is removed, which
     * leaves one ad at index 4.
     */
    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }
        Log.d("PURPLE--", "" + mNativeAds.size());
        for (int i = 0; i < Dataset.size(); i++) {
            int offset = (i / 5) % mNativeAds.size();
            if ((i % 5) == 0) {
                UnifiedNativeAd nativeAd = mNativeAds.get(offset);
                Dataset.add(i, nativeAd);
            }
        }
        if (Dataset.size() > 0) {
            if (Dataset.size() > 5) {
                Dataset.remove(0);
            }
        }
        Log.d("PURPLE DATASET ", "" + Dataset.size());
        // A new adapter replaces the one from populateVideos instead of being notified of the
        // inserted items.
        adapter = new AD_VideoAdapter(getActivity(), Dataset, chbDelete, btndelete, chblayout, AD_Frgment_AllVideo_win.this);
        rec_AllVideo.setAdapter(adapter);

    }

    /**
     * Rebuilds the list, layout, adapter and ads from a fresh video query.
     */
    public void removeRefresh() {
        populateVideos();
    }

    /**
     * Only the success or failure callback that finds isLoading false triggers
     * insertAdsInMenuItems. Ads are therefore spliced in once per batch, with however many
     * arrived, and a batch in which every request failed leaves the list without ads.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), InviteLoop_Const.ADMOB_NATIVE_PUB_ID2);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Log.d("PURPLE IN", "" + mNativeAds.size());
                        mNativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        Log.e("PURPLE", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        Log.d("PURPLE ERROR", "" + mNativeAds.size());
                        Log.d("PURPLE ERROR", "" + errorCode.getCode());
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();
        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared isintertial_loaded flag whenever the fragment resumes.
        InviteLoop_Const.isintertial_loaded = false;

    }
}
