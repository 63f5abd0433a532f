/*
 * Binds one list that mixes video entries (AD_VideoViewInfo_win) and native ads (UnifiedNativeAd)
 * to a RecyclerView, choosing each row type by the item's class and the video row layout, grid or
 * list, from a stored preference. Tapping a video row stores a video-only mirror of the list and
 * the chosen entry in the GlobalVar singleton, then reaches PlayVideoActivity through
 * loadadmobads, which may first show an interstitial, and then CallIntent. A long press turns on
 * selection mode, which each bound video row shows in its own checkbox and in the host screen's
 * select-all box, delete button and bar, while ticked file paths gather in checkitem. Confirming
 * delete removes each ticked file from disk, its MediaStore row through delete, and its entry from
 * Data, then asks the owning fragment to refresh. A details button opens a dialog that reads
 * duration and resolution from the file's metadata and formats sizes with getStringSizeLengthFile.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.VideoFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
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
import androidx.fragment.app.Fragment;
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
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.GlobalVar;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.PlayVideoActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements SectionedAdapter only to supply the fast-scroll bubble text.
 */
public class AD_VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter{
    /**
     * Used for dialogs, Glide, theme colors, preferences and starting activities; the row click
     * passes it to loadadmobads, which casts it to AppCompatActivity, so it must be one.
     */
    private Activity context;
    private LayoutInflater inflater;
    /**
     * getItemViewType returns 1 for ad items and 0 for every other item.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    /**
     * Scratch reference reused by the fill loop in onBindViewHolder; after that loop it holds the
     * last entry appended.
     */
    private AD_VideoViewInfo_win ad_videoViewInfo_win;
    /**
     * chAllDelete, btndel and chblayout belong to the host screen, not to a row; every video-row
     * bind sets their visibility and reattaches listeners to chAllDelete and btndel, so the
     * listeners from the most recently bound row are the ones in effect.
     */
    CheckBox chAllDelete;
    ImageView btndel;
    LinearLayout chblayout;
    /**
     * Selection-mode flag: a long press sets it, and either button of the delete dialog clears it;
     * each bind reads it to show checkboxes or the action button.
     */
    boolean isChecked = false;
    /**
     * File paths of ticked videos, filled by row checkboxes or by select-all and emptied by either
     * delete-dialog button.
     */
    ArrayList<String> checkitem = new ArrayList<>();
    /**
     * Follows the last select-all click: true after ticking it, false after unticking it.
     */
    boolean isCheckAll = false;
    /**
     * Must be an AD_Frgment_AllVideo_win, because the delete confirm handler casts it to call
     * removeRefresh.
     */
    Fragment fragment;
    /**
     * Both this and util are created in onCreateViewHolder, so they exist before any bind; util
     * supplies the theme color for tints, the native ad button and the details dialog.
     */
    SharedPreferences sharedPreferences;
    ThemePreference util;
    @Override
    public String getSectionName(int i) {
        // Uses the 1-based adapter position, so position 0 reads "1", and ad rows count toward the
        // number just like videos.
        return String.format("%d", i + 1);
    }

    /**
     * Both the grid and the list layout must supply every id looked up here, since the bind uses
     * each view without a null check.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        ImageView imageView;
        TextView textView,foldername,videosize,vidDuration;
        ImageView btnaction;
        CheckBox chbDelete;
        ImageView folderimg;

        public MyViewHolder(View itemView) {
            super(itemView);
            relativeLayout=(RelativeLayout)itemView.findViewById(R.id.mainrelative);
            imageView = itemView.findViewById(R.id.folderImage);
            textView = itemView.findViewById(R.id.textView);
            foldername = itemView.findViewById(R.id.foldername);
            videosize = itemView.findViewById(R.id.videosize);
            vidDuration = itemView.findViewById(R.id.duration);
            btnaction=itemView.findViewById(R.id.btnaction);
            chbDelete = itemView.findViewById(R.id.chbDelete);
           folderimg=itemView.findViewById(R.id.folderimg);

        }

    }

    /**
     * Video-only mirror of Data that a row tap hands to GlobalVar as the playback dataset; ad
     * positions hold placeholder entries so its indexes line up with Data's.
     */
    private List<Object> videoItems = new ArrayList<>();


