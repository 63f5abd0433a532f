/*
 * Previews the themes in a swipeable pager and lets the user pick one. The screen opens on the
 * index passed in the intent and shows that theme's name, background and button tint. The button
 * reads "In Use" when that index matches the one saved under THEME in the MySharedPref
 * preferences. Page listeners keep the title, background and tint in step with the pager, and a
 * button click saves the current page's index, drawable and color. Back and up store
 * "ThemeFragment" under "SET FREGMENT", then go through loadadmobads, which may show an
 * interstitial before CallIntent opens MainActivity_iloop.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Themes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.ocnyang.pagetransformerhelp.cardtransformer.AlphaPageTransformer;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.MainActivity_iloop;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

public class AD_ThemeChange_Activity extends AppCompatActivity {
    ViewPager themeviewpager;
    Toolbar toolbar;
    /**
     * Parallel arrays copied from one ThemeClass, so a single page index selects the matching
     * background drawable, color resource and name.
     */
    int[] themearray, themecolor,theme_ss;
    String[] themename;
    ThemeClass themeClass;
    RelativeLayout relativeLayout;
    Button btntheme;
    /**
     * pos is the page the screen opened on; defpos is the index saved as in use, and the click
     * handler updates it so onPageSelected can relabel the button.
     */
    int pos, defpos;
    SharedPreferences sharedPreferences;
    ThemePreference util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad__theme_change);

        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);

        util = new ThemePreference();
        toolbar = findViewById(R.id.toolbar);
        relativeLayout = findViewById(R.id.ryt);
        btntheme = findViewById(R.id.btntheme);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        themeClass = new ThemeClass();
        themearray = themeClass.themes;
        themecolor = themeClass.themecolor;
        themename = themeClass.themename;
        theme_ss = themeClass.theme_ss;

        themeviewpager = findViewById(R.id.themeviewpager);
        // POSITION defaults to 0, the first theme, and must be below the array length (13 in
        // ThemeClass) for the lookups that follow.
        pos = getIntent().getIntExtra("POSITION", 0);
        themeviewpager.setAdapter(new AD_MyPagerAdapter(this, themeviewpager));
        themeviewpager.setPageMargin(85);
        themeviewpager.setPageTransformer(true, new AlphaPageTransformer());


        // The page listener is only added after setCurrentItem, so this first title, background
        // and tint are set here rather than by onPageSelected.
        setTitle(themename[pos]);
        relativeLayout.setBackgroundResource(themearray[pos]);
        btntheme.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), themecolor[pos])));
        themeviewpager.setCurrentItem(pos);
        defpos = sharedPreferences.getInt("THEME", 0);
        if (defpos == pos) {
            btntheme.setText("In Use");
        }


        themeviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag toward the next page the reported position equals the current
                // item, so this re-applies the current theme rather than the neighbour's until
                // onPageSelected switches it.
                if (themeviewpager.getCurrentItem() == position) {
                    setTitle(themename[position]);
                    relativeLayout.setBackgroundResource(themearray[position]);
                    btntheme.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), themecolor[position])));
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The label is recomputed against defpos on every selection, so returning to the
                // saved theme shows "In Use" again.
                if (defpos == position) {
                    btntheme.setText("In Use");
                } else {
                    btntheme.setText("SET");
                }
                setTitle(themename[position]);
                relativeLayout.setBackgroundResource(themearray[position]);
                btntheme.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), themecolor[position])));
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });


        btntheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btntheme.setText("In Use");
                // defpos is updated before saving so later page changes compare against the new
                // choice.
                defpos = themeviewpager.getCurrentItem();
                // Saves the index plus the drawable and color resource ids under three keys, each
                // in its own edit; commit writes synchronously on the UI thread.
                sharedPreferences.edit().putInt("THEME", themeviewpager.getCurrentItem()).commit();
                sharedPreferences.edit().putInt("THEME_WALLPAPER", themearray[themeviewpager.getCurrentItem()]).commit();
                sharedPreferences.edit().putInt("THEME_COLOR", themecolor[themeviewpager.getCurrentItem()]).commit();

                // The same color and wallpaper ids are also handed to the ThemePreference
                // instance.
                util.setThemeColor(themecolor[themeviewpager.getCurrentItem()]);
                util.setThemeWallpaper(themearray[themeviewpager.getCurrentItem()]);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        homeNavigation();
        // Returning true reports the up action as handled, so the default up navigation does not
        // also run.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity is not finished here; leaving depends on the
        // activity that CallIntent starts.
        homeNavigation();
    }


    public void homeNavigation() {
        // Committed before navigating, so the preference is written before MainActivity_iloop
        // starts.
        sharedPreferences.edit().putString("SET FREGMENT", "ThemeFragment").commit();
        loadadmobads(this, MainActivity_iloop.class);

    }

    /**
     * Only when the device is online, isAppEnable equals "YES" and start_admob has reached
     * Adshowsec does it request an interstitial; on each other branch it calls CallIntent at once.
     */
    public void loadadmobads(final Context main, final Class<?> start) {
        if (Constant.isOnline(main)) {

            if (InviteLoop_Const.isAppEnable.equals("YES")) {

                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                    // The loading dialog cannot be cancelled, so it stays on screen until the load
                    // succeeds or fails.
                    final Dialog dialog = new Dialog(main);
                    dialog.setContentView(LayoutInflater.from(main).inflate(R.layout.ad_load_dialog, null));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.show();

                    final InterstitialAd mInterstitialAd = new InterstitialAd(main);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // Cast assumes main is an AppCompatActivity. The ad is shown only
                            // while that activity is at least STARTED. Otherwise this goes on as
                            // onAdClosed would.
                            if (((AppCompatActivity) main).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // The flag is set before show and cleared again in onAdClosed.
                                InviteLoop_Const.isintertial_loaded = true;

                                mInterstitialAd.show();
                            } else {
                                // The ad is loaded here but not shown, so start_admob is not reset
                                // and the next call can try again.
                                CallIntent(main, start);
                            }

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            // On failure navigation goes ahead without changing start_admob or
                            // isintertial_loaded.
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
                                    InviteLoop_Const.isintertial_loaded = false;
                                    // Resetting to 0 means later calls skip the ad until
                                    // start_admob reaches Adshowsec again.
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
        } else {
            CallIntent(main, start);
        }
    }


    public void CallIntent(Context main, Class<?> start) {
        Intent intent = new Intent(main, start);
        // With CLEAR_TOP, if the target is already in the task, the activities above it, this one
        // included, are cleared and the target comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
