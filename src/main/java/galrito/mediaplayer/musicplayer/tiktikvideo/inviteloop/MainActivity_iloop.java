/*
 * Runs the app's main screen: a container that swaps among video, music, reels, game and theme
 * fragments, chosen from bottom tabs or a sliding side menu, with a bound video playback service
 * and interstitial ads placed before navigation. onCreate starts and binds VideoService through
 * inItService; when opened with ACTION_VIEW, it fills the shared GlobalVar singleton with a
 * one-item playlist and starts popup playback, either right away or from onServiceConnected.
 * Side-menu items store a fragment name under "SET FREGMENT" in SharedPreferences and hand this
 * activity's own class to the ad helper; onCreate reads that name, opens the matching fragment and
 * clears it. The ad helpers share static state in InviteLoop_Const, where start_admob measured
 * against Adshowsec decides whether an interstitial comes before the move.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.MyService;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.Game_Fragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Music.ui_guli.activities_guli.base_guli.AbsSlidingMusicPanelActivity_guli;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Music.ui_guli.fragments.mainactivity.library_guli.LibraryFragment_guli;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer.AD_EquilizerActivity_win;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer.PrivacyPolicyActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.NavigationDrawer.SettingsActivity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Themes.AD_Theme_fragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.TikTik.ReelsVideo_fragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.GlobalVar;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.Service.VideoService;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.kxUtil.kxUtils;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_Frgment_tablayout_win;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;

import java.util.ArrayList;

/**
 * Builds on the sliding music panel base activity; createContentView below supplies this screen's
 * layout wrapped in that panel, and the ButterKnife-annotated fields are filled in onCreate.
 */
