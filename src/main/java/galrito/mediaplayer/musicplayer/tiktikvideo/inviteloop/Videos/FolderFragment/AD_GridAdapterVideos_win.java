/*
 * Shows one folder's videos as grid or list rows in a RecyclerView, with native ad rows mixed in.
 * The rows come from parallel lists indexed by adapter position, and an entry of name that is a
 * UnifiedNativeAd marks an ad row. Binding builds videoItems, one AD_VideoViewInfo_win for each
 * position. Tapping a row puts that list and the tapped entry into the GlobalVar singleton, then
 * goes through loadadmobads, which may show an interstitial before CallIntent starts
 * PlayVideoActivity. The action icon on a row opens a dialog with the video's details.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment;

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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AD_GridAdapterVideos_win extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private Activity context;
    int POSITION;
    String folderName;
    AD_VideoViewInfo_win ad_videoViewInfo_win;
    private LayoutInflater inflater;
    private String[] textViews;
    AD_VideoViewInfo_win videoItem;
    private ArrayList<AD_VideoViewInfo_win> AllVideosData = new ArrayList<>();
    ArrayList<String> videosName = new ArrayList<>();
    boolean isCheckAll = false;
    SharedPreferences sharedPreferences;
    ThemePreference util;
    /**
     * Index i here matches adapter position i, which lets the row click handler fetch the tapped
     * video with videoItems.get(position).
     */
    private List<Object> videoItems = new ArrayList<>();
    private int pos;

    /**
     * Paths parallel to name; at video rows the value is both the Glide load source and the path
     * shown in the details dialog.
     */
    private List<Object> path;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView foldername;
        ImageView btnaction;
        TextView videosize;
        TextView vidDuration;
        LinearLayout fnamelayout;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.mainrelative);
            fnamelayout = (LinearLayout) view.findViewById(R.id.fnamelayout);

            imageView = (ImageView) view.findViewById(R.id.folderImage);
            textView = (TextView) view.findViewById(R.id.textView);
            foldername = (TextView) view.findViewById(R.id.foldername);
            videosize = (TextView) view.findViewById(R.id.videosize);
            vidDuration = (TextView) view.findViewById(R.id.duration);
            btnaction = (ImageView) view.findViewById(R.id.btnaction);
        }
    }

    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        private UnifiedNativeAdView adView;

        /**
         * Registers the asset views once per holder, so populateNativeAdView only has to set texts
         * and attach the ad.
         */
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
     * Drives the item count and the view type: each entry is either a String title or a
     * UnifiedNativeAd. For every video position, path, duration, resolution and vidsize must have
     * an entry at the same index, or binding throws IndexOutOfBoundsException.
     */
    private List<Object> name;
    private List<Object> duration;
    private List<Object> resolution;
    /**
     * Sizes in bytes as decimal strings; binding and the details dialog parse them with
     * Long.parseLong, so a non-numeric entry throws NumberFormatException.
     */
    private List vidsize;
    String folderrname;

    CheckBox chAllDelete;
    ImageView btndel;
    LinearLayout chblayout ;

    /**
     * Keeps the caller's list references as given. The delete button gets a listener on each bind,
     * while the checkbox and its layout are only stored.
     */
    public AD_GridAdapterVideos_win(Activity activity, List<Object> path, List<Object> data, List<Object> duration, List<Object> resolution, List<Object> vidsize, String folderName, CheckBox ch,ImageView btndel,LinearLayout chblayout) {
        this.path = path;
        context = activity;
        this.name = data;
        this.duration = duration;
        this.resolution = resolution;
        this.vidsize = vidsize;
        folderrname = folderName;
        this.chAllDelete = ch;
        this.btndel = btndel;
        this.chblayout = chblayout ;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Creating a holder also sets util, which populateNativeAdView and the details dialog
        // read, so neither can run before the first onCreateViewHolder.
        sharedPreferences = context.getSharedPreferences("MySharedPref",
                Context.MODE_PRIVATE);
        util = new ThemePreference();
        View v;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // A stored "viewtype" of 0, or no value, picks the grid layout; any other value
                // picks the list layout. The preference is read each time a holder is created.
                if (sharedPreferences.getInt("viewtype", 0) == 0) {
                    v = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.my_allvideo_grid, parent, false);
                } else {
                    v = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.my_allvideo_list, parent, false);
                }
                viewHolder = new MyViewHolder(v);
                break;

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                View nativeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_ad_native1,
                        parent, false);
                viewHolder = new UnifiedNativeAdViewHolder(nativeView);
                break;
            // Any unknown view type is inflated exactly like a video row.
            default:
                if (sharedPreferences.getInt("viewtype", 0) == 0) {
                    v = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.my_allvideo_grid, parent, false);
                } else {
                    v = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.my_allvideo_list, parent, false);
                }
                viewHolder = new MyViewHolder(v);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);

        // The first bind fills videoItems with one entry for each position, in order, whichever
        // row it binds. Ad rows get an entry whose fields are all "ad", so the list holds only
        // AD_VideoViewInfo_win.
        for (int i = videoItems.size(); i < name.size(); i++) {
            if (name.get(i) instanceof UnifiedNativeAd) {

                ad_videoViewInfo_win = new AD_VideoViewInfo_win(
                        "ad",
                        "ad",
                        "ad",
                        "ad",
                        "ad",
                        "ad");
                videoItems.add(ad_videoViewInfo_win);
            } else {
                ad_videoViewInfo_win = new AD_VideoViewInfo_win(
                        (String) name.get(i),
                        (String) path.get(i),
                        (String) duration.get(i),
                        folderrname,
                        (String) resolution.get(i),
                        (String) vidsize.get(i)
                );
                videoItems.add(ad_videoViewInfo_win);
            }
        }
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // The cast holds because viewType came from the same instanceof test on
                // name.get(position) in getItemViewType.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) name.get(position);
                populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
                break;
            case MENU_ITEM_VIEW_TYPE:
            default:
                MyViewHolder myHolder = (MyViewHolder) holder;
                Glide.with(context)
                        .load(path.get(position))
                        .centerCrop()
                        .placeholder(Color.BLUE)
                        .into(myHolder.imageView);


                // Titles are cast straight to String; only ad positions hold a non-String, and
                // they never reach this branch.
                myHolder.textView.setText((String) name.get(position));

                myHolder.vidDuration.setText((String) duration.get(position));
                // The folder name row is hidden in every video row this adapter binds.
                myHolder.fnamelayout.setVisibility(View.GONE);
                // For example, a stored "2097152" becomes 2097152 / 1048576 = "2.00 Mb".
                myHolder.videosize.setText(getStringSizeLengthFile(Long.parseLong((String) vidsize.get(position))));
                myHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The whole videoItems list goes into GlobalVar, ad placeholders included,
                        // so the player gets the same order as the rows.
                        GlobalVar.getInstance().dataset = videoItems;
                        GlobalVar.getInstance().playingVideo = (AD_VideoViewInfo_win) videoItems.get(position);
                        // loadadmobads can start the activity at once when offline or when ads are
                        // off, and in that case releasePlayerView runs after CallIntent has
                        // already called playVideo.
                        loadadmobads(context, PlayVideoActivity.class);
                        if (GlobalVar.getInstance().videoService != null) {
                            GlobalVar.getInstance().videoService.releasePlayerView();
                        }
                    }

                });
                myHolder.btnaction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.my_custom_videoaction_layout);

                        // The dialog takes the full screen width and 80% of its height, e.g. a
                        // 1080 x 2000 screen gives 1080 x 1600.
                        int width = context.getResources().getDisplayMetrics().widthPixels;
                        double height = context.getResources().getDisplayMetrics().heightPixels * 0.80;
                        dialog.getWindow().setLayout(width, (int) height);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        RelativeLayout nativeAdLayout = dialog.findViewById(R.id.native_full_viddetaild_dialog);

                        // The small native ad in the dialog loads only when the ad switch is "YES"
                        // and the device is online.
                        if (InviteLoop_Const.isAppEnable.equals("YES")) {
                            if (Constant.isOnline(context)) {
                                Constant.loadNativeAds_small(context, nativeAdLayout);

                            }
                        }

                        TextView txtpath = (TextView) dialog.findViewById(R.id.txtpath);
                        txtpath.setText((String) path.get(position));
                        TextView txtf = (TextView) dialog.findViewById(R.id.txtf);
                        txtf.setText(folderrname);
                        TextView txtsize = (TextView) dialog.findViewById(R.id.txtsize);
                        String size = getStringSizeLengthFile(Long.parseLong((String) vidsize.get(position)));
                        txtsize.setText(size);
                        TextView txtdur = (TextView) dialog.findViewById(R.id.txtdur);
                        txtdur.setText((String) duration.get(position));
                        TextView txtres = (TextView) dialog.findViewById(R.id.txtres);
                        txtres.setText((String) resolution.get(position));
                        TextView ok = (TextView) dialog.findViewById(R.id.btnok);
                        ok.setTextColor(ContextCompat.getColor(context, util.getThemeColor()));
                        TextView title = (TextView) dialog.findViewById(R.id.txt);
                        title.setTextColor(ContextCompat.getColor(context, util.getThemeColor()));

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                // btndel is one button shared by all rows, so each video bind replaces its
                // listener and the last bound row's handler is the one that runs.
                btndel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyItemRemoved(0);
                        notifyDataSetChanged();
                    }
                });

                break;

        }

    }

    @Override
    public int getItemCount() {
        // Counts ad entries too, since name holds both kinds of row.
        return name.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts a byte count to a two-decimal string using 1024-based units. Sizes below 1024 *
     * 1024 give Kb, below 1024^3 give Mb, and below 1024^4 give Gb. For example, 1536 gives "1.50
     * Kb" and 500 gives "0.49 Kb". Any size of 1024^4 or more returns an empty string.
     */
    public static String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        // Dividing by a float divisor makes the long a float, so very large byte counts lose
        // precision before formatting.
        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }

    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = name.get(position);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Sets the headline, body and call-to-action text, tints the button with the theme colour, and
     * attaches the ad only after its asset views are filled.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        Button cta = ((Button) adView.getCallToActionView());
        cta.setBackgroundColor(ContextCompat.getColor(context, util.getThemeColor()));
        adView.setNativeAd(nativeAd);
    }

    /**
     * Opens start from main on one of three routes. When offline or when the switch is not "YES",
     * it navigates at once. Otherwise it shows a loading dialog that cannot be cancelled while an
     * interstitial loads: on load it shows the ad, on failure it navigates, and when the ad closes
     * it navigates. main must be an AppCompatActivity, because the callbacks cast it.
     */
    public void loadadmobads(Context main, Class<?> start) {


        if (Constant.isOnline(main)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {

                final Dialog dialog = new Dialog(main);
                View view = LayoutInflater.from(main)
                        .inflate(R.layout.ad_load_dialog, null);
                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog can't be cancelled, so it goes away only through onAdLoaded or
                // onAdFailedToLoad.
                dialog.setCancelable(false);
                dialog.show();
                final InterstitialAd mInterstitialAd = new InterstitialAd(main);
                mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("aaaa", "onAdLoaded: ");
                        dialog.dismiss();
                        // A shared flag that stays true from here until onAdClosed resets it.
                        InviteLoop_Const.isintertial_loaded = true;
                        // The interstitial is only shown while the activity is at least STARTED.
                        // If it is not, navigation goes ahead without the ad.
                        if (((AppCompatActivity) main).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            mInterstitialAd.show();
                        } else {
                            CallIntent(main, start);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        dialog.dismiss();
                        ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CallIntent(main, start);

                            }
                        });

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Closing the ad clears both shared ad flags before the target
                                // activity opens.
                                InviteLoop_Const.isintertial_loaded = false;
                                InviteLoop_Const.start_admob = 0;
                                CallIntent(main, start);
                            }

                        });
                    }

                    @Override
                    public void onAdClicked() {

                    }
                });

            } else {
                CallIntent(main, start);
            }
        } else {
            CallIntent(main, start);
        }
    }

    /**
     * Resumes the video service at GlobalVar.seekPosition with false as the second argument, then
     * starts the target with a plain Intent that carries no extras, so the target must read its
     * video from GlobalVar.
     */
    public void CallIntent(Context mainActivity, Class<?> Intentactivity) {
        if (GlobalVar.getInstance().videoService != null) {
            GlobalVar.getInstance().videoService.playVideo(GlobalVar.getInstance().seekPosition, false);
        }
        mainActivity.startActivity(new Intent(mainActivity, Intentactivity));
    }


}