    /**
     * The constructor registers the headline, body and call-to-action views, which
     * populateNativeAdView later fills by casting them to TextView and Button.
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
     * Backing list shared with the caller; its items are AD_VideoViewInfo_win or UnifiedNativeAd,
     * and the delete handler removes entries from it in place.
     */
    List<Object> Data;
    /**
     * Only stores references; sharedPreferences and util are set later, in onCreateViewHolder.
     */
    public AD_VideoAdapter(Activity context, List<Object> data, CheckBox chAllDelete, ImageView btndel, LinearLayout chblayout,Fragment fragment) {
        this.context = context;
        this.chAllDelete = chAllDelete;
        this.btndel = btndel;
        this.chblayout = chblayout;
        Data = data;
        this.fragment=fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Read again on every holder creation, so a changed viewtype preference affects only
        // holders created after the change; holders that already exist keep the layout they were
        // inflated with.
        sharedPreferences=context.getSharedPreferences("MySharedPref",
                Context.MODE_PRIVATE);
        util=new ThemePreference();
        View v;
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.google_ad_native1, viewGroup, false);
                return new UnifiedNativeAdViewHolder(v);

            case MENU_ITEM_VIEW_TYPE:
                // fall through
            default:
                // A viewtype of 0, which is also the default when the key is unset, picks the grid
                // layout; any other value picks the list layout.
                if (sharedPreferences.getInt("viewtype",0)==0) {
                    v = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.my_allvideo_grid, viewGroup, false);
                }
                else {
                    v = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.my_allvideo_list, viewGroup, false);
                }

                return new MyViewHolder(v);
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // The first bind fills videoItems with one entry for each position of Data, in order,
        // whichever row it binds. Ad rows get a placeholder video entry so that videoItems holds
        // only AD_VideoViewInfo_win.
        for (int i = videoItems.size(); i < Data.size(); i++) {
            if (Data.get(i) instanceof UnifiedNativeAd) {
                // The placeholder's fields are fixed text; what matters is only its position in
                // videoItems.
                ad_videoViewInfo_win = new AD_VideoViewInfo_win("ad","ad","00","ad","00","ad");
                videoItems.add(ad_videoViewInfo_win);
            }else {
                ad_videoViewInfo_win = (AD_VideoViewInfo_win) Data.get(i);
                videoItems.add(ad_videoViewInfo_win);
            }
        }
        Log.d("AD", "onBindViewHolder: "+Data.size());
        Log.d("AD", "onBindViewHolder: "+videoItems.size());
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:

                // The cast holds because getItemViewType returned the ad type for exactly this
                // class.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) Data.get(position);
                populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
                break;

            case MENU_ITEM_VIEW_TYPE:

                final  MyViewHolder myholder = (MyViewHolder) holder;

                final AD_VideoViewInfo_win post = (AD_VideoViewInfo_win) Data.get(position);
                // The folder icon and the checkbox both take the current theme color on each bind,
                // so a theme change shows the next time a row rebinds.
                myholder.folderimg.setColorFilter(ContextCompat.getColor(context,util.getThemeColor()));
                myholder.chbDelete.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context,util.getThemeColor())));
                // Glide loads the thumbnail from the file path, cropped to fill the view, and
                // shows a solid blue placeholder until the image arrives.
                Glide.with(context).load(post.getFilePath()).centerCrop().placeholder(Color.BLUE).into(myholder.imageView);
            myholder.textView.setText(post.getTitle());
            // The row shows the stored duration string as it is, while the details dialog computes
            // its own duration from the file's metadata.
            myholder.vidDuration.setText(post.duration);
            myholder.foldername.setText(post.getBucketName());
            // getSize() must hold a decimal byte count; otherwise Long.parseLong throws
            // NumberFormatException and the bind fails.
            myholder.videosize.setText(getStringSizeLengthFile(Long.parseLong(post.getSize())));
            // The tag carries this row's bind-time position, so the long-press, checkbox and
            // select-all handlers can find the matching Data entry.
            myholder.chbDelete.setTag(position);
            myholder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("ii", "onClick: "+position);
                    Log.d("ii", "onClick: "+((AD_VideoViewInfo_win) Data.get(position)).getFilePath());
                    // The whole videoItems list becomes the playback dataset, and the tapped
                    // position indexes into it, which relies on videoItems lining up with Data
                    // positions.
                    GlobalVar.getInstance().dataset = videoItems;
                    GlobalVar.getInstance().playingVideo = (AD_VideoViewInfo_win) videoItems.get(position);
                    // loadadmobads may start the activity at once, in which case CallIntent runs
                    // before the player view below is released.
                    loadadmobads(context,PlayVideoActivity.class);

                    if (GlobalVar.getInstance().videoService != null) {
                        GlobalVar.getInstance().videoService.releasePlayerView();
                    }




                }
            });
                myholder.btnaction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        String duration;
                        try {
                            // Metadata is read synchronously from the file path each time the
                            // button is pressed; nothing is cached between presses.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(post.getFilePath());
                            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // Width, height and duration are null when the file lacks that
                            // metadata; the dialog then leaves that line empty.
                            String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            // Released once all three values are read; the returned strings remain
                            // usable afterwards.
                            retriever.release();
                            final Dialog dialog = new Dialog(context);
                            dialog.setContentView(R.layout.my_custom_videoaction_layout);
                            // The dialog spans the full screen width and 80% of its height; on a
                            // 1080x2000 pixel display it becomes 1080 by 1600.
                            int width = context.getResources().getDisplayMetrics().widthPixels;
                            double height = (context.getResources().getDisplayMetrics().heightPixels * 0.8);
                            dialog.getWindow().setLayout(width, (int) height);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            RelativeLayout native_full_viddetaild_dialog = dialog.findViewById(R.id.native_full_viddetaild_dialog);
                            // A small native ad fills the dialog's container only when the remote
                            // switch is "YES" and the device is online; otherwise the container
                            // stays as inflated.
                            if (InviteLoop_Const.isAppEnable.equals("YES") && Constant.isOnline(context)) {
                                Constant.loadNativeAds_small(context,native_full_viddetaild_dialog);
                            }

                            TextView txtpath = dialog.findViewById(R.id.txtpath);
                            TextView txtf = dialog.findViewById(R.id.txtf);
                            TextView txtsize = dialog.findViewById(R.id.txtsize);
                            TextView txtdur = dialog.findViewById(R.id.txtdur);
                            TextView txtres = dialog.findViewById(R.id.txtres);
                            txtpath.setText(post.getFilePath());
                            txtf.setText(post.getBucketName());
                            txtsize.setText(getStringSizeLengthFile(Long.parseLong(post.getSize())));
                            // duration comes from the file's metadata, not from post.duration.
                            if (duration != null) {
                                int milliSeconds = Integer.parseInt(duration);
                                // Minutes are not capped at 59: 125000 ms gives 2 minutes and 125
                                // - 120 = 5 seconds, "02:05", while 3725000 ms gives "62:05".
                                String videoDuration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(milliSeconds), TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
                                txtdur.setText(videoDuration);
                            }
                            if (videoWidth != null && videoHeight != null) {
                                // Shown as width, capital X, height, for example "1920X1080".
                                txtres.setText(videoWidth + "X" + videoHeight);
                            }
                            TextView btnok = dialog.findViewById(R.id.btnok);
                            btnok.setTextColor(ContextCompat.getColor(context,util.getThemeColor()));
                            TextView txt=dialog.findViewById(R.id.txt);
                            txt.setTextColor(ContextCompat.getColor(context,util.getThemeColor()));
                            btnok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } catch (Throwable e) {
                            // Any failure above, such as an unreadable file or a bad size string,
                            // is rethrown unchanged out of the click handler, not handled.
                            throw rethrowUnchecked(e);
                        }
                    }

                    // Rethrows any throwable without wrapping it
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
                        throw (T) t;
                    }
                });


            myholder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int tagvalue = (int) myholder.chbDelete.getTag();
                    // Entering selection mode needs a full rebind so every visible row swaps its
                    // action button for a checkbox; returning true consumes the press, so the tap
                    // listener does not also fire.
                    isChecked = true;


                    notifyDataSetChanged();
                    return true;
                }
            });
            // Each video bind also shows or hides the screen-level select-all box, delete button
            // and bar, so they follow isChecked as soon as any row rebinds.
            if (isChecked) {
                myholder.btnaction.setVisibility(View.GONE);
                myholder.chbDelete.setVisibility(View.VISIBLE);
                chblayout.setVisibility(View.VISIBLE);
                chAllDelete.setVisibility(View.VISIBLE);
                btndel.setVisibility(View.VISIBLE);
            }
            else {
                myholder.chbDelete.setVisibility(View.GONE);
                myholder.btnaction.setVisibility(View.VISIBLE);
                chblayout.setVisibility(View.GONE);
                chAllDelete.setVisibility(View.GONE);
                btndel.setVisibility(View.GONE);
            }

            // checkitem holds file paths, not positions. Select-all is ticked once the count
            // equals the number of video entries in Data.
            myholder.chbDelete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // isChecked() already gives the new state, because a checkbox toggles itself
                    // before its click listener runs.
                    boolean ischecked = myholder.chbDelete.isChecked();
                    boolean selectall = chAllDelete.isChecked();
                    int tag = (int) myholder.chbDelete.getTag();

                    final AD_VideoViewInfo_win videoViewInfo_win = (AD_VideoViewInfo_win) Data.get(tag);
                    String pathdir = videoViewInfo_win.filePath;
                    if (ischecked) {
                        checkitem.add(videoViewInfo_win.filePath);
                        // Video entries are counted again on every tick, with ads skipped: with 5
                        // videos and 2 ads, the fifth tick sets select-all.
                        int videos = 0;
                        for (Object o : Data) {
                            if (o instanceof AD_VideoViewInfo_win) videos++;
                        }
                        if (videos == checkitem.size()) {
                            chAllDelete.setChecked(true);
                        }
                    } else {
                        // Unticking removes the path and clears select-all, since at least one
                        // video is now unselected.
                        for (int i = 0; i < checkitem.size(); i++) {
                            if (checkitem.get(i).equals(pathdir)) {
                                checkitem.remove(i);
                                chAllDelete.setChecked(false);
                            }
                        }

                    }
                }
            });
            chAllDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isCheckedAll = chAllDelete.isChecked();
                    // The tag comes from whichever row bound last, because each bind replaces this
                    // listener.
                    int tag = (int) myholder.chbDelete.getTag();
                    final AD_VideoViewInfo_win videoViewInfo_win = (AD_VideoViewInfo_win) Data.get(tag);
                    if (isCheckedAll) {

                        isCheckAll = true;
                        // Only video paths are added; ad entries are skipped. The list is
                        // cleared first, so paths already selected are not added again.
                        checkitem.clear();
                        for (int i = 0; i < Data.size(); i++) {

                            if (Data.get(i) instanceof AD_VideoViewInfo_win) {
                                checkitem.add(((AD_VideoViewInfo_win) Data.get(i)).filePath);
                            }
                        }

                        // A full rebind makes every row's checkbox follow the new contents of
                        // checkitem.
                        notifyDataSetChanged();
                    } else {
                        isCheckAll = false;
                        checkitem.clear();


                        notifyDataSetChanged();
                    }


                }
            });


            // Each row's tick follows checkitem, which select-all fills, so a rebind keeps ticks set
            // one by one.
            if (checkitem.contains(post.filePath)) {

                myholder.chbDelete.setChecked(true);
            } else {
                myholder.chbDelete.setChecked(false);
            }

            // Replaced on every video bind, like the select-all listener; the handler reads only
            // adapter state, so the copy set by any row behaves the same.
            btndel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.my_custom_deletelayout);
                    dialog.setTitle("Save");

                    TextView txt_del = dialog.findViewById(R.id.txtdel);
                    // The count is the size of checkitem when the dialog opens; three ticked rows
                    // give "delete 3 file?".
                    txt_del.setText("Are you sure you want to delete " + checkitem.size() + " file?");

                    Button btnyes = dialog.findViewById(R.id.btnyes);
                    Button btnno = dialog.findViewById(R.id.btnno);


                    dialog.show();
                    btnyes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For each selected path, scan Data and delete the matching file on
                            // disk and its MediaStore row. The entry leaves Data only if
                            // File.delete() succeeds.
                            for (int i = 0; i < checkitem.size(); i++) {
                                for (int j = 0; j < Data.size(); j++) {
                                    if (Data.get(j) instanceof UnifiedNativeAd) {

                                    }else {
                                        if (checkitem.get(i).equals(((AD_VideoViewInfo_win) Data.get(j)).filePath)) {
                                            final File file = new File(((AD_VideoViewInfo_win) Data.get(j)).filePath);
                                            if (file.exists()) {
                                                if (file.delete()) {
                                                    // Called only after the file is gone from disk, so
                                                    // its return value, which reports whether the file
                                                    // is absent, is not needed here.
                                                    delete(context, file.getPath());

                                                    // Removing shifts later items down by one, and
                                                    // notifyItemRemoved reports the removal at index j.
                                                    Data.remove(j);


                                                    notifyItemRemoved(j);



                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // After all deletions, selection mode ends and a rebind is requested;
                            // the rebind runs later, after the clear below, so every row comes
                            // back unticked. The fragment is then told to refresh.
                            isChecked = false;
                            notifyDataSetChanged();
                            checkitem.clear();
                            dialog.dismiss();
                            ((AD_Frgment_AllVideo_win)fragment).removeRefresh();
                        }
                    });
                    btnno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Cancelling drops the whole selection and leaves selection mode, and
                            // no file is touched.
                            notifyDataSetChanged();
                            checkitem.clear();
                            isChecked = false;
                            dialog.dismiss();
                        }
                    });

                }
            });
                break;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Only UnifiedNativeAd items get the ad type; any other object is treated as a video row.
        Object recyclerViewItem = Data.get(position);

        Log.d("DNP", recyclerViewItem + "");
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;


    }

    /**
     * Fills the registered asset views from the ad, tints the call-to-action button with the theme
     * color, and then hands the ad to the view; util must already have been set by
     * onCreateViewHolder.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        // Set the native ad's headline view
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        Button button =(Button) adView.getCallToActionView();
        button.setBackgroundColor(ContextCompat.getColor(context,util.getThemeColor()));// set theme color
        adView.setNativeAd(nativeAd);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows before it are removed.
        return position;
    }
    @Override
    public int getItemCount() {
        // Ads and videos both count as rows.
        return Data.size();
    }

    /**
     * When online and the remote switch is "YES", a non-cancelable loading dialog blocks the
     * screen while an interstitial loads. The target activity starts after the ad closes or fails
     * to load, or once it loads while the activity is not started. In every other case it starts
     * at once.
     */
    public void loadadmobads(final Context main, final Class<?> start) {
        if (Constant.isOnline(main)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                final Dialog dialog = new Dialog(main);
                View view = LayoutInflater.from(main).inflate(R.layout.ad_load_dialog, null);
                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Only onAdLoaded and onAdFailedToLoad dismiss this dialog, so the screen stays
                // blocked until one of them runs.
                dialog.setCancelable(false);
                dialog.show();
                InterstitialAd mInterstitialAd = new InterstitialAd(main);

                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("aaaa", "onAdLoaded: ");
                        dialog.dismiss();
                        // The flag is set when an ad loads; onAdClosed resets it and also sets
                        // start_admob back to 0.
                        InviteLoop_Const.isintertial_loaded = true;
                        // main must be an AppCompatActivity. The ad is shown only while that
                        // activity is at least STARTED; otherwise the target starts without it.
                        if (((AppCompatActivity)main).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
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
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                InviteLoop_Const.isintertial_loaded = false;
                                InviteLoop_Const.start_admob = 0;
                                CallIntent(main, start);
                            }
                        });

                    }

                    @Override
                    public void onAdOpened() {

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
     * Shared exit of loadadmobads: the offline branch, the disabled-switch branch, ad close, load
     * failure and loading while not started all end here.
     */
    public void CallIntent(final Context context, final Class<?> start) {
        // If the video service is bound, playback resumes from the stored seek position before the
        // activity starts.
        if (GlobalVar.getInstance().videoService != null) {
            GlobalVar.getInstance().videoService.playVideo(GlobalVar.getInstance().seekPosition, false);
        }
        Intent intent = new Intent(context, start);
        context.startActivity(intent);
    }


    /**
     * Deletes the MediaStore rows from the external Files collection, which covers all media
     * types, whose _data column equals the file's absolute path. If the file still exists on disk
     * after that, the same delete runs once more. Returns true when the file no longer exists; the
     * result depends on the disk, not on how many rows were removed.
     */
    public static boolean delete(final Context context, final String file) {
        final String where;


        final File fileToDelete = new File(file);
        // Matching uses the absolute path, so a relative path argument is first resolved against
        // the working directory.
        final String absolutePath = fileToDelete.getAbsolutePath();
        final String[] selectionArgs = new String[]{absolutePath};
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri fileUri = MediaStore.Files.getContentUri("external");
        where = MediaStore.MediaColumns.DATA + "=?";
        contentResolver.delete(fileUri, where, selectionArgs);
        if (fileToDelete.exists()) {
            Log.d("FileDelete", "delete: ");
            contentResolver.delete(fileUri, where, selectionArgs);


        }
        return !fileToDelete.exists();
    }


    /**
     * Formats a byte count in base-1024 units with two decimals: 500 gives 500/1024 = 0.488, shown
     * as "0.49 Kb", and 1572864 is at least 1048576, giving "1.50 Mb". A negative size takes the
     * Kb branch, and values of 1024^4 or more pass every test and return an empty string.
     */
    public static String getStringSizeLengthFile(long size) {
        // DecimalFormat rounds half-even by default and uses the default locale's decimal
        // separator.
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMe = sizeKb * sizeKb;
        float sizeGB = sizeMe * sizeKb;
        float sizeTerra = sizeGB * sizeKb;
        if (size < sizeMe)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGB)
            return df.format(size / sizeMe) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGB) + " Gb";
        return "";
    }




}