public class MainActivity_iloop extends AbsSlidingMusicPanelActivity_guli {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.sliding_panel)
    FrameLayout sliding_panel;

    /**
     * Static, so it is shared by every instance; inItService assigns it, and startPopupMode uses
     * it as a sign that the service has been started at least once.
     */
    protected static Intent _playIntent;
    @BindView(R.id.txt_bottom_video)
    TextView txt_bottom_video;
    @BindView(R.id.img_bottom_video)
    ImageView img_bottom_video;
    @BindView(R.id.txt_bottom_music)
    TextView txt_bottom_music;
    @BindView(R.id.img_bottom_music)
    ImageView img_bottom_music;
    @BindView(R.id.txt_bottom_theme)
    TextView txt_bottom_theme;
    @BindView(R.id.img_bottom_theme)
    ImageView img_bottom_theme;
    @BindView(R.id.txt_bottom_tiktik)
    TextView txt_bottom_tiktik;
    @BindView(R.id.img_bottom_tiktik)
    ImageView img_bottom_tiktik;
    @BindView(R.id.txt_bottom_game)
    TextView txt_bottom_game;
    @BindView(R.id.img_bottom_games)
    ImageView img_bottom_games;
    @BindView(R.id.bottom_video)
    LinearLayout bottom_video;
    @BindView(R.id.bottom_music)
    LinearLayout bottom_music;
    @BindView(R.id.bottom_theme)
    LinearLayout bottom_theme;
    @BindView(R.id.bottom_tiktik)
    LinearLayout bottom_tiktik;
    @BindView(R.id.bottom_games)
    LinearLayout bottom_games;
    @BindView(R.id.img_main)
    ImageView img_main;
    /**
     * Holder for the banner AdView that onCreate adds when ads are enabled and the device is
     * online.
     */
    @BindView(R.id.bannerad)
    LinearLayout bannerad;
    /**
     * Clicking this area sends the user to the more-apps screen through the interstitial gate in
     * loadadmobads.
     */
    @BindView(R.id.ad_main)
    RelativeLayout ad_main;
    /**
     * Looked up with findViewById rather than bound; onCreate sets its background from the
     * ThemePreference wallpaper.
     */
    CoordinatorLayout mainlayout;

    Toolbar toolbar;
    /**
     * Root of the side-menu layout; its background comes from the THEME_WALLPAPER int stored in
     * SharedPreferences, not from ThemePreference.
     */
    RelativeLayout sider_drawer;

    /**
     * The side menu that onCreate builds; menu actions that leave the screen close it with an
     * animation first.
     */
    private SlidingRootNav slidingRootNav;
    private RelativeLayout allvid,music,Reels,Themes,Equilizer,setting,shareapp,policy,moreapp,rateapp,games;
    /**
     * Static, and replaced by a new banner on each onCreate that passes the enabled and online
     * checks.
     */
    public static AdView adView ;
    AppBarLayout appBarLayout;
    /**
     * Layout params of the app bar, captured once in onCreate; hideAppBar_Toolbar changes only
     * their height.
     */
    CoordinatorLayout.LayoutParams params;
    SharedPreferences sharedPreferences;
    /**
     * Supplies the highlight color for the selected bottom tab and the main background wallpaper.
     */
    ThemePreference util;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;

    /**
     * Reference to the process-wide singleton, taken when the activity is constructed; the
     * playlist, seek position and the bound service all live there.
     */
    GlobalVar mGlobalVar = GlobalVar.getInstance();

    /**
     * Set only after the overlay permission is granted in onActivityResult; from then on, every
     * service connection on this instance restarts popup playback.
     */
    boolean isNeedResumePlay = false;

    /**
     * Receives the VideoService binder; the service reference is stored in GlobalVar, so onCreate
     * and onDestroy detect a live binding by checking it for null.
     */
    protected ServiceConnection videoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only while the service's onBind returns a VideoService.VideoBinder.
            VideoService.VideoBinder binder = (VideoService.VideoBinder) service;
            GlobalVar.getInstance().videoService = binder.getService();

            // Resumes popup playback when the overlay permission was granted before this
            // reconnection.
            if (isNeedResumePlay) {
                startPopupMode();
            }

            // Set by onCreate when a file was opened from another app before the service was
            // bound.
            if (mGlobalVar.isOpenFromIntent) {
                // Clears the flag before playing, so a later reconnection does not replay the
                // opened file.
                mGlobalVar.isOpenFromIntent = !mGlobalVar.isOpenFromIntent;
                // Index 0 is the single item that onCreate put in videoItemsPlaylist.
                mGlobalVar.videoService.playVideo(0, false);
                showFloatingView(MainActivity_iloop.this, true);
                // Without the permission, the settings screen was started for a result, which a
                // finishing activity would never get. onActivityResult finishes then.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || Settings.canDrawOverlays(MainActivity_iloop.this)) {
                    finish();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only cleared here; the connected callback does not set it.
            isConnection = false;
        }
    };


    boolean isConnection = false;

    /**
     * The steps run in order: bind the views, start the service, handle an incoming file, set up
     * ads, restore the chosen fragment, then wire the bottom tabs and the side menu.
     */
    @Override
    protected void onCreate(Bundle  savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills every @BindView field; each of them is used further down in this method.
        ButterKnife.bind(this);
        // bindService reports its connection through a later main-thread callback, so
        // onServiceConnected runs after this method and sees the isOpenFromIntent flag set below.
        inItService();
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // 获取传入该activity的intent对象中data中对应的uri，uri.toString()即为所需视频路径
            String path = getIntent().getData().toString();
            // Wraps the incoming path as the playing item; its title is the file name taken from
            // the path.
            mGlobalVar.playingVideo = new AD_VideoViewInfo_win();
            mGlobalVar.playingVideo.setFilePath(path);
            mGlobalVar.playingVideo.setTitle(kxUtils.getFileNameFromPath(path));

            // A fresh list holding only the opened file, so index 0 in the playVideo calls points
            // to it.
            mGlobalVar.videoItemsPlaylist = new ArrayList<>();
            mGlobalVar.videoItemsPlaylist.add(mGlobalVar.playingVideo);

            // Unbound service: isOpenFromIntent is set, and onServiceConnected later plays the
            // one-item playlist and finishes. Bound service: playback starts now. finish() does
            // not return early, so the rest of onCreate still runs on this instance. While the
            // overlay permission is being asked for, onActivityResult finishes instead.
            if (mGlobalVar.videoService == null){
                mGlobalVar.isOpenFromIntent = true;
            }else {
                mGlobalVar.videoService.playVideo(0, false);
                showFloatingView(MainActivity_iloop.this, true);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || Settings.canDrawOverlays(MainActivity_iloop.this)) {
                    finish();
                }
            }
        }

        // Private preferences holding the pending fragment name and the side menu's wallpaper and
        // color.
        sharedPreferences=getSharedPreferences("MySharedPref",MODE_PRIVATE);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mainlayout=(CoordinatorLayout)findViewById(R.id.mainlayout);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        appBarLayout=(AppBarLayout)findViewById(R.id.app_bar);

        // The banner needs both the remote enable switch equal to "YES" and a network connection;
        // otherwise no AdView is created, and bannerad stays empty.
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(this)) {
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(InviteLoop_Const.ADMOB_BANNER_PUB_ID);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The AdView is added to the holder right after loadAd; the listener is set
                // afterwards.
                bannerad.addView(adView);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // A banner click marks isintertial_loaded; onResume clears it again when
                        // the user comes back.
                        InviteLoop_Const.isintertial_loaded = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override

                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Code to be executed when an ad request fails.
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                    }
                });
            }
        }





        setSupportActionBar(toolbar);
        toolbar.setTitle("Video");
        // Cast to CoordinatorLayout params because the app bar sits inside the CoordinatorLayout;
        // later height changes reuse this same object.
        params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();


        // The music panel starts overlaid and its holder hidden; hideSlidingPanel repeats this
        // whenever a tab is switched.
        slidingUpPanelLayout.setOverlayed(true);
        sliding_panel.setVisibility(View.GONE);

        // An empty default sends the choice to the final else branch, so a fresh start opens the
        // video fragment.
        String fragment_name= sharedPreferences.getString("SET FREGMENT","");
        // The defaults apply until the theme screen has stored a choice.
        int setwallpaper=sharedPreferences.getInt("THEME_WALLPAPER",R.drawable.tt1);
        int settheme=sharedPreferences.getInt("THEME_COLOR",R.color.theme1);

        util = new ThemePreference();

        mainlayout.setBackgroundResource(util.getThemeWallpaper());

        // Each recognized name opens its fragment, highlights its tab and clears the stored name;
        // for example, "MusicFragment" opens the library and writes "", so the next fresh start
        // shows video.
        if (fragment_name.equals("VideoFragment")){
            toolbar.setTitle("Video");
            selectColorVideo();
            openFragment(AD_Frgment_tablayout_win.newInstance("", ""));
            // commit() writes synchronously, so the one-shot choice is gone before any later read.
            sharedPreferences.edit().putString("SET FREGMENT","").commit();
        }else if (fragment_name.equals("MusicFragment")){
            // The activity's title, which the action bar shows after onCreate.
            setTitle("Music");
            selectColorMusic();
            openFragment(LibraryFragment_guli.newInstance("", ""));
            sharedPreferences.edit().putString("SET FREGMENT","").commit();
        }else if (fragment_name.equals("ReelsFragment")){
            // A height of 0 pixels collapses the app bar, giving the reels fragment the full
            // height.
            hideAppBar_Toolbar(0);
            selectColorTikTik();
            openFragment(ReelsVideo_fragment.newInstance("", ""));
            sharedPreferences.edit().putString("SET FREGMENT","").commit();
        }else if (fragment_name.equals("GameFragment")){
            setTitle("Games");
            selectColorGames();
            openFragment(Game_Fragment.newInstance("", ""));
            sharedPreferences.edit().putString("SET FREGMENT","").commit();
        }else if (fragment_name.equals("ThemeFragment")){
            setTitle("Theme");
            openFragment(AD_Theme_fragment.newInstance("", ""));
            selectColorTheme();
            sharedPreferences.edit().putString("SET FREGMENT","").commit();
        }else if (fragment_name.equals("GameFragment")){
            openFragment(Game_Fragment.newInstance("", ""));
            selectColorGames();
            sharedPreferences.edit().putString("SET FREGMENT","").commit();
        }else {
            // The pref is not cleared here, so an unrecognized stored name stays saved and lands
            // here again on the next start.
            selectColorVideo();
            openFragment(AD_Frgment_tablayout_win.newInstance("", ""));
        }



        bottom_video.setOnClickListener((View v) -> {

            // Bottom tabs pass a numeric code to the ad gate, which calls CallIntentNavigation
            // with it after any ad.
            loadadmobadsonNavigation(1);
        });
        bottom_music.setOnClickListener((View v) ->
        {
            // Tints the music tab on tap, before the ad gate finishes; selectColorMusic applies
            // the same color again when the switch happens.
            img_bottom_music.setColorFilter(ContextCompat.getColor(this, util.getThemeColor()));
            txt_bottom_music.setTextColor(ContextCompat.getColor(this, util.getThemeColor()));

            loadadmobadsonNavigation(2);
        });
        // The games tab skips the ad gate and swaps the fragment right away.
        bottom_games.setOnClickListener((View v) -> {

            toolbar.setTitle("Games");
            hideAppBar_Toolbar(110);
            hideSlidingPanel();
            selectColorGames();

            Game_Fragment fragment = new Game_Fragment();
            // Retained, so the fragment instance survives a configuration change of this activity.
            fragment.setRetainInstance(true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();

        });
        bottom_tiktik.setOnClickListener((View v) ->
        {

            loadadmobadsonNavigation(3);
        });
        bottom_theme.setOnClickListener((View v) -> {

            loadadmobadsonNavigation(4);
        });


        // Injects the menu layout around the content; the toolbar button toggles it, the saved
        // state brings back its open state, and the content ignores taps while it is open.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuLocked(false)
                .withToolbarMenuToggle(toolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(false)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer)
                .inject();
        // Set after inject, replacing the toggle icon that the builder put on the toolbar.
        toolbar.setNavigationIcon(R.drawable.side_menu);


        // One-time entrance animation on the main image.
        Animation animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.animate_windmill_enter);
        img_main.startAnimation(animationFadeIn);


        // Found only after inject(), because these views come from menu_left_drawer.
        sider_drawer=(RelativeLayout)findViewById(R.id.sider_drawer);


        sider_drawer.setBackgroundResource(setwallpaper);
        allvid=(RelativeLayout)findViewById(R.id.allvid);
        music=(RelativeLayout)findViewById(R.id.music);
        games=(RelativeLayout)findViewById(R.id.games);
        Reels=(RelativeLayout)findViewById(R.id.Reels);
        Themes=(RelativeLayout)findViewById(R.id.Themes);
        Equilizer=(RelativeLayout)findViewById(R.id.Equilizer);
        setting=(RelativeLayout)findViewById(R.id.setting);
        shareapp=(RelativeLayout)findViewById(R.id.shareapp);
        rateapp=(RelativeLayout)findViewById(R.id.rateapp);
        policy=(RelativeLayout)findViewById(R.id.policy);
        moreapp=(RelativeLayout)findViewById(R.id.moreapp);
        TextView text1=(TextView)findViewById(R.id.text1);
        ImageView videoimg=(ImageView)findViewById(R.id.videoimg);
        ImageView musicimg=(ImageView)findViewById(R.id.musicimg);
        ImageView gameimg=(ImageView)findViewById(R.id.gameimg);
        ImageView Reelsimg=(ImageView)findViewById(R.id.Reelsimg);
        ImageView themeimg=(ImageView)findViewById(R.id.themeimg);
        ImageView eqiimg=(ImageView)findViewById(R.id.eqiimg);
        ImageView settingimg=(ImageView)findViewById(R.id.settingimg);
        ImageView shareimg=(ImageView)findViewById(R.id.shareimg);
        ImageView rateimg=(ImageView)findViewById(R.id.rateimg);
        ImageView policyimg=(ImageView)findViewById(R.id.policyimg);
        ImageView moreappimg=(ImageView)findViewById(R.id.moreappimg);

        TextView txtversion=(TextView)findViewById(R.id.txtversion);

        try {
            // Reads this app's own version name; NameNotFoundException is only logged, leaving the
            // label as it is in the layout.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            txtversion.setText("Version "+version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Tints every side-menu icon with the stored theme color; the equalizer icon uses a color
        // filter instead of a tint list.
        text1.setTextColor(getResources().getColor(settheme));
        ImageViewCompat.setImageTintList(videoimg, ColorStateList.valueOf(ContextCompat.getColor(this,settheme)));
        ImageViewCompat.setImageTintList(musicimg, ColorStateList.valueOf(ContextCompat.getColor(this,settheme)));
        ImageViewCompat.setImageTintList(gameimg,ColorStateList.valueOf(ContextCompat.getColor(this, settheme)));
        ImageViewCompat.setImageTintList(Reelsimg, ColorStateList.valueOf(ContextCompat.getColor(this,settheme)));
        ImageViewCompat.setImageTintList(themeimg, ColorStateList.valueOf(ContextCompat.getColor(this,settheme)));
        eqiimg.setColorFilter(getResources().getColor(settheme));
        ImageViewCompat.setImageTintList(settingimg, ColorStateList.valueOf(ContextCompat.getColor(this,settheme)));
        ImageViewCompat.setImageTintList(shareimg, ColorStateList.valueOf(ContextCompat.getColor(this,settheme)));
        ImageViewCompat.setImageTintList(rateimg, ColorStateList.valueOf(ContextCompat.getColor(this,settheme)));
        ImageViewCompat.setImageTintList(policyimg, ColorStateList.valueOf(ContextCompat.getColor(this,settheme)));
        ImageViewCompat.setImageTintList(moreappimg, ColorStateList.valueOf(ContextCompat.getColor(this,settheme)));

        ad_main.setOnClickListener((View v) -> {

            loadadmobads(MainActivity_iloop.this, AP_MoreAppsActivity.class);


        });
        allvid.setOnClickListener((View v) ->
        {

            // Each fragment item records its target, then goes through the ad gate with this
            // activity as the destination; onCreate turns the stored name back into a fragment.
            sharedPreferences.edit().putString("SET FREGMENT","VideoFragment").commit();

            loadadmobads(MainActivity_iloop.this,MainActivity_iloop.class);
        });
        games.setOnClickListener((View v) ->
        {



            sharedPreferences.edit().putString("SET FREGMENT","GameFragment").commit();

            loadadmobads(MainActivity_iloop.this,MainActivity_iloop.class);
        });
        music.setOnClickListener((View v) ->
        {
            sharedPreferences.edit().putString("SET FREGMENT","MusicFragment").commit();
            loadadmobads(MainActivity_iloop.this,MainActivity_iloop.class);
        });
        Reels.setOnClickListener((View v) ->
        {
            sharedPreferences.edit().putString("SET FREGMENT","ReelsFragment").commit();

            loadadmobads(MainActivity_iloop.this,MainActivity_iloop.class);
        });
        Themes.setOnClickListener((View v) -> {
            sharedPreferences.edit().putString("SET FREGMENT","ThemeFragment").commit();
            loadadmobads(MainActivity_iloop.this,MainActivity_iloop.class);
        });
        Equilizer.setOnClickListener((View v) ->
        {
            // Closes the menu with animation before the equalizer screen opens through the ad
            // gate.
            slidingRootNav.closeMenu(true);
            loadadmobads(MainActivity_iloop.this,AD_EquilizerActivity_win.class);

        });
        setting.setOnClickListener((View v) -> {
            slidingRootNav.closeMenu(true);

            loadadmobads(MainActivity_iloop.this,SettingsActivity.class);
        });
        shareapp.setOnClickListener((View v) -> {
            slidingRootNav.closeMenu(true);

            try {
                // Plain-text share with a store link for the package; any failure to launch the
                // chooser is ignored.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Video Player");
                i.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop" + "\n\n");
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {

            }
        });
        rateapp.setOnClickListener((View v) -> {
            slidingRootNav.closeMenu(true);
            // Opens this package in a market app; with no app for the market scheme, a toast is
            // shown instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(MainActivity_iloop.this," unable to find market app",Toast.LENGTH_LONG).show();
            }
        });
        policy.setOnClickListener((View v) -> {
            slidingRootNav.closeMenu(true);
            // The privacy policy opens with no ad gate.
            Constant.CallIntent(MainActivity_iloop.this, PrivacyPolicyActivity.class);
        });

        moreapp.setOnClickListener((View v) -> {
            slidingRootNav.closeMenu(true);

            loadadmobads(MainActivity_iloop.this,AP_MoreAppsActivity.class);
        });
    }

    /**
     * Called by the base activity to get the content view; the window feature must be requested
     * before any content is attached.
     */
    @Override
    protected View createContentView() {
        // Removes the window title bar; the toolbar takes its place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Puts the my_demo layout inside the sliding music panel.
        return wrapSlidingMusicPanel(R.layout.my_demo);
    }

    /**
     * Replaces the container and adds the change to the back stack; commitAllowingStateLoss lets
     * it run after state has been saved, at the cost of losing the change if the state is
     * restored.
     */
    public void openFragment(final Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does not call super, so back presses never pop the fragment back stack; they stop both
     * services and then run the close-screen ad flow.
     */
    @Override
    public void onBackPressed() {


            // The service is stopped here; the binding, if any, is released in onDestroy.
            stopService(new Intent(this, MyService.class));

            stopService(new Intent(this, VideoService.class));

            loadadmobadsonClose(MainActivity_iloop.this, Ads_CloseActivity_iloop.class);

    }

    /**
     * size is in pixels; the callers pass 110 for a visible bar and 0 to collapse it.
     */
    public void hideAppBar_Toolbar(int size) {

        params.height = size;
        // Setting the same params object again makes the layout apply the new height.
        appBarLayout.setLayoutParams(params);
    }


    /**
     * Hides the music panel and its holder; each tab switch calls this so the panel does not cover
     * the new fragment.
     */
    public void hideSlidingPanel() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingUpPanelLayout.setOverlayed(true);
        sliding_panel.setVisibility(View.GONE);
    }
    public void inItService() {
        // Kept in the static field so startPopupMode can see that the service was started.
        _playIntent = new Intent(this, VideoService.class);
        try {
            // startService keeps the service running beyond the binding; on Android 8 and later it
            // throws IllegalStateException while the app is in the background, and the foreground
            // start is the fallback.
            startService(_playIntent);
        } catch (IllegalStateException ex) {
            ContextCompat.startForegroundService(this, _playIntent);
        }
        // BIND_AUTO_CREATE creates the service when needed, and onServiceConnected later stores it
        // in GlobalVar.
        bindService(_playIntent, videoServiceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Plays from the saved seek position with the flag set to true; the service in GlobalVar must
     * already be bound, and _playIntent only shows that inItService has run.
     */
    public void startPopupMode() {
        if (_playIntent != null) {
            GlobalVar.getInstance().videoService.playVideo(mGlobalVar.seekPosition,true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen sets no result (it comes back as RESULT_CANCELED), so whether the
        // permission was granted is read from the system. On a grant, isNeedResumePlay also makes
        // every later service connection restart popup playback, and the activity finishes as it
        // does when the permission was already there.
        if (requestCode == this.requestCode && Settings.canDrawOverlays(this)) {
            // Resuming and finishing happen only when the settings screen returns with the
            // permission granted; a denial leaves the activity open.
            isNeedResumePlay = true;
            startPopupMode();
            finish();
        }
    }
    /**
     * Request code for the overlay-permission screen. onActivityResult compares it against the
     * request code it is given.
     */
    int requestCode = 1;
    /**
     * Overlay permission is requested at runtime only from API 23; on API 22 and below popup
     * playback starts at once.
     */
    public void showFloatingView(Context context, boolean isShowOverlayPermission) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startPopupMode();

            return;
        }

        // API22以上要處理Draw over other app permission
        if (Settings.canDrawOverlays(context)) {
            // Example: on API 30 with the permission already granted, playback starts here;
            // without it, the flag decides whether the settings screen opens or nothing happens.
            startPopupMode();
        } else {
            if (isShowOverlayPermission) {

                // The result returns to onActivityResult, which resumes popup playback when the
                // permission has been granted.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())), requestCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A non-null service in GlobalVar is used as the sign that this connection was bound.
        if (GlobalVar.getInstance().videoService != null){
            unbindService(videoServiceConnection);
        }
    }

    //-----------------------------------------Ads-------------------------------------------//

    public void loadadmobadsonClose(Context mainAc, Class<?> activityClass) {
        // The close flow has no start_admob gate: when online with ads enabled, it shows an
        // interstitial from the first ad unit and then opens activityClass; otherwise it opens
        // activityClass at once.
        if (Constant.isOnline(mainAc)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {

                    Dialog dialog = new Dialog(mainAc);
                    LayoutInflater layoutInflater = LayoutInflater.from(mainAc);
                    View view = layoutInflater.inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    // A transparent background, so only the inflated dialog layout is
                    // visible, without the default window frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so only the ad callbacks below dismiss the loading dialog.
                    dialog.setCancelable(false);
                    dialog.show();

                    // A new interstitial on each call, loaded with an empty request.
                    InterstitialAd mInterstitialAd = new InterstitialAd(mainAc);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            Log.e("aaaa", "onAdLoaded: ");
                            // Marks an interstitial as loaded, then dismisses the dialog before
                            // showing the ad.
                            InviteLoop_Const.isintertial_loaded = true;
                            dialog.dismiss();
                            // show() runs only when the activity is at least STARTED; if not,
                            // neither the failure nor the close callback that navigates is
                            // reached.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                mInterstitialAd.show();
                            }

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            super.onAdFailedToLoad(adError);
                            // On a failed load, the dialog goes away and navigation proceeds as if
                            // no ad existed.
                            dialog.dismiss();


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Constant.CallIntent(mainAc, activityClass);
                                }
                            });

                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Closing the ad resets the counter that loadadmobads compares
                                    // with Adshowsec and clears the loaded flag before navigating.
                                    InviteLoop_Const.start_admob = 0;
                                    InviteLoop_Const.isintertial_loaded = false;
                                    Constant.CallIntent(mainAc, activityClass);

                                }
                            });
                        }
                    });
            } else {
                Constant.CallIntent(mainAc, activityClass);
            }
        } else {
            Constant.CallIntent(mainAc, activityClass);
        }
    }


    /**
     * Same dialog and interstitial flow as the close version, using the second ad unit and an
     * extra counter gate; opens activityClass after the ad, after a failed load, or at once when
     * any check fails.
     */
    public void loadadmobads(Context mainAc, Class<?> activityClass) {
        if (Constant.isOnline(mainAc)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                // Example: if Adshowsec were 3, a start_admob of 2 navigates with no ad, while 3
                // shows an ad and then resets start_admob to 0.
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {

                    Dialog dialog = new Dialog(mainAc);
                    LayoutInflater layoutInflater = LayoutInflater.from(mainAc);
                    View view = layoutInflater.inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    // The non-cancelable dialog stays up until the interstitial loads or fails.
                    dialog.show();

                    InterstitialAd mInterstitialAd = new InterstitialAd(mainAc);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            InviteLoop_Const.isintertial_loaded = true;
                            // The ad is shown only while the activity is at least STARTED.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show();
                            }


                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            super.onAdFailedToLoad(adError);
                            // A failed load falls through to plain navigation.
                            dialog.dismiss();


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Constant.CallIntent(mainAc, activityClass);
                                }
                            });

                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resetting start_admob to 0 means the next calls navigate
                                    // with no ad until the counter reaches Adshowsec again.
                                    InviteLoop_Const.start_admob = 0;
                                    InviteLoop_Const.isintertial_loaded = false;
                                    Constant.CallIntent(mainAc, activityClass);

                                }
                            });
                        }
                    });
                } else {
                    // Below the threshold, navigation happens with no ad.
                    Constant.CallIntent(mainAc, activityClass);
                }
            } else {
                Constant.CallIntent(mainAc, activityClass);
            }
        } else {
            Constant.CallIntent(mainAc, activityClass);
        }
    }


    /**
     * Same gate and dialog flow as loadadmobads, but the callback is CallIntentNavigation(tab)
     * instead of an activity launch. Only the close path resets start_admob, and
     * isintertial_loaded is left untouched here.
     */
    public void loadadmobadsonNavigation(int tab) {
        if (Constant.isOnline(this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                // The same start_admob against Adshowsec gate as loadadmobads.
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {

                    Dialog dialog = new Dialog(MainActivity_iloop.this);
                    LayoutInflater layoutInflater = LayoutInflater.from(MainActivity_iloop.this);
                    View view = layoutInflater.inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.show();

                    InterstitialAd mInterstitialAd = new InterstitialAd(MainActivity_iloop.this);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            Log.e("aaaa", "onAdLoaded: ");
                            // The loaded flag is not set in this variant.
                            dialog.dismiss();
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // Skipped unless the activity is at least STARTED, as in the other
                                // helpers.
                                mInterstitialAd.show();
                            }


                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // After a failed load, the tab switches with no ad.
                                    CallIntentNavigation(tab);
                                }
                            });

                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resets the counter, then switches the tab, so the next few
                                    // tab taps skip the ad.
                                    InviteLoop_Const.start_admob = 0;
                                    CallIntentNavigation(tab);


                                }
                            });
                        }
                    });
                } else {
                    // Each failed check switches the tab directly.
                    CallIntentNavigation(tab);
                }
            } else {
                CallIntentNavigation(tab);
            }
        } else {
            CallIntentNavigation(tab);
        }
    }

    /**
     * tab is the bottom-tab code: 1 video, 2 music, 3 reels, 4 theme. Any other value does nothing.
     * Each branch hides the music panel, sets the app bar height, highlights its tab and replaces
     * the container with a new retained fragment.
     */
    public void CallIntentNavigation(int tab) {
        if (tab == 1) {
            // Video tab: sets the title, hides the music panel, restores the 110-pixel app bar,
            // highlights the tab and shows a new tab-layout fragment.
            toolbar.setTitle("Video");
            hideSlidingPanel();
            hideAppBar_Toolbar(110);

            selectColorVideo();

            AD_Frgment_tablayout_win fragment = new AD_Frgment_tablayout_win();
            // Retained and tagged with its simple class name, so the fragment manager can find it
            // by that tag.
            fragment.setRetainInstance(true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else if (tab == 2) {
            toolbar.setTitle("Music");
            hideSlidingPanel();
            hideAppBar_Toolbar(110);

            selectColorMusic();

            LibraryFragment_guli fragment = new LibraryFragment_guli();
            fragment.setRetainInstance(true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();

        } else if (tab == 3) {
            // Reels collapses the app bar to 0 and leaves the toolbar title unchanged.
            hideAppBar_Toolbar(0);
            hideSlidingPanel();

            selectColorTikTik();

            ReelsVideo_fragment fragment = new ReelsVideo_fragment();
            fragment.setRetainInstance(true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else if (tab==4){
            // Theme tab: title, 110-pixel bar, hidden panel and highlight, then a new retained
            // theme fragment.
            toolbar.setTitle("Theme");
            hideAppBar_Toolbar(110);
            hideSlidingPanel();
            selectColorTheme();
            AD_Theme_fragment fragment = new AD_Theme_fragment();
            fragment.setRetainInstance(true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();        }
    }

    /**
     * Each selectColor method tints one bottom tab's icon and label with the theme color and
     * resets the other four to white, so exactly one tab looks selected.
     */
    private void selectColorGames() {
        img_bottom_games.setColorFilter(ContextCompat.getColor(this, util.getThemeColor()));
        txt_bottom_game.setTextColor(ContextCompat.getColor(this, util.getThemeColor()));

        img_bottom_theme.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_theme.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_video.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_video.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_music.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_music.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_tiktik.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_tiktik.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Highlights the theme tab; the video, music, reels and games tabs go white.
     */
    private void selectColorTheme() {
        img_bottom_theme.setColorFilter(ContextCompat.getColor(this, util.getThemeColor()));
        txt_bottom_theme.setTextColor(ContextCompat.getColor(this, util.getThemeColor()));

        img_bottom_video.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_video.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_music.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_music.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_tiktik.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_tiktik.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_games.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_game.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Highlights the reels tab; the other four go white.
     */
    private void selectColorTikTik() {
        img_bottom_tiktik.setColorFilter(ContextCompat.getColor(this,  util.getThemeColor()));
        txt_bottom_tiktik.setTextColor(ContextCompat.getColor(this,  util.getThemeColor()));

        img_bottom_video.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_video.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_music.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_music.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_theme.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_theme.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_games.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_game.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Highlights the music tab; the other four go white.
     */
    private void selectColorMusic() {
        img_bottom_music.setColorFilter(ContextCompat.getColor(this,  util.getThemeColor()));
        txt_bottom_music.setTextColor(ContextCompat.getColor(this,  util.getThemeColor()));

        img_bottom_video.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_video.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_tiktik.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_tiktik.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_theme.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_theme.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_games.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_game.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Public, unlike the other selectColor methods; highlights the video tab and whites out the
     * rest.
     */
    public void selectColorVideo() {
        img_bottom_video.setColorFilter(ContextCompat.getColor(this,  util.getThemeColor()));
        txt_bottom_video.setTextColor(ContextCompat.getColor(this,  util.getThemeColor()));

        img_bottom_music.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_music.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_tiktik.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_tiktik.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_theme.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_theme.setTextColor(ContextCompat.getColor(this, R.color.white));

        img_bottom_games.setColorFilter(ContextCompat.getColor(this, R.color.white));
        txt_bottom_game.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, including the return from an interstitial or a clicked banner.
        InviteLoop_Const.isintertial_loaded = false;

    }

}
