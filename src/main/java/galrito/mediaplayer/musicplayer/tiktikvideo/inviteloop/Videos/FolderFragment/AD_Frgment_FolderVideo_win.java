/*
 * Builds the folder screen. It loads every video through AD_Micromp_GetVideos_win, reduces their
 * bucket names to a list of distinct folder names in first-seen order, and hands that list and the
 * full video list to AD_FolderAdapter. With no videos it shows the empty view and may load a
 * full-size native ad instead. When ads are enabled and the device is online, it requests up to
 * four native ads; once the loader is done, it splices them into the folder list and sets a new
 * adapter. The "viewtype" preference picks a single-column grid or a three-column grid in which ad
 * rows span the full width.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.Micromp_AppPreferences_win;

import java.util.ArrayList;
import java.util.List;

public class AD_Frgment_FolderVideo_win extends Fragment {
    private View view;
    Micromp_AppPreferences_win properties;
    /**
     * Starts out holding folder name Strings; insertAdsInMenuItems later inserts UnifiedNativeAd
     * objects into the same list, which is why it is typed Object.
     */
    private List<Object> videosFolderName = new ArrayList<>();

    private  AD_FolderAdapter adapter;
    private RecyclerView rec_AllFolder;
    /**
     * Filled by getAllVideosData and then copied into Dataset, which is the list the adapter
     * receives.
     */
    private ArrayList<AD_VideoViewInfo_win> AllVideosData = new ArrayList<>();
    SharedPreferences sharedPreferences;
    ArrayList<String> videosName = new ArrayList<>();
    RelativeLayout loader,emptyhidden,native_full_allfolder;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    private AdLoader adLoader;

    /**
     * Passed to loadAds as the number of ads to request; mNativeAds can end up with fewer if some
     * loads fail.
     */
    public static final int NUMBER_OF_ADS = 4;

    // List of ads that have loaded successfully.
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    private List<Object> Dataset = new ArrayList<>();

    /**
     * Stores the two strings in the fragment arguments under param1 and param2.
     */
    public static AD_Frgment_FolderVideo_win newInstance(String param1, String param2) {
        AD_Frgment_FolderVideo_win fragment = new AD_Frgment_FolderVideo_win();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        view = inflater.inflate(R.layout.my_fragment_all_folder, null);
        properties = Micromp_AppPreferences_win.getInstance();
        // Points the preferences singleton at the file named by its app field and creates its
        // editor from that file.
        properties.preferences = getActivity().getSharedPreferences(properties.app, Context.MODE_PRIVATE);
        properties.edit_preferences = properties.preferences.edit();
        loader = view.findViewById(R.id.rvloader);
        rec_AllFolder = view.findViewById(R.id.rec_AllFolder);
        emptyhidden = view.findViewById(R.id.emptyhidden);
        native_full_allfolder = view.findViewById(R.id.native_full_allfolder);

        populateFolders();

        return view;
    }
    /**
     * Rebuilds everything from scratch: all four lists are cleared first, so a repeated call does
     * not add duplicate folders or ads.
     */
    private void populateFolders() {
        AllVideosData.clear();
        videosFolderName.clear();
        Dataset.clear();
        mNativeAds.clear();
        new AD_Micromp_GetVideos_win().getAllVideosData(getActivity(), AllVideosData);
        Dataset.addAll(AllVideosData);
        // With zero videos, no adapter is set and no list ads are requested. A full-size native ad
        // goes into native_full_allfolder instead, under the same "YES" and online checks.
        if (Dataset.size() == 0) {

            if(InviteLoop_Const.isAppEnable.equals("YES")) {

                if(Constant.isOnline(getActivity()))
                {Constant.loadNativeAds_full(getActivity(), native_full_allfolder);
                }

            }

            emptyhidden.setVisibility(View.VISIBLE);
        } else {
            emptyhidden.setVisibility(View.GONE);
            // Collects distinct bucket names in first-seen order. The inner loop stops at a match,
            // so j equals the list size only for a new name. For example, buckets Camera,
            // Download, Camera give [Camera, Download].
            for (int i = 0; i < Dataset.size(); i++) {
                int j;
                for (j = 0; j < videosFolderName.size(); j++) {
                    if (videosFolderName.get(j).equals(((AD_VideoViewInfo_win) Dataset.get(i)).getBucketName())) {
                        break;
                    }
                }
                if (j == videosFolderName.size()) {
                    videosFolderName.add(((AD_VideoViewInfo_win) Dataset.get(i)).getBucketName());
                }
            }
            videosName.clear();

            // viewtype 1 gives one column; any other value, including the default 0, gives three
            // columns.
            int viewtype = sharedPreferences.getInt("viewtype", 0);
            if (viewtype == 1) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
                rec_AllFolder.setLayoutManager(gridLayoutManager);
            } else {

                final GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
                // Ad rows take all 3 spans, so each sits on a line of its own, and folder rows
                // take 1. The lookup reads the adapter field at layout time, so it follows
                // whichever adapter was set most recently.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (adapter.getItemViewType(position)) {
                            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                                return layoutManager.getSpanCount();
                            case MENU_ITEM_VIEW_TYPE:
                                return 1;
                            default:
                                return -1;
                        }
                    }
                });
                rec_AllFolder.setLayoutManager(layoutManager);
            }
            // The adapter receives this same videosFolderName list object, so ads inserted into it
            // later land in the list it reads.
            adapter = new AD_FolderAdapter(getActivity(), videosFolderName,Dataset);
            rec_AllFolder.setAdapter(adapter);

            if(InviteLoop_Const.isAppEnable.equals("YES"))
            {
                if(Constant.isOnline(getActivity()))
                {
                    loadNativeAds();

                }
            }

        }
    }
    /**
     * Walks the folder list and inserts an ad wherever the index is a multiple of 7, cycling
     * through mNativeAds with i % Datasize. Each insert lengthens the list that bounds the loop,
     * so the walk covers the grown list. For example, with 2 ads, index 0 gets ad 0 and the first
     * folder shifts to index 1; index 7 gets ad 7 % 2 = 1.
     */
    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Loop through the items array and place a new Native Ad in every nth position.
        for (int i = 0; i < videosFolderName.size(); i++) {
            // An ad is placed at every 7th index.
            int Datasize = mNativeAds.size();
            int index = i % Datasize;
            if((i % 7) == 0){
                UnifiedNativeAd currentAd = mNativeAds.get(index);
                videosFolderName.add(i, currentAd);
            }
        }
        // Remove first Index
        if(videosFolderName.size() > 7){
            if (videosFolderName.size() > 0) {
                videosFolderName.remove(0);
            }
        }
        // A new adapter replaces the old one instead of notifying it, and the span lookup picks it
        // up through the field.
        adapter = new AD_FolderAdapter(getActivity(),videosFolderName,Dataset);
        rec_AllFolder.setAdapter(adapter);
    }
    /**
     * Requests NUMBER_OF_ADS native ads. The loaded and failed callbacks both call
     * insertAdsInMenuItems only when isLoading reports false, so the splice runs after the batch
     * finishes and uses whatever ads arrived.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(getContext(), InviteLoop_Const.ADMOB_NATIVE_PUB_ID2);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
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
    public void onResume() {
        super.onResume();

        // Clears the shared interstitial flag each time this fragment resumes, as onAdClosed in
        // AD_FolderAdapter also does.
        InviteLoop_Const.isintertial_loaded = false;
    }
}
