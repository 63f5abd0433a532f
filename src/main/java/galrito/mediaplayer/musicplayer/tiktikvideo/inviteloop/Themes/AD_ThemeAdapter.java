/*
 * A RecyclerView adapter that lists themes as an image and a name, and marks the entry whose index
 * equals the "THEME" preference with a check mark tinted by "THEME_COLOR". Tapping an entry
 * records selectedpos, rebinds all items and calls loadadmobads. That method follows the same
 * rules as the settings screen, using the online check, the "YES" switch and start_admob against
 * Adshowsec. It may show an interstitial before opening AD_ThemeChange_Activity with the tapped
 * index in the "POSITION" extra.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Themes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

public class AD_ThemeAdapter extends RecyclerView.Adapter<AD_ThemeAdapter.videoviewloader> {

    private final Context context;
    int[] themearray;
    String[] themename;
    RelativeLayout themeryt;
    /**
     * Set on each tap and forwarded as the "POSITION" extra; the check mark is driven by the
     * stored "THEME" value, not by this field.
     */
    int selectedpos;
    SharedPreferences sharedPreferences;

    public AD_ThemeAdapter(Context context, int[] themearray, String[] themename, RelativeLayout themeryt) {
        this.context = context;
        this.themearray = themearray;
        this.themename = themename;
        this.themeryt = themeryt;
        Log.d("DEVLOG", "" + themearray.length);
    }

    @Override
    public videoviewloader onCreateViewHolder(ViewGroup parent, int viewType) {
        // Preferences are fetched when a holder is created, which RecyclerView always does before
        // the first bind, so onBindViewHolder can read them.
        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_layout_alltheme, parent, false);
        return new videoviewloader(view);
    }

    @Override
    public void onBindViewHolder(videoviewloader holder, final int position) {
        Glide.with(context).load(themearray[position]).centerCrop().into(holder.themeimg);
        holder.themename.setText(themename[position]);

        // The stored value is a color resource id, resolved through ContextCompat.getColor before
        // tinting; R.color.theme1 is the fallback.
        final int colorCode = sharedPreferences.getInt("THEME_COLOR", R.color.theme1);
        ImageViewCompat.setImageTintList(holder.themecheck, ColorStateList.valueOf(ContextCompat.getColor(context, colorCode)));

        Log.d("DEVLOG", "onBindViewHolder: " + sharedPreferences.getInt("THEME", 0));
        // Only the item at index "THEME" (default 0) shows the check, so the first theme is marked
        // until another index is stored.
        if (sharedPreferences.getInt("THEME", 0) == position) {
            holder.themecheck.setVisibility(View.VISIBLE);
        } else {
            holder.themecheck.setVisibility(View.GONE);
        }

        holder.mainrelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedpos = position;
                // notifyDataSetChanged rebinds every item, which re-reads the "THEME" preference
                // and tint for all of them.
                notifyDataSetChanged();
                loadadmobads(context, AD_ThemeChange_Activity.class,selectedpos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return themearray.length;
    }

    public static class videoviewloader extends RecyclerView.ViewHolder {
        ImageView themeimg, themecheck;
        TextView themename;
        CardView crdlyt;
        RelativeLayout mainrelative;

        public videoviewloader(View itemView) {
            super(itemView);
            themeimg = (ImageView) itemView.findViewById(R.id.themeimg);
            themecheck = (ImageView) itemView.findViewById(R.id.themecheck);
            themename = (TextView) itemView.findViewById(R.id.themename);
            mainrelative = itemView.findViewById(R.id.mainrelative);
        }
    }

    /**
     * Same ad gate as the settings screen, except the destination gets the tapped index. The
     * listener casts main to AppCompatActivity, so the adapter's context must be one.
     */
    public void loadadmobads(Context main, Class<?> start,int selectedpos) {
        if(Constant.isOnline(main)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                    Dialog dialog = new Dialog(main);
                    dialog.setContentView(LayoutInflater.from(main).inflate(R.layout.ad_load_dialog, null));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    // The loading dialog cannot be cancelled and is dismissed only once the ad
                    // loads or fails.
                    dialog.show();
                    InterstitialAd mInterstitialAd = new InterstitialAd(main);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // If the activity is below STARTED, the ad is not shown and this
                            // callback goes on to the theme screen, as onAdClosed would.
                            if (((AppCompatActivity) main).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                InviteLoop_Const.isintertial_loaded=true;
                                mInterstitialAd.show();
                            } else {
                                CallIntent(main,start,selectedpos);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();
                            ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed load still opens the theme screen, without
                                    // resetting start_admob.
                                    CallIntent(main,start,selectedpos);
                                }
                            });
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClosed() {
                            ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    InviteLoop_Const.isintertial_loaded =false;
                                    // start_admob goes back to 0, so later taps open the theme
                                    // screen directly until the counter reaches Adshowsec again.
                                    InviteLoop_Const.start_admob = 0;
                                    CallIntent(main,start,selectedpos);
                                }
                            });
                        }
                    });
                } else {
                    CallIntent(main,start,selectedpos);
                }
            } else {
                CallIntent(main,start,selectedpos);
            }
        } else {
            CallIntent(main,start,selectedpos);
        }
    }
    /**
     * Uses main.startActivity, since the adapter is not a Context. For example, tapping the third
     * card passes POSITION 2, and FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing
     * AD_ThemeChange_Activity.
     */
    public void CallIntent(Context main, Class<?> start,int selectedpos) {
        Intent intent = new Intent(main, start);
        intent.putExtra("POSITION",selectedpos);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        main.startActivity(intent);
    }

}
