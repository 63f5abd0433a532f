/*
 * Runs the exit screen. It themes its views, wires buttons for exiting, privacy, sharing, more
 * apps and rating, and auto-scrolls a horizontal strip of promoted apps taken from the shared exit
 * list in Ads_MoreApps_iloop. The exit button opens a non-cancelable dialog that either leaves to
 * the home screen or returns to MainActivity_iloop. Back presses go through loadadmobads, which
 * may show an interstitial before returning. Ad behaviour depends on the shared InviteLoop_Const
 * values isAppEnable, start_admob and Adshowsec, plus Constant.isOnline. A Timer started in
 * onCreate drives the strip and is cancelled in onDestroy.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer.PrivacyPolicyActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Ads_CloseActivity_iloop extends AppCompatActivity {
    private RelativeLayout moreapps, rateus, share, privacy;
    private RelativeLayout nativelay;
    Button btnexit;
    SharedPreferences sharedPreferences;
    RelativeLayout relativeLayout_close;
    /**
     * Direction of the auto-scroll. It starts false (rightwards) and is flipped by the timer task
     * whenever the strip reaches an end.
     */
    private boolean scrollingLeft;
    private RecyclerView recycle_exit;
    /**
     * Created in onCreate and cancelled in onDestroy; its task runs on the Timer's own thread, not
     * the UI thread.
     */
    private Timer scrollTimer;
    /**
     * Supplies the wallpaper and color resource ids used to theme the background and buttons of
     * both the screen and the exit dialog.
     */
    ThemePreference util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_close);
        // The fullscreen flag hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        util = new ThemePreference();

        relativeLayout_close = findViewById(R.id.relativeLayout_close);

        share = findViewById(R.id.share);
        moreapps = findViewById(R.id.moreapps);
        privacy = findViewById(R.id.privacy);
        rateus = findViewById(R.id.rateus);

        nativelay = findViewById(R.id.nativelay);
        btnexit = findViewById(R.id.btnexit);
        relativeLayout_close.setBackgroundResource(util.getThemeWallpaper());

        // setBackgroundTintList exists only from API 21, so older devices keep the button's
        // default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnexit.setBackgroundTintList(getResources().getColorStateList(util.getThemeColor()));
        }
        btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, so its native ad container is filled again
                // each time.
                Dialog dialog = new Dialog(Ads_CloseActivity_iloop.this);
                dialog.setContentView(LayoutInflater.from(Ads_CloseActivity_iloop.this).inflate(R.layout.ad_close_dialog, null));
                dialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(
                                Color.TRANSPARENT));

                LinearLayout exit_no = dialog.findViewById(R.id.exit_no);
                LinearLayout exit_yes = dialog.findViewById(R.id.exit_yes);

                Button txt_yes = dialog.findViewById(R.id.txt_yes);
                Button txt_no = dialog.findViewById(R.id.txt_no);
                RelativeLayout native_full_close_dialog = dialog.findViewById(R.id.native_full_close_dialog);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    txt_yes.setBackgroundTintList(getResources().getColorStateList(util.getThemeColor()));
                    txt_no.setBackgroundTintList(getResources().getColorStateList(util.getThemeColor()));
                }

                // The dialog's native ad is requested only when the remote switch is "YES" and the
                // device is online; otherwise the container stays as the layout defines it.
                if (InviteLoop_Const.isAppEnable.equals("YES")) {
                    if (Constant.isOnline(Ads_CloseActivity_iloop.this)) {
                        Constant.loadNativeAds_full(Ads_CloseActivity_iloop.this, native_full_close_dialog);
                    }
                }
                txt_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A MAIN intent with the home category brings up the launcher, and
                        // finishAffinity then finishes this activity and those below it with the
                        // same affinity, so the whole app is left rather than just this page.
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addCategory(Intent.CATEGORY_HOME);
                        startActivity(i);
                        finishAffinity();
                    }
                });

                txt_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If MainActivity_iloop is already in the task, CLEAR_TOP finishes the
                        // activities above it, this one included.
                        Intent intent = new Intent(Ads_CloseActivity_iloop.this, MainActivity_iloop.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        dialog.dismiss();
                        startActivity(intent);
                    }
                });
                // Not cancelable, so back presses and outside taps leave it open; the user must
                // pick yes or no.
                dialog.setCancelable(false);
                dialog.show();
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation is handed to Constant.CallIntent, the same helper the ad path below
                // uses to move on.
                Constant.CallIntent(Ads_CloseActivity_iloop.this, PrivacyPolicyActivity.class);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or starting the chooser is swallowed, leaving the
                // screen as it was.
                try {
                    Intent s = new Intent(Intent.ACTION_SEND);
                    s.setType("text/plain");
                    s.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "\nLet me recommend you this application\n\n";
                    // The shared message names the package with a hard-coded id, not with
                    // getPackageName.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + "galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop" + "\n\n";
                    s.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(s, "choose one"));
                } catch (Exception ignored) {
                }
            }
        });

        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Ads_CloseActivity_iloop.this, AP_MoreAppsActivity.class));
            }
        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme targets an installed store app; when none handles it, the
                // catch shows a toast instead of crashing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);


                } catch (ActivityNotFoundException e) {

                    Toast.makeText(Ads_CloseActivity_iloop.this, " unable to find market app", Toast.LENGTH_LONG).show();

                }
            }
        });
        recycle_exit = findViewById(R.id.recycle_exit);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recycle_exit.setHasFixedSize(true);
        recycle_exit.setLayoutFrozen(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recycle_exit.setLayoutManager(linearLayoutManager);

        // Auto-scroll the exit app list back and forth, until onDestroy cancels the timer
        scrollTimer = new Timer("horizontalScrollViewTimer");
        // After a 1000 ms delay the task runs every 50 ms and moves the strip 3 px per run, about
        // 60 px per second. Because it runs on the Timer thread, it hands the view work to
        // runOnUiThread.
        scrollTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        Ads_CloseActivity_iloop.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each way, the strip reverses once it can scroll no further.
                                // A RecyclerView's own getScrollX() stays 0, so the room to the
                                // left is asked for with a negative direction.
                                if (scrollingLeft) {
                                    // At the left edge while heading left, the strip is nudged 3
                                    // px right and the direction switches to rightwards.
                                    if (!recycle_exit.canScrollHorizontally(-1)) {
                                        recycle_exit.smoothScrollBy(3, 0);
                                        scrollingLeft = false;
                                    } else {
                                        recycle_exit.smoothScrollBy(-3, 0);
                                    }
                                } else {
                                    // View.FOCUS_RIGHT is a positive constant, so this asks
                                    // whether content remains to the right.
                                    if (recycle_exit.canScrollHorizontally(View.FOCUS_RIGHT)) {
                                        recycle_exit.smoothScrollBy(3, 0);
                                    } else {
                                        // At the right edge, the strip is nudged 3 px back to the
                                        // left and starts heading left.
                                        recycle_exit.smoothScrollBy(-3, 0);
                                        scrollingLeft = true;
                                    }
                                }
                            }
                        });
                    }
                }, 1000, 50);

        // This tests the list SplashActivity_iloop.arrAdData holds before showAd swaps it for the
        // exit list.
        if (SplashActivity_iloop.arrAdData.size() > 0) {
            showAd();
        }
    }

    /**
     * Points SplashActivity_iloop.arrAdData at the shared exit list. If that list has entries, it
     * binds the list to the strip and attaches a tap handler that offers to open each app's store
     * page. With an empty list it calls callWhenAdNotVisible instead.
     */
    private void showAd() {
        // The reference itself is replaced, so from here on any code that reads
        // SplashActivity_iloop.arrAdData sees the exit list.
        SplashActivity_iloop.arrAdData = Ads_MoreApps_iloop.getArrAdDataExit();
        boolean adShown = true;
        if (SplashActivity_iloop.arrAdData.size() > 0) {
            adShown = true;
        } else {
            adShown = false;
        }

        if (adShown == true) {
            AdViewAdapter adviewAdapter = new AdViewAdapter(Ads_CloseActivity_iloop.this, SplashActivity_iloop.arrAdData);
            recycle_exit.setAdapter(adviewAdapter);
            // Clicks come from RecyclerTouchListener, which reports the adapter position of the
            // tapped child.
            recycle_exit.addOnItemTouchListener(new Ads_CloseActivity_iloop.RecyclerTouchListener(Ads_CloseActivity_iloop.this, recycle_exit, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Ads_CloseActivity_iloop.this);
                    builder.setMessage("Are You Want To Download This App?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The entry is looked up in the shared list only when yes is pressed,
                            // so this relies on that list still holding the same entries at that
                            // moment.
                            gotoAppStore(SplashActivity_iloop.arrAdData.get(position).getApp_name(), SplashActivity_iloop.arrAdData.get(position).getPackage_name());

                            Uri icon_uri = SplashActivity_iloop.arrAdData.get(position).getIcon_uri();

                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

                public void onLongClick(View view, int position) {

                }
            }));

        } else {
            callWhenAdNotVisible();
        }
    }

    /**
     * Tries the store app's details page first. If no activity handles the market scheme, it opens
     * the web listing for the same package.
     */
    private void gotoAppStore(String name, String Package_name) {
        try {
            this.startActivity(new Intent(
                    "android.intent.action.VIEW", Uri
                    .parse("market://details?id=" + Package_name)));

        } catch (ActivityNotFoundException anfe) {
            this.startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + Package_name)));
        }
    }

    /**
     * Callback through which RecyclerTouchListener reports a tapped item view and its adapter
     * position.
     */
    public interface ClickListener {
        void onClick(View view, int position);
    }

    /**
     * Turns raw touches on the strip into item taps by running each intercepted event through a
     * GestureDetector.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private Ads_CloseActivity_iloop.ClickListener clicklistener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final Ads_CloseActivity_iloop.ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            // Returning true from onSingleTapUp is what makes gestureDetector.onTouchEvent report
            // a completed tap; other gestures report false.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every intercepted event is fed to the detector, but the callback fires only when a
            // child lies under the touch and the detector reports a single tap. Returning false
            // leaves scrolling and child touch handling to the RecyclerView.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {


        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the shared interstitial-loaded flag each time this screen comes back to the
        // foreground.
        InviteLoop_Const.isintertial_loaded = false;
        // The bottom native ad is requested again on every resume, under the same switch and
        // online checks as the dialog ad.
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(Ads_CloseActivity_iloop.this)) {
                Constant.loadNativeAds_full(Ads_CloseActivity_iloop.this, nativelay);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never simply closes this screen; it always
        // leads to MainActivity_iloop, with or without an ad.
        loadadmobads(Ads_CloseActivity_iloop.this, MainActivity_iloop.class);
    }

    /**
     * Shows an interstitial only when online, the remote switch is "YES" and start_admob has
     * reached Adshowsec. In every other case it navigates straight to activityClass.
     */
    public void loadadmobads(Context main, Class<?> activityClass) {
        if (Constant.isOnline(main)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                    // The loading dialog is not cancelable, so it covers the screen until the ad
                    // loads or fails.
                    Dialog dialog = new Dialog(main);
                    dialog.setContentView(LayoutInflater.from(main).inflate(R.layout.ad_load_dialog, null));
                    dialog.getWindow()
                            .setBackgroundDrawable(new ColorDrawable(
                                    Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.show();

                    InterstitialAd mInterstitialAd = new InterstitialAd(main);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // If the activity is below STARTED when the ad arrives, the ad is not
                            // shown.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();
                            // On failure the user still moves on to activityClass, but without the
                            // start_admob reset that happens on close.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Constant.CallIntent(main, activityClass);
                                }
                            });
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }

                        @Override
                        public void onAdClosed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resetting start_admob to 0 restarts the count, which must
                                    // climb back to Adshowsec before the next interstitial is
                                    // tried.
                                    InviteLoop_Const.start_admob = 0;
                                    Constant.CallIntent(main, activityClass);
                                }
                            });
                        }
                    });
                } else {
                    Constant.CallIntent(main, activityClass);
                }
            } else {
                Constant.CallIntent(main, activityClass);
            }
        } else {
            Constant.CallIntent(main, activityClass);
        }
    }

    private void callWhenAdNotVisible() {

    }

    /**
     * Binds each Ads_MoreApps_iloop entry to a topapps item. Glide loads the icon from the
     * app_icon string, and the name goes into the label.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<Ads_MoreApps_Holder_iloop> {
        Context context;
        ArrayList<Ads_MoreApps_iloop> data = new ArrayList<>();

        public AdViewAdapter(Context context, ArrayList<Ads_MoreApps_iloop> data) {
            // Replaces the default empty list with the caller's list reference, so the adapter
            // shows whatever that list holds.
            this.data = data;
            this.context = context;
        }

        @Override
        public Ads_MoreApps_Holder_iloop onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topapps, parent, false);
            return new Ads_MoreApps_Holder_iloop(view);
        }

        @Override
        public void onBindViewHolder(Ads_MoreApps_Holder_iloop holder, int position) {
            // The position indexes the same list that getItemCount measures, so every bound
            // position has an entry.
            Ads_MoreApps_iloop adsdata = data.get(position);
            Glide.with(context)
                    .load(adsdata.getApp_icon())
                    .into(holder.appicon);
            holder.appname.setText(adsdata.getApp_name());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating scroll task so it posts no more work for this destroyed activity.
        scrollTimer.cancel();
        // This only requests a collection; the runtime may ignore it.
        Runtime.getRuntime().gc();
    }
}
