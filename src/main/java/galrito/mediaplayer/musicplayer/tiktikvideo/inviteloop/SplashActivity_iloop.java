/*
 * Shows the launch screen, starts background setup and decides when and how to move on to
 * MainActivity_iloop. onCreate fires network posts (the promoted-app list through AdDataExitFetch
 * and, on first launch only, the download report through downloadcounter). After a 5 s delay it
 * checks the storage permissions, showing a card whose button requests them if either is missing,
 * or else calling nextActivity. nextActivity reads the flag that AdDataExitFetch stored in
 * InviteLoop_Const; when online and that flag is "YES", it loads an interstitial and polls every 2
 * s until the load finishes or the count runs out. onDestroy cancels all pending handler work.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.onesignal.OneSignal;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.MyService;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment.AD_Micromp_GetVideos_win;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity_iloop extends AppCompatActivity {

    Button btnallow;
    CardView per_dialog_card;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Preference file shared by the splash for the first-launch flag and the saved theme colour
     * and wallpaper.
     */
    public static final String MyPREFERENCES = "MySharedPref" ;
    /**
     * Request code matched in onRequestPermissionsResult; results under any other code are ignored
     * there.
     */
    public static final int MY_PERMISSIONS_REQUEST_CODE = 10;
    /**
     * Defaults to true but is replaced in onCreate by the stored FIRST_APP value before anything
     * reads it.
     */
    boolean isFirstTime = true;
    AD_Micromp_GetVideos_win gv = new AD_Micromp_GetVideos_win();

    ImageView img;
    public static AdLoader.Builder builder;

    /**
     * Static, so the promoted-app list outlives this activity and is shared by every instance in
     * the process; onCreate fetches only while it is empty.
     */
    public static ArrayList<Ads_MoreApps_iloop> arrAdData = new ArrayList<>();
    public static ArrayList<AD_VideoViewInfo_win> AllVideosData1 = new ArrayList<>();
    private Handler mHandler;
    public Runnable myRunnable;


    private InterstitialAd mInterstitialAd1;
    /**
     * Set true by both the load callback and the load-failure callback, so it means the load has
     * finished, not that it succeeded; the poll checks isLoaded separately.
     */
    private boolean adloaded = false;
    /**
     * Counts poll time in steps of 2; each tick adds 2 before comparing with 8.
     */
    int adcounter = 0;
    ThemePreference util;
    int ThemeColor;
    int ThemeWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        per_dialog_card = findViewById(R.id.per_dialog_card);
        btnallow = findViewById(R.id.btnallow);

        if(arrAdData.size() <=0){
            AdDataExitFetch();
        }

        // Bound to the main looper, so the delayed permission check and the ad poll both run on
        // the UI thread and can touch views.
        mHandler = new Handler(Looper.getMainLooper());

        OneSignal.startInit(this).init();


        sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // FIRST_APP is absent on a fresh install, so the default true marks the first launch; it
        // is written false below.
        isFirstTime = sharedPreferences.getBoolean("FIRST_APP", true);
        // The stored theme values are resource ids, defaulting to theme1 and tt1, and they are
        // copied into a ThemePreference right away.
        ThemeColor = sharedPreferences.getInt("THEME_COLOR", R.color.theme1);
        ThemeWallpaper = sharedPreferences.getInt("THEME_WALLPAPER", R.drawable.tt1);

        util = new ThemePreference();
        util.setThemeColor(ThemeColor);
        util.setThemeWallpaper(ThemeWallpaper);

        Log.d("SPLASH THEME",ThemeColor +" "+ThemeWallpaper);


        img = findViewById(R.id.img);
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.scale_down);
        img.startAnimation(slideDown);

        // Starts MyService on every launch, first or not.
        startService(new Intent(this, MyService.class));

        // Both branches schedule the same permission check after 5000 ms; only the first launch
        // also reports the download and clears FIRST_APP, and commit writes that flag
        // synchronously before the code continues.
        if (isFirstTime) {
            downloadcounter();
            editor.putBoolean("FIRST_APP", false).commit();

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Below API 23 storage permissions are granted at install time, so the check
                    // is skipped and nextActivity runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(SplashActivity_iloop.this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(SplashActivity_iloop.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // If either permission is missing, the card is shown instead of moving
                            // on, and the flow then waits for a tap on btnallow.
                            per_dialog_card.setVisibility(View.VISIBLE);
                        } else {
                            nextActivity();
                        }
                    } else {
                        nextActivity();
                    }
                }
            };
            mHandler.postDelayed(r, 5000);
        } else {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(SplashActivity_iloop.this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(SplashActivity_iloop.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            per_dialog_card.setVisibility(View.VISIBLE);
                        } else {
                            nextActivity();
                        }
                    } else {
                        nextActivity();
                    }

                }
            };
            mHandler.postDelayed(r, 5000);
        }

        // Hides the card and asks for both storage permissions at once under
        // MY_PERMISSIONS_REQUEST_CODE. The request is made only while at least one of them is
        // still missing, and the answer arrives in onRequestPermissionsResult.
        btnallow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PERMISSION", "CLICKED");
                per_dialog_card.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(SplashActivity_iloop.this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(SplashActivity_iloop.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SplashActivity_iloop.this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CODE);
                    }
                }
            }
        });

    }


    /**
     * Posts the package name to get_all_ads_service.php and stores data.is_ad_screen_active in
     * InviteLoop_Const.isAppEnable; when that value is "YES", it appends each top_app entry to
     * arrAdData. nextActivity reads the flag later, so a response that arrives after nextActivity
     * has run is not seen by that call. Network errors are ignored.
     */
    public void AdDataExitFetch(){

        final StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST,
                InviteLoop_Const.HOST_URL+"get_all_ads_service.php",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("ADS RESPONSE",response);

                            JSONObject responseJson = new JSONObject(response);
                            JSONObject jsonObject = responseJson.getJSONObject("data");
                            // getString throws JSONException if data or this key is missing; the
                            // catch below only logs it, and isAppEnable keeps its earlier value.
                            InviteLoop_Const.isAppEnable = jsonObject.getString("is_ad_screen_active");

                            Log.d("ADS",InviteLoop_Const.isAppEnable);

                            // Only the exact string "YES" counts; any other value, such as "yes",
                            // skips the list.
                            if (InviteLoop_Const.isAppEnable.equals("YES"))
                            {

                                JSONArray Ads_array = jsonObject.getJSONArray("top_app");

                                for (int i = 0; i < Ads_array.length(); i++) {
                                    // Removes every tab-plus-space pair from the name; a lone tab
                                    // or a lone space stays.
                                    String app_name =  Ads_array.getJSONObject(i).getString("app_name").replace("\t ","");
                                    String package_name =  Ads_array.getJSONObject(i).getString("package_name");
                                    String app_icon =  Ads_array.getJSONObject(i).getString("app_icon");

                                    Ads_MoreApps_iloop ap = new Ads_MoreApps_iloop();

                                    ap.setApp_name(app_name);
                                    ap.setPackage_name(package_name);
                                    ap.setApp_icon(app_icon);

                                    arrAdData.add(ap);
                                    // Hands the shared list to Ads_MoreApps_iloop after each
                                    // append, not once after the loop.
                                    Ads_MoreApps_iloop.setArrAdDataExit(arrAdData);
                                }

                                Log.d("ADS",""+arrAdData.size());


                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            // Volley sends these pairs as the form-encoded POST body.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("packagename",getPackageName());
                return params;

            }
        };

        // Each call creates a new request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE:
                // Only the first result, READ_EXTERNAL_STORAGE as ordered in the request, decides.
                // Denial, or an interrupted request with no results, closes the splash without
                // opening MainActivity_iloop.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("PERMISSION", "GRANTED");
                    if (!isFirstTime)
                        nextActivity();
                    else
                        nextActivity();
                } else {
                    Log.d("PERMISSION", "NOT GRANTED");
                    finish();
                }
                break;
        }
    }

    /**
     * Opens MainActivity_iloop directly when offline or when the ad screen is not enabled.
     * Otherwise it starts an interstitial load and a 2 s poll that chooses between showing the ad
     * and moving on.
     */
    public void nextActivity() {


        if (Constant.isOnline(SplashActivity_iloop.this)) {

            // isAppEnable holds what AdDataExitFetch stored, and only if that post's response has
            // arrived by now.
            if (InviteLoop_Const.isAppEnable.equals("YES")) {

                loadads();
                // Polls every 2 seconds until the ad is ready or 8 "seconds" have been counted
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Ticks at 2, 4, 6 and 8 s after nextActivity give counts of 2, 4, 6 and
                        // 8; with no finished load, the fourth tick reaches 8 and opens
                        // MainActivity_iloop.
                        adcounter = adcounter + 2;
                        Log.d("mysearviceTime - ", adloaded + "");
                        if (adloaded) {

                            // A finished load can still be a failed one, so isLoaded decides
                            // whether there is an ad to show.
                            if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
                                // Once the ad is shown, MainActivity_iloop is opened from
                                // onAdClosed, not here.
                                mInterstitialAd1.show();
                                InviteLoop_Const.isintertial_loaded = true;

                                Log.d("mysearviceTime", "Next Activity");
                                mHandler.removeCallbacks(myRunnable);

                            } else {
                                // Records in the shared InviteLoop_Const that no interstitial was
                                // shown before moving on.
                                InviteLoop_Const.isintertial_loaded = false;

                                Constant.CallIntent(SplashActivity_iloop.this, MainActivity_iloop.class);
                                mHandler.removeCallbacks(myRunnable);
                            }
                        } else {
                            if (adcounter >= 8) {
                                Log.d("mysearviceTime", "Finish Next Activity");
                                Constant.CallIntent(SplashActivity_iloop.this, MainActivity_iloop.class);
                                mHandler.removeCallbacks(myRunnable);
                            } else {
                                Log.d("mysearviceTime", "2 Sec Continue");
                                mHandler.postDelayed(myRunnable, 2000);
                            }
                        }
                    }
                };
                // The first tick runs 2 s after nextActivity, not at once.
                mHandler.postDelayed(myRunnable, 2000);
            }else {
                Constant.CallIntent(SplashActivity_iloop.this, MainActivity_iloop.class);


            }
        }else {
            Constant.CallIntent(SplashActivity_iloop.this, MainActivity_iloop.class);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The 5 s wait and the ad poll must not run for a splash the user has left or that was
        // recreated, or each would open MainActivity_iloop again.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reports the install by posting the package name to update_app_download_service.php; the
     * reply is only logged and errors are ignored. onCreate calls it only on the first launch.
     */
    public void downloadcounter(){


        final StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST,
                InviteLoop_Const.HOST_URL+"update_app_download_service.php",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("DOWNLOAD",response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("packagename", getPackageName());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    private void loadads(){
        // Builds a new InterstitialAd on every call, replacing any earlier one held in
        // mInterstitialAd1.
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);

        AdRequest adRequest = new AdRequest.Builder().build();


        mInterstitialAd1.loadAd(adRequest);
        mInterstitialAd1.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adloaded = true;
                Log.e("uvs_ads_load", "onAdLoad: ");
                Log.d("mysearviceTime", "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adloaded = true;
                Log.e("uvs_ads_load_fail", "onAdFailedToLoad: " + adError.getCode());
                Log.d("mysearviceTime", "failed to load: ");
                // The failure path opens MainActivity_iloop itself instead of waiting for the next
                // poll tick. Once the poll has reached its limit of 8 it has opened it already, so a
                // later failure opens nothing.
                if (adcounter < 8) {
                    mHandler.removeCallbacks(myRunnable);
                    Constant.CallIntent(SplashActivity_iloop.this, MainActivity_iloop.class);
                }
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

            // Moves on once the user dismisses the shown interstitial; the poll stopped reposting
            // itself when it called show.
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.

                Constant.CallIntent(SplashActivity_iloop.this, MainActivity_iloop.class);
            }
        });
    }
}
