/*
 * Adapter that lists hidden folders, one row per AD_HideVideo record, with native ad rows wherever
 * the record list holds a UnifiedNativeAd. Each folder row takes its title from the parent
 * directory of the record's file path. It also counts the video files in that directory every time
 * the row is bound. Tapping a row goes through loadadmobads, which may show an interstitial once
 * the shared start_admob counter has reached Adshowsec. CallIntent then opens AD_AllHideVideo with
 * the record's path and folder name as extras.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment;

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

import androidx.annotation.NonNull;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AD_HideVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private final Context context;
    SharedPreferences sharedPreferences;
    ThemePreference util;

    /**
     * Scratch lists shared by all rows and cleared on each bind. videoIndexes holds the directory
     * index of each match as a string, and only its count is shown.
     */
    final ArrayList<String> filenames = new ArrayList<>();
    final ArrayList<String> videoIndexes = new ArrayList<>();
    /**
     * Mixed list of AD_HideVideo records for folder rows and UnifiedNativeAd objects for ad rows,
     * stored by reference.
     */
    private List<Object> Hidevideodata;

    public AD_HideVideoAdapter(Context context, List<Object> records) {
        this.context = context;
        this.Hidevideodata = records;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The preferences and util are set when holders are created; populateNativeAdView later
        // reads util.
        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        util = new ThemePreference();
        View view;
        switch (viewType) {

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_ad_native1, parent, false);
                return new UnifiedNativeAdViewHolder(view);

            case MENU_ITEM_VIEW_TYPE:
            default:
                // The "viewtype" preference selects the grid layout (0, also the default) or the
                // list layout. It is read once per created holder.
                int layouttype = sharedPreferences.getInt("viewtype", 0);

                if (layouttype == 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_hidden_folder_grid, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_hidden_folder_list, parent, false);
                }
                return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // Show menu item in a regular row.
                MyViewHolder mholder = (MyViewHolder) holder;
                // Any non-ad item must be an AD_HideVideo, or this cast throws.
                final AD_HideVideo hideVideo = (AD_HideVideo) Hidevideodata.get(position);

                String filePath = hideVideo.getFilePath();
                // The folder name is the path segment just before the file name.
                // "/storage/Hidden/clip.mp4" splits into "", "storage", "Hidden" and "clip.mp4",
                // so length - 2 picks "Hidden". A path with no slash gives index -1 and throws.
                String[] pathParts = filePath.split("/");
                final String foldername = pathParts[pathParts.length - 2];

                mholder.textView.setText(foldername);
                // The handler captures this bind's record and folder name, so a recycled holder
                // opens the folder it was last bound to.
                mholder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videopath = hideVideo.getFilePath();
                        loadadmobads(context, AD_AllHideVideo.class, videopath, foldername);
                    }
                });
                String path = hideVideo.getFilePath();
                filenames.clear();
                videoIndexes.clear();

                // Cutting at the last slash gives the directory that holds the file; for
                // "/storage/Hidden/clip.mp4" that is "/storage/Hidden".
                int endIndex = path.lastIndexOf("/");
                String lastpath = path.substring(0, endIndex);

                // The directory is listed again each time the row is bound, so the count reflects
                // files added or removed since the last bind.
                File[] filelist = new File(lastpath).listFiles();
                // listFiles returns null for a missing or unreadable directory, which shows no
                // videos.
                if (filelist != null) {
                    // i is the file's position in listFiles order, not among the videos; for the
                    // files "a.txt" and "b.mp4" the stored index is "1".
                    for (int i = 0; i < filelist.length; i++) {
                        // Extension matching ignores case, so "a.MP4" is counted.
                        if (filelist[i].getName().toLowerCase(Locale.ROOT).endsWith(".mp4") || filelist[i].getName().toLowerCase(Locale.ROOT).endsWith(".avi") || filelist[i].getName().toLowerCase(Locale.ROOT).endsWith(".mov") || filelist[i].getName().toLowerCase(Locale.ROOT).endsWith(".webm")) {
                            filenames.add(filelist[i].getAbsolutePath());
                            videoIndexes.add(String.valueOf(i));
                        }
                    }
                    Log.d("AKSHITA", String.valueOf(videoIndexes.size()));
                    // For example, a folder holding clip.mp4, notes.txt and CLIP2.WEBM shows "[2
                    // Videos]".
                    mholder.txttotal.setText("[" + videoIndexes.size() + " Videos]");
                } else {
                    mholder.txttotal.setText("[0 Videos]");
                }
                break;

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // At ad positions the record list holds the UnifiedNativeAd itself.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) Hidevideodata.get(position);
                populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return Hidevideodata.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the item is a UnifiedNativeAd; every other item is
        // treated as a folder row.
        Object recyclerViewItem = Hidevideodata.get(position);
        Log.d("DNP", "" + recyclerViewItem);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Sets the headline, body and call-to-action text on the views registered by the holder, and
     * tints the button with the theme color. It then attaches the ad with setNativeAd; util must
     * already be set by onCreateViewHolder.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        TextView tvad_headline = ((TextView) adView.getHeadlineView());
        TextView tvad_body = ((TextView) adView.getBodyView());
        Button btnad_call_to_action = ((Button) adView.getCallToActionView());
        tvad_headline.setText(nativeAd.getHeadline());
        tvad_body.setText(nativeAd.getBody());
        btnad_call_to_action.setText(nativeAd.getCallToAction());

        btnad_call_to_action.setBackgroundColor(ContextCompat.getColor(context, util.getThemeColor()));

        adView.setNativeAd(nativeAd);

    }

    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView adView;

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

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

    /**
     * The id is just the position, so an item's id changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views of a folder row, found by id in either the grid or the list folder layout; the
     * clickable container is a LinearLayout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView, txttotal;
        ImageView folderImage;
        LinearLayout relativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);
            txttotal = itemView.findViewById(R.id.txttotal);
            folderImage = itemView.findViewById(R.id.folderImage);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }

    /**
     * Opens c at once unless three things hold: the device is online, isAppEnable is "YES" and
     * start_admob has reached Adshowsec. Only then does it show a non-cancelable loading dialog
     * and request an interstitial with the ID2 unit. For example, with Adshowsec 3 and start_admob
     * 2, the tap goes straight to c. main must be an AppCompatActivity for the listener's casts.
     */
    public void loadadmobads(final Context main, final Class<?> c, final String videoPath, final String folderName) {

        if (Constant.isOnline(main)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                    final Dialog dialog = new Dialog(main);
                    View view = LayoutInflater.from(main).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.show();

                    final InterstitialAd mInterstitialAd = new InterstitialAd(main);
                    {
                        mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                Log.e("aaaa", "onAdLoaded: ");
                                dialog.dismiss();
                                InviteLoop_Const.isintertial_loaded = true;
                                // An ad that finishes loading after the activity has left STARTED
                                // is not shown; c is opened instead, so the tap still navigates.
                                if (((AppCompatActivity) main).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    mInterstitialAd.show();
                                } else {
                                    CallIntent(main, c, videoPath, folderName);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // Failure still navigates, so a failed ad request does not block
                                // opening the folder.
                                dialog.dismiss();
                                ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                                    public void run() {
                                        CallIntent(main, c, videoPath, folderName);
                                    }
                                });
                            }

                            @Override
                            public void onAdClosed() {
                                ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Resetting start_admob to 0 makes the next taps skip the
                                        // ad until the counter reaches Adshowsec again.
                                        InviteLoop_Const.isintertial_loaded = false;
                                        InviteLoop_Const.start_admob = 0;
                                        CallIntent(main, c, videoPath, folderName);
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
                    }
                } else {
                    CallIntent(main, c, videoPath, folderName);
                }
            } else {
                CallIntent(main, c, videoPath, folderName);
            }
        } else {
            CallIntent(main, c, videoPath, folderName);
        }
    }

    /**
     * AD_AllHideVideo receives the tapped record's file path, not its directory, under
     * "videopath", and the folder name under "foldername".
     */
    public void CallIntent(Context main, Class<?> c, String videopath, String foldername) {

        Intent intent = new Intent(main, c);
        intent.putExtra("videopath", videopath);
        intent.putExtra("foldername", foldername);
        main.startActivity(intent);
    }
}
