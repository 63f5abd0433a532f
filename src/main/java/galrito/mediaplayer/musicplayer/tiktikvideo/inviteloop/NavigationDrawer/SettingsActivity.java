/*
 * Shows a settings screen whose background and title color come from the "MySharedPref"
 * preferences, with buttons to share the app, rate it, open the privacy policy and open themes.
 * The theme button and the back key both reach MainActivity_iloop through loadadmobads. That
 * method may first show an interstitial ad, depending on connectivity, the shared
 * InviteLoop_Const.isAppEnable switch and the start_admob counter compared against Adshowsec.
 * onResume clears the shared isintertial_loaded flag and may fill native_full_setting with a
 * native ad.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.MainActivity_iloop;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

public class SettingsActivity extends AppCompatActivity {
    Button btnshareapp, btnrateapp, btnpolicy, btntheme;
    LinearLayout setting_layout;
    TextView txt_setting;
    /**
     * Read once in onCreate for the theme values and used again by the theme button listener to
     * store the fragment choice.
     */
    SharedPreferences sharedPreferences;
    RelativeLayout native_full_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Fullscreen is requested after setContentView, so the layout is inflated before the
        // status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setting_layout = findViewById(R.id.setting_layout);
        btnshareapp = findViewById(R.id.btnshareapp);
        btnrateapp = findViewById(R.id.btnrateapp);
        btnpolicy = findViewById(R.id.btnpolicy);
        btntheme = findViewById(R.id.btntheme);
        txt_setting = findViewById(R.id.txt_setting);
        native_full_setting = findViewById(R.id.native_full_setting);

        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // Both values are resource ids stored as ints; when a key is absent, the defaults
        // R.drawable.tt1 and R.color.theme1 apply.
        int ThemeWallpaper = sharedPreferences.getInt("THEME_WALLPAPER", R.drawable.tt1);
        int ThemeColor = sharedPreferences.getInt("THEME_COLOR", R.color.theme1);

        setting_layout.setBackgroundResource(ThemeWallpaper);
        // ThemeColor is a color resource id, so it is resolved through getResources().getColor
        // rather than passed straight to setTextColor.
        txt_setting.setTextColor(getResources().getColor(ThemeColor));

        btnshareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intentt = new Intent(Intent.ACTION_SEND);
                    intentt.setType("text/plain");
                    String sharenow = "\nLet me recommend you this application\n\n";
                    // The store listing uses a fixed package string rather than getPackageName().
                    sharenow = sharenow + "https://play.google.com/store/apps/details?id=" + "galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop" + "\n\n";
                    intentt.putExtra(Intent.EXTRA_SUBJECT, "Live Video Chat");
                    intentt.putExtra(Intent.EXTRA_TEXT, sharenow);
                    // Any exception from building or starting the chooser is caught and ignored,
                    // so the tap then has no visible effect.
                    startActivity(Intent.createChooser(intentt, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        btnrateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: scheme only resolves when a store app is installed; otherwise
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SettingsActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.CallIntent(SettingsActivity.this, PrivacyPolicyActivity.class);
            }
        });

        btntheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the "SET FREGMENT" value is stored before
                // loadadmobads starts the next activity.
                sharedPreferences.edit().putString("SET FREGMENT", "ThemeFragment").commit();
                loadadmobads(SettingsActivity.this, MainActivity_iloop.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared each time this screen returns to the foreground, including after an
        // interstitial closes.
        InviteLoop_Const.isintertial_loaded = false;
        // The native ad is requested only when the shared switch equals "YES" and
        // Constant.isOnline reports a connection; equals is called on isAppEnable, so that field
        // must be non-null.
        if (InviteLoop_Const.isAppEnable.equals("YES") && Constant.isOnline(this)) {
            Constant.loadNativeAds_full(this, native_full_setting);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never simply finishes this screen; it routes
        // to MainActivity_iloop the same way the theme button does.
        loadadmobads(SettingsActivity.this, MainActivity_iloop.class);
    }

    /**
     * Navigates to start, showing an interstitial first only when online, the switch is "YES" and
     * start_admob has reached Adshowsec. For example, with Adshowsec 30 and start_admob 12, it
     * navigates at once; with start_admob 30, it shows the loading dialog and requests an ad. The
     * listener casts main to AppCompatActivity, so main must be one.
     */
    public void loadadmobads(Context main, Class<?> start) {
        if (Constant.isOnline(main)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                    Dialog dialog = new Dialog(main);
                    dialog.setContentView(LayoutInflater.from(main).inflate(R.layout.ad_load_dialog, null));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The dialog cannot be cancelled by the user; it is dismissed only in
                    // onAdLoaded or onAdFailedToLoad.
                    dialog.setCancelable(false);
                    dialog.show();
                    InterstitialAd mInterstitialAd = new InterstitialAd(main);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest1);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // The ad is shown only when main is at least STARTED, so show() is not
                            // called while the screen is stopped or destroyed.
                            if (((AppCompatActivity) main).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                InviteLoop_Const.isintertial_loaded = true;
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();
                            ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On a failed load, the user still goes to the target screen,
                                    // and the counter is left unchanged.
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

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            ((AppCompatActivity) main).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resetting start_admob to 0 means the next interstitial waits
                                    // until the counter again reaches Adshowsec.
                                    InviteLoop_Const.start_admob = 0;
                                    InviteLoop_Const.isintertial_loaded = false;
                                    CallIntent(main, start);
                                }
                            });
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
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of start in
        // the task. startActivity here is this activity's own, not main's.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
