/*
 * Adapter for a RecyclerView that shows the videos of one hidden folder, with native ad rows mixed
 * in among them. Five parallel lists share one index, and a UnifiedNativeAd in the name list marks
 * that position as an ad row, while video positions hold String values. Binding a video row fills
 * its text and Glide thumbnail, and wires both a details dialog and a play action. Tapping a row
 * copies the built list of AD_VideoViewInfo_win items and the chosen item into the GlobalVar
 * singleton. loadadmobads may then show an interstitial before CallIntent starts
 * PlayVideoActivity.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.GlobalVar;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.PlayVideoActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;

import java.util.ArrayList;
import java.util.List;

public class AD_AllHideoVideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; video rows use 0 and ad rows use 1.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    /**
     * Parallel lists read by position. name.size() sets the item count, so each of the other lists
     * must have a String entry at every video position of name.
     */
    private  List<Object> path;
    private  List<Object> name;
    private  List<Object> duration;
    private  List<Object> resolution;
    private  List<Object> vidsize;

    Activity mcontex;
    String folderrname;
    SharedPreferences sharedPreferences;
    ThemePreference util;
    /**
     * Built in onBindViewHolder with one AD_VideoViewInfo_win per position, so its indexes line up
     * with name; the row click handler hands it to GlobalVar as the playback list.
     */
    private List<Object> videoItems;

    /**
     * The lists are stored by reference, not copied here, so later changes the caller makes to
     * them show up in later binds.
     */
    public AD_AllHideoVideoList(Activity mcontex, List<Object> path, List<Object> name, List<Object> duration, List<Object> resolution, List<Object> vidsize, String folderrname) {
        this.videoItems = new ArrayList<>();
        this.mcontex = mcontex;
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.resolution = resolution;
        this.vidsize = vidsize;
        this.folderrname = folderrname;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The preferences and the theme helper are set here rather than in the constructor;
        // onBindViewHolder and populateNativeAdView read util, which works because a holder is
        // created before it is bound.
        sharedPreferences = mcontex.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        util = new ThemePreference();
        View view;

        switch (viewType) {

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_ad_native1, parent, false);
                return new UnifiedNativeAdViewHolder(view);

            case MENU_ITEM_VIEW_TYPE:
            default:
                // The saved "viewtype" preference picks the row layout: 0, which is also the
                // default when it is unset, inflates the grid layout, and any other value inflates
                // the list layout. It is read only when a holder is created, so holders that
                // already exist keep their layout.
                int layouttype = sharedPreferences.getInt("viewtype", 0);
                if (layouttype == 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_hide_video_grid, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_hide_video_list, parent, false);
                }
                return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        AD_VideoViewInfo_win videoItem;

        // The first bind fills videoItems with one entry for each position, in order, whichever
        // row it binds. Ad rows get a placeholder entry with every field set to "ad".
        for (int i = videoItems.size(); i < name.size(); i++) {
            // Ad positions still get an entry so that videoItems.get(position) in the click
            // handler returns the item at the same index as name.
            if (name.get(i) instanceof UnifiedNativeAd) {
                videoItem = new AD_VideoViewInfo_win("ad","ad","ad","ad","ad","ad");
                videoItems.add(videoItem);
            }else {
                // Every item gets the same folder name from the constructor; the casts throw
                // ClassCastException if a non-ad entry is not a String.
                videoItem = new AD_VideoViewInfo_win(
                        (String) name.get(i),
                        (String) path.get(i),
                        (String) duration.get(i),
                        folderrname, (String) resolution.get(i), (String) vidsize.get(i));
                videoItems.add(videoItem);
            }
        }

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // Show menu item in a regular row.
                MyViewHolder mholder = (MyViewHolder) holder;
                mholder.textView.setSelected(true);
                mholder.textView.setText((String) name.get(position));
                mholder.txtfilesize.setText((String) vidsize.get(position));

                mholder.duration.setText((String) duration.get(position));

                mholder.btnaction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = new Dialog(mcontex);
                        dialog.setContentView(R.layout.my_custom_videoaction_layout);
                        // The dialog spans the full screen width and 80 percent of its height,
                        // truncated to int; on a 1080 by 2340 screen that gives 1080 by 1872.
                        int width = mcontex.getResources().getDisplayMetrics().widthPixels;
                        double height = mcontex.getResources().getDisplayMetrics().heightPixels * 0.8;
                        dialog.getWindow().setLayout(width, (int) height);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        RelativeLayout full_nativeAdContainer = (RelativeLayout) dialog.findViewById(R.id.native_full_viddetaild_dialog);

                        // The small native ad is requested into the dialog only when
                        // InviteLoop_Const.isAppEnable is "YES" and the device is online;
                        // otherwise nothing is loaded into the container.
                        if (InviteLoop_Const.isAppEnable.equals("YES")) {
                            if (Constant.isOnline(mcontex)) {
                                Constant.loadNativeAds_small(mcontex, full_nativeAdContainer);
                            }
                        }

                        TextView txtpath = (TextView) dialog.findViewById(R.id.txtpath);
                        TextView txtname = (TextView) dialog.findViewById(R.id.txtf);
                        TextView txtsize = (TextView) dialog.findViewById(R.id.txtsize);
                        TextView txtdur = (TextView) dialog.findViewById(R.id.txtdur);
                        TextView txtres = (TextView) dialog.findViewById(R.id.txtres);

                        txtpath.setText((String) name.get(position));
                        txtname.setText(folderrname);
                        txtsize.setText((String) vidsize.get(position));
                        txtdur.setText((String) duration.get(position));
                        txtres.setText((String) resolution.get(position));

                        TextView btnOk = (TextView) dialog.findViewById(R.id.btnok);
                        // Both the OK button and the title take the theme color from
                        // ThemePreference, which is resolved through ContextCompat as a color
                        // resource.
                        btnOk.setTextColor(ContextCompat.getColor(mcontex,util.getThemeColor()));
                        TextView txttitle=(TextView)dialog.findViewById(R.id.txt);
                        txttitle.setTextColor(ContextCompat.getColor(mcontex,util.getThemeColor()));
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

                // The thumbnail is loaded from the video's file path and center-cropped into
                // folderImage.
                Glide.with(mcontex).
                        load((String) path.get(position)).
                        centerCrop().
                        placeholder(Color.BLUE).
                        into(mholder.folderImage);

                mholder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("AKSHITA", "onClick: "+position);
                        // position is the value captured when the row was bound. The whole list,
                        // ad placeholders included, and the chosen item are stored before
                        // loadadmobads runs, so they are in place before PlayVideoActivity can
                        // start.
                        GlobalVar.getInstance().dataset = videoItems;
                        GlobalVar.getInstance().playingVideo = (AD_VideoViewInfo_win) videoItems.get(position);
                        loadadmobads(mcontex, PlayVideoActivity.class);
                        // This runs right after loadadmobads returns. When an ad is requested,
                        // that is before the ad loads and before the activity starts. When no ad
                        // is requested, it runs after CallIntent has already started the activity.
                        if(GlobalVar.getInstance().videoService != null)
                            GlobalVar.getInstance().videoService.releasePlayerView();
                    }
                });

                break;

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // At ad positions the name list holds the UnifiedNativeAd object itself.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) name.get(position);
                populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Ad rows count as items, so the count is the number of videos plus the number of ads in
        // name.
        return name.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the item is a UnifiedNativeAd; every other item is
        // treated as a video row.
        Object recyclerViewItem = name.get(position);
        Log.d("DNP", "" + recyclerViewItem);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Sets the headline, body and call-to-action text on the views registered by the holder, and
     * tints the button with the theme color. It then attaches the ad with setNativeAd. The
     * call-to-action view must be a Button, and util must already be set by onCreateViewHolder.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        TextView tvad_headline = ((TextView) adView.getHeadlineView());
        TextView tvad_body = ((TextView) adView.getBodyView());
        Button btnad_call_to_action = ((Button) adView.getCallToActionView());
        tvad_headline.setText(nativeAd.getHeadline());
        tvad_body.setText(nativeAd.getBody());
        btnad_call_to_action.setText(nativeAd.getCallToAction());

        btnad_call_to_action.setBackgroundColor(ContextCompat.getColor(mcontex, util.getThemeColor()));

        adView.setNativeAd(nativeAd);

    }

    /**
     * Wraps the UnifiedNativeAdView from google_ad_native1. Its media, headline, body and
     * call-to-action views are registered once at creation, so binding only has to set text and
     * the ad.
     */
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
     * Caches the views of a video row; both the grid and the list layout must define all six ids,
     * or binding fails on a null view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView,duration,txtfilesize;
        private final ImageView folderImage;
        private final RelativeLayout relativeLayout;
        ImageView btnaction;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            txtfilesize = itemView.findViewById(R.id.txtfilesize);
            duration = itemView.findViewById(R.id.duration);
            folderImage = itemView.findViewById(R.id.folderImage);
            relativeLayout= itemView.findViewById(R.id.mainrelative);
            btnaction = itemView.findViewById(R.id.btnaction);
        }
    }

    /**
     * Shows a non-cancelable loading dialog and requests an interstitial, then opens c once the ad
     * is closed or fails to load. When the device is offline, or isAppEnable is not "YES", it
     * opens c at once. Unlike the folder adapter, it does not check the start_admob counter. main
     * must be an AppCompatActivity because the listener casts it.
     */
    public void loadadmobads(final Context main, final Class<?> c) {

        if (Constant.isOnline(main)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                final Dialog dialog = new Dialog(main);
                View view = LayoutInflater.from(main).inflate(R.layout.ad_load_dialog, null);
                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.show();

                // A new InterstitialAd with the ID3 ad unit is built on each tap.
                final InterstitialAd mInterstitialAd = new InterstitialAd(main);
                {
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            InviteLoop_Const.isintertial_loaded = true;
                            // If the activity has dropped below STARTED while the ad loaded, the
                            // ad is not shown and c is opened directly, so onAdClosed does not run
                            // for this ad.
                            if (((AppCompatActivity) main).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show();
                            } else {
                                CallIntent(main, c);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On failure the loading dialog is closed and c is still opened, so
                            // the user reaches the player without an ad.
                            dialog.dismiss();
                            ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                                public void run() {
                                    CallIntent(main, c);
                                }
                            });
                        }

                        @Override
                        public void onAdClosed() {
                            ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                                public void run() {
                                    // After the ad closes, the loaded flag and the start_admob
                                    // counter are reset before c is opened.
                                    InviteLoop_Const.isintertial_loaded = false;
                                    InviteLoop_Const.start_admob = 0;
                                    CallIntent(main, c);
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
                CallIntent(main, c);
            }
        } else {
            CallIntent(main, c);
        }
    }

    /**
     * If the video service is bound, playback resumes at seekPosition before c is started.
     */
    public void CallIntent(Context main, Class<?> c) {

        if (GlobalVar.getInstance().videoService != null)
            GlobalVar.getInstance().videoService.playVideo(GlobalVar.getInstance().seekPosition,false);
        // No extras are added; the video to play travels only through the GlobalVar fields set in
        // the row click handler.
        Intent i = new Intent(main, c);
        main.startActivity(i);
    }

}
