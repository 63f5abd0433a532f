/*
 * Shows a RecyclerView list that mixes folder names (Strings) with loaded native ads
 * (UnifiedNativeAd), picking the row layout by item type and by the saved "viewtype" preference.
 * Each folder row counts the videos in the shared video list whose bucket name equals that
 * folder's name. Tapping a folder goes through loadadmobads, which may show a loading dialog and
 * an interstitial before CallIntent opens the folder screen with the folder name as an extra.
 * Whether the interstitial runs depends on the online check, the "YES" enable flag and the
 * start_admob counter held in InviteLoop_Const, and onAdClosed resets that counter to 0.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;

import java.util.ArrayList;
import java.util.List;

public class AD_FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    ThemePreference util;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;


    /**
     * Each entry is either a folder name String or a UnifiedNativeAd, and getItemViewType tells
     * them apart with instanceof.
     */
    private List<Object> folderNamesAndAds;
    ArrayList<String> videosName = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * Every element is cast to AD_VideoViewInfo_win in onBindViewHolder, and the whole list is
     * scanned again each time a folder row is bound.
     */
    List<Object> Data;

    /**
     * Both lists are kept by reference, so changes the caller makes to them afterwards show up at
     * the next bind.
     */
    public AD_FolderAdapter(Context context, List<Object> list, List<Object> mData) {
        this.context = context;
        this.folderNamesAndAds = list;
        this.Data = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout is chosen from "viewtype" each time a holder is created: 0, also the default
        // when the key is unset, gives the first folder layout, and any other value gives the list
        // layout. Ad rows ignore the preference.
        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        util = new ThemePreference();
        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            int viewtype = sharedPreferences.getInt("viewtype", 0);
            if (viewtype == 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_layout_folder_niyati, parent, false);
                return new MyViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_listlayout_folder, parent, false);
                return new MyViewHolder(view);
            }

        }
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.google_ad_native1, parent, false);
        return new UnifiedNativeAdViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the same type test used at creation, so each cast below matches the holder
        // that onCreateViewHolder built for this position.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                MyViewHolder menuItemHolder = (MyViewHolder) holder;
                menuItemHolder.textname.setText((String) folderNamesAndAds.get(position));

                // videosName is shared by all rows, so it is cleared first, and only its size is
                // used. For example, if three entries of Data have the bucket name "Camera", the
                // "Camera" row shows "[3 Videos]".
                videosName.clear();
                for (int i = 0; i < Data.size(); i++) {
                    if (((AD_VideoViewInfo_win) Data.get(i)).getBucketName().equals(folderNamesAndAds.get(position))) {
                        videosName.add(((AD_VideoViewInfo_win) Data.get(i)).getBucketName());
                        Log.d("TESTER", i + "-" + ((AD_VideoViewInfo_win) Data.get(i)).getBucketName());
                    }
                }
                menuItemHolder.textView.setText("[" + videosName.size() + " Videos]");
                // The listener captures the bound position and reads the folder name from that
                // index when the row is clicked.
                menuItemHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped folder is also kept in the folderName field, so the field
                        // always holds the most recently clicked folder.
                        folderName = (String) folderNamesAndAds.get(position);
                        loadadmobads(context, AD_Micromp_FolderVideosActivity_win.class, folderName);
                    }
                });
                break;
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) folderNamesAndAds.get(position);
                populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a UnifiedNativeAd counts as a folder row, and onBindViewHolder
        // then casts it to String.
        Object recyclerViewItem = folderNamesAndAds.get(position);
        Log.d("DNP", "" + recyclerViewItem);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Fills the headline, body and call-to-action views registered in UnifiedNativeAdViewHolder,
     * tints the button with the theme color, and then attaches the ad to the view with
     * setNativeAd.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        Button callToActionButton=(Button) adView.getCallToActionView();
        callToActionButton.setBackgroundColor(ContextCompat.getColor(context, ThemePreference.getThemeColor()));
        adView.setNativeAd(nativeAd);
    }
    /**
     * Opens the target screen. An interstitial is tried first only when the device is online,
     * isAppEnable is exactly "YES" and start_admob has reached Adshowsec; otherwise CallIntent
     * runs at once. For example, with Adshowsec at 3, a start_admob of 2 skips the ad, and a value
     * of 3 shows the dialog and starts a load.
     */
    public void loadadmobads(final Context main, final Class<?> start, final String folderName) {
        if (Constant.isOnline(main)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {

                    // The dialog cannot be cancelled, so it blocks input until the ad either loads
                    // or fails; both of those callbacks dismiss it.
                    final Dialog dialog = new Dialog(main);
                    View dialogView = LayoutInflater.from(main).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(dialogView);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.show();

                    final InterstitialAd mInterstitialAd = new InterstitialAd(main);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            InviteLoop_Const.isintertial_loaded = true;
                            // main is cast to AppCompatActivity here and in the other callbacks,
                            // which throws if it is any other kind of Context. The ad is shown
                            // only while that activity is at least STARTED; otherwise the folder
                            // screen opens directly.
                            if (((AppCompatActivity) main).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show();
                            } else {
                                CallIntent(main, start, folderName);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();
                            ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                                public void run() {
                                    CallIntent(main, start, folderName);
                                }
                            });
                        }

                        @Override
                        public void onAdClosed() {
                            ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                                public void run() {
                                    // Closing the ad clears the loaded flag and resets start_admob
                                    // to 0, so the next interstitial waits until start_admob again
                                    // reaches Adshowsec; then the folder screen opens.
                                    InviteLoop_Const.isintertial_loaded = false;
                                    InviteLoop_Const.start_admob = 0;
                                    CallIntent(main, start, folderName);
                                }
                            });
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });
                } else {
                    CallIntent(main, start, folderName);
                }
            } else {
                CallIntent(main, start, folderName);
            }
        } else {
            CallIntent(main, start, folderName);
        }
    }

    String folderName;

    /**
     * Starts the activity class given in start, passing the folder name under the key
     * "folderName".
     */
    public void CallIntent(Context context, Class<?> start, String folderName) {
        Intent intent = new Intent(context, start);
        intent.putExtra("folderName", folderName);
        context.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        return folderNamesAndAds.size();
    }

    /**
     * Item ids are just positions, so an id does not follow a folder when the list changes.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Holds a folder row's views; relativeLayout is the LinearLayout with id relativeLayout, and
     * it receives the click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeLayout;
        ImageView imageView;
        TextView textView;
        TextView textname;

        public MyViewHolder(View itemView) {
            super(itemView);
            relativeLayout = (LinearLayout) itemView.findViewById(R.id.relativeLayout);
            imageView = (ImageView) itemView.findViewById(R.id.folderImage);
            textView = (TextView) itemView.findViewById(R.id.textView);
            textname = (TextView) itemView.findViewById(R.id.textname);
        }

    }

    /**
     * Ad row holder that finds the UnifiedNativeAdView once and registers its media, headline,
     * body and call-to-action views, which populateNativeAdView fills on each bind.
     */
    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        private UnifiedNativeAdView adView;

        UnifiedNativeAdViewHolder(View view) {
            super(view);
            adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);
            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        }
    }
}
