/*
 * Lists games read from the Realtime Database "games" node in a two-column grid, mixes native ads
 * into the list, and opens a tapped game in GameopenwebActivity, possibly after an interstitial.
 * Each onDataChange rebuilds the games and Dataset lists, then showAd builds a fresh adapter over
 * Dataset. When ads are enabled and the device is online, loadNativeAds requests up to four native
 * ads; once the loader is done, insertAdsInMenuItems splices them into Dataset and calls showAd
 * again. Tapping a game and pressing back both go through loadadmobads, which may show an
 * interstitial first. CallIntent then either starts the target activity or, when forad is 1,
 * completes the back press.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.Pojo.Game;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.MainActivity_iloop;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

import java.util.ArrayList;
import java.util.List;

public class AllGameActivity extends AppCompatActivity {

    private RecyclerView recycle_exit;
    /**
     * Game records from the latest snapshot in "name" order; they are copied into Dataset and
     * cleared on every data change.
     */
    ArrayList<Game> games;

    private DatabaseReference mFirebaseDatabase;
    private ValueEventListener gamesListener;
    private RecyclerTouchListener touchListener;
    /**
     * Recreated by every showAd call; the span lookup reads view types from whichever instance
     * this field currently holds.
     */
    GamesAdapter adViewAdapter;
    RelativeLayout root_all_game, nativelay_allgame;
    ThemePreference util;

    /**
     * View types returned by GamesAdapter.getItemViewType and matched by both the span lookup and
     * onCreateViewHolder.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;


    /**
     * Count passed to AdLoader.loadAds, so at most this many native ads arrive per load.
     */
    public static final int NUMBER_OF_ADS = 4;
    /**
     * Set to 1 only by onBackPressed; when it is 1, CallIntent performs the system back action
     * instead of starting an activity.
     */
    int forad = 0;
    private AdLoader adLoader;
    /**
     * Rows the adapter shows: Game objects, with UnifiedNativeAd objects spliced in by
     * insertAdsInMenuItems. The adapter holds this same list, so edits here change what it
     * displays.
     */
    private List<Object> Dataset = new ArrayList<>();
    /**
     * Native ads delivered by the current loader; cleared on each data change and read cyclically
     * when inserted.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_game);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recycle_exit = findViewById(R.id.recycle_exit);
        games = new ArrayList<>();
        recycle_exit.setHasFixedSize(true);
        recycle_exit.setNestedScrollingEnabled(false);
        root_all_game = findViewById(R.id.root_all_game);
        nativelay_allgame = findViewById(R.id.nativelay_allgame);
        util = new ThemePreference();



        // The background comes from the wallpaper resource that ThemePreference reports.
        root_all_game.setBackgroundResource(ThemePreference.getThemeWallpaper());


        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("games");

        // Children arrive sorted by their "name" value. The listener runs on the first load and
        // again on every later change under "games", until onDestroy removes it.
        gamesListener = mFirebaseDatabase.orderByChild("name").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each snapshot holds every game, so the lists and earlier ads start over.
                games.clear();
                Dataset.clear();
                mNativeAds.clear();
                // One Game per child; a missing child makes getValue return null, and that null is
                // stored in the Game.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Log.d("tara", "onDataChange: " + snapshot.child("name").getValue(String.class));

                    String name = snapshot.child("name").getValue(String.class);
                    String image = snapshot.child("image").getValue(String.class);
                    String openurl = snapshot.child("openurl").getValue(String.class);
                    // The "view" child holds the orientation, which the click handler parses with
                    // Integer.parseInt, so it must be an integer string or the tap throws
                    // NumberFormatException.
                    String orientation = snapshot.child("view").getValue(String.class);


                    Log.d("DATA", "No MAtch");
                    games.add(new Game(name, image, openurl, orientation));


                }


                Dataset.addAll(games);

                Log.d("MIRA DATA SIZE GAMES", "" + games.size());
                Log.d("MIRA DATA SIZE", "" + Dataset.size());

                // Shows the games right away; ads, if any, are added later by a second showAd call
                // from insertAdsInMenuItems.
                showAd();

                // Native ads are requested only when the remote flag is exactly "YES" and
                // Constant.isOnline reports a connection.
                if (InviteLoop_Const.isAppEnable.equals("YES")) {
                    if (Constant.isOnline(AllGameActivity.this)){
                        loadNativeAds();
                    }

                }

                Log.d("tara", "onDataChange: " + games.size());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }


    private void showAd() {
        // Builds a new layout manager, adapter and touch listener on each call: once per data
        // change and again after ads are inserted.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        // Native ads span the full row, games take one column each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adViewAdapter.getItemViewType(position);

                switch (viewType) {
                    case UNIFIED_NATIVE_AD_VIEW_TYPE:
                        return layoutManager.getSpanCount();
                    case MENU_ITEM_VIEW_TYPE:
                        return 1;
                    default:
                        return -1;
                }
            }
        });

        recycle_exit.setLayoutManager(layoutManager);

        // The adapter wraps the Dataset list itself, so later insertions show up once the grid is
        // rebound.
        adViewAdapter = new GamesAdapter(this, Dataset);

        recycle_exit.setAdapter(adViewAdapter);

        // Removing the previous listener first keeps exactly one touch listener on the grid;
        // otherwise every showAd call would add another, and one tap would open the game several
        // times.
        recycle_exit.removeOnItemTouchListener(touchListener);
        recycle_exit.addOnItemTouchListener(touchListener = new RecyclerTouchListener(this, recycle_exit, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // opens the tapped game in the web page; ad rows are skipped
                if (position < 0 || !(Dataset.get(position) instanceof Game)) {
                    return;
                }
                Game game = (Game) Dataset.get(position);
                String openurl = game.getOpenurl();
                // The parsed orientation and openurl travel through loadadmobads and CallIntent as
                // intent extras for GameopenwebActivity.
                int orientation = Integer.parseInt(game.getOrientation());
                loadadmobads(AllGameActivity.this, GameopenwebActivity.class, openurl, orientation);

            }

        }));


    }

    public interface ClickListener {
        void onClick(View view, int position);


    }


    /**
     * Turns a completed single tap on a row into a ClickListener call with that row's adapter
     * position, without consuming the touch.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private AllGameActivity.ClickListener clicklistener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    // Returning true makes gestureDetector.onTouchEvent report true for the up
                    // event of a tap, which is what triggers the click in onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The view under a long press is looked up but not used, so a long press opens
                    // nothing.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());


                }
            });

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Every touch event goes to the detector; the click fires only when a row is under the
            // finger and the detector reports a tap.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row has
                // no position, which the click handler filters with its position < 0 check.
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never intercepts, so child views still receive the touch.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }


    /**
     * Binds the mixed Dataset list: Game entries get the gamerow2 layout and UnifiedNativeAd
     * entries get the native ad layout.
     */
    public class GamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Object> data = new ArrayList<>();
        Context context;

        public GamesAdapter(Context context, List<Object> data) {
            // Keeps the caller's list reference, so later edits to Dataset show through
            // getItemCount and binding.
            this.data = data;
            this.context = context;

            Log.d("MIRA --", "" + data.size());
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than the ad type inflates a game row.
            if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamerow2, parent, false);
                return new Ads_MoreApps_Holder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_ad_native1, parent, false);
                return new UnifiedNativeAdViewHolder(view);
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case MENU_ITEM_VIEW_TYPE:
                    final Ads_MoreApps_Holder myholder = (Ads_MoreApps_Holder) holder;
                    // The cast holds because getItemViewType returns the game type only for non-ad
                    // entries, and those entries in Dataset are Game objects.
                    final Game obj = (Game) data.get(position);

                    // Loads the icon URL into the row. The progress bar is hidden only on success,
                    // so after a failure it stays visible.
                    Glide.with(context).load(obj.getImage()).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            //hide progress bar when bmp is ready
                            myholder.progressBar.setVisibility(View.GONE );

                            // Returning false lets Glide set the image on the target itself.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            // Returning false leaves the failure to Glide's default handling.
                            return false;
                        }
                    }).into(myholder.gameicon);



                    myholder.gamename.setText(obj.getName());

                    break;

                case UNIFIED_NATIVE_AD_VIEW_TYPE:
                    UnifiedNativeAd nativeAd = (UnifiedNativeAd) data.get(position);
                    populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());

                    break;


            }


        }

        @Override
        public int getItemCount() {

            return data.size();
        }


        @Override
        public int getItemViewType(int position) {

            // Decides by runtime class: UnifiedNativeAd entries are ad rows, and everything else,
            // including Game, is a game row.
            Object recyclerViewItem = data.get(position);
            Log.d("DNP", "" + recyclerViewItem);
            if (recyclerViewItem instanceof UnifiedNativeAd) {
                return UNIFIED_NATIVE_AD_VIEW_TYPE;
            }
            return MENU_ITEM_VIEW_TYPE;
        }


    }


    public class Ads_MoreApps_Holder extends RecyclerView.ViewHolder {

        public ImageView gameicon;
        public TextView gamename;
        public Button btnplay;
        public ProgressBar progressBar;

        public Ads_MoreApps_Holder(View view) {
            super(view);
            gameicon = (ImageView) view.findViewById(R.id.gameicon);
            gamename = (TextView) view.findViewById(R.id.gamename);

            btnplay = (Button) view.findViewById(R.id.btnplay);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }


    }


    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        private UnifiedNativeAdView adView;

        UnifiedNativeAdViewHolder(View view) {
            super(view);
            // Asset views are registered once per holder so that populateNativeAdView can fetch
            // them through the getters and cast them.
            adView = view.findViewById(R.id.ad_view);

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
     * Fills the registered asset views from one ad. The headline and body views must be TextViews
     * and the call-to-action view a Button, or the casts throw ClassCastException.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        Button cta = ((Button) adView.getCallToActionView());
        // The button color follows the current theme color resource.
        cta.setBackgroundColor(ContextCompat.getColor(this, ThemePreference.getThemeColor()));

        // Attached last, after all asset views hold the ad's text.
        adView.setNativeAd(nativeAd);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the interstitial-showing flag whenever this screen returns to the foreground,
        // such as after an interstitial closes.
        InviteLoop_Const.isintertial_loaded = false;

    }

    @Override
    protected void onDestroy() {
        // Detaches the listener added in onCreate so database changes stop rebuilding this
        // finished screen.
        mFirebaseDatabase.removeEventListener(gamesListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Marks this flow as a back press, so the later CallIntent ends in the system back action;
        // the URL and orientation passed below go unused on that path.
        forad = 1;
        loadadmobads(AllGameActivity.this, MainActivity_iloop.class, "dxd", 0);
    }


    /**
     * Shows an interstitial only when all three checks pass: online, flag "YES", and start_admob
     * at least Adshowsec. It then navigates when the ad closes, fails or cannot be shown;
     * otherwise it navigates at once. For example, with start_admob 12 and Adshowsec 30,
     * CallIntent runs immediately.
     */
    public void loadadmobads(Context context, Class<?> c, String url, int orientation) {
        if (Constant.isOnline(context)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {


                    final Dialog dialog = new Dialog(context);

                    View loading = LayoutInflater.from(context)
                            .inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(loading);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Non-cancelable, so back cannot dismiss the loading dialog; only the load and
                    // failure callbacks close it.
                    dialog.setCancelable(false);

                    dialog.show();

                    InterstitialAd mInterstitialAd = new InterstitialAd(context);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID4);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();

                            // The context must be an AppCompatActivity. The ad is shown only while
                            // the activity is at least STARTED, so it never appears over a stopped
                            // screen; otherwise it navigates as onAdClosed would.
                            if (((AppCompatActivity) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // Set while the ad is on screen; onAdClosed and onResume clear it.
                                InviteLoop_Const.isintertial_loaded = true;
                                mInterstitialAd.show();
                            } else {
                                CallIntent(context, c, url, orientation);
                            }


                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Code to be executed when an ad request fails.
                            super.onAdFailedToLoad(loadAdError);

                            // Dismissed on failure as well as on load, and navigation then goes
                            // ahead without an ad.
                            dialog.dismiss();

                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    CallIntent(context, c, url, orientation);
                                }
                            });


                        }

                        @Override
                        public void onAdClosed() {
                            ((AppCompatActivity) context).runOnUiThread((new Runnable() {
                                @Override
                                public void run() {
                                    InviteLoop_Const.isintertial_loaded = false;
                                    // Resets the counter, so the next interstitial waits until
                                    // start_admob again reaches Adshowsec.
                                    InviteLoop_Const.start_admob = 0;
                                    CallIntent(context, c, url, orientation);
                                }
                            }));


                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClicked() {
                        }
                    });


                } else {
                    // The counter has not yet reached Adshowsec, so navigation happens without an
                    // ad.
                    CallIntent(context, c, url, orientation);
                }
            } else {
                // The remote flag is not "YES", so no interstitial is tried.
                CallIntent(context, c, url, orientation);
            }
        } else {
            // Offline, so navigation happens directly.
            CallIntent(context, c, url, orientation);
        }
    }

    /**
     * Single exit point of loadadmobads: context is the source of the Intent and c is the target
     * activity.
     */
    private void CallIntent(Context context, Class<?> c, String url, int orientation) {


        if (forad == 1) {
            super.onBackPressed();
        } else {
            // GameopenwebActivity receives the extras "openurl" and "orientation"; for a game tap,
            // the orientation is the parsed "view" value.
            startActivity(new Intent(context, c).putExtra("openurl", url).putExtra("orientation", orientation));
        }

    }

    /**
     * Inserts native ads into Dataset at every index divisible by 5 as the list grows, reusing ads
     * cyclically by index % ad count, then drops the leading ad. Trace with 10 games and 2 ads:
     * ads go in at 0, 5 and 10, giving 13 items. Removing index 0 leaves g0–g3, ad, g4–g7, ad, g8,
     * g9, so one ad follows every four games, and the same ad object can appear more than once.
     */
    private void insertAdsInMenuItems() {
        // With no ads loaded, Dataset and the current adapter are left as they are.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Dataset.size() is re-read on each pass, so the loop also visits positions created by its
        // own insertions.
        for (int i = 0; i < Dataset.size(); i++) {
            int num = (i % mNativeAds.size());
            UnifiedNativeAd ad = null;
            if (i % 5 == 0) {
                ad = mNativeAds.get(num);
                Dataset.add(i, ad);
            }

        }

        // The leading ad is removed only when more than five items exist, so a short list, such as
        // one game plus its ad, keeps the ad on top.
        if (Dataset.size() > 0) {
            if (Dataset.size() > 5) {
                Dataset.remove(0);
            }
        }
        // Rebuilds the adapter so the grid shows the inserted rows.
        showAd();
    }

    private void loadNativeAds() {


        // Each call builds a new loader, and each data change makes one call.
        AdLoader.Builder builder = new AdLoader.Builder(this, InviteLoop_Const.ADMOB_NATIVE_PUB_ID2);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);
                        // Ads that arrive while the loader is still loading only accumulate;
                        // insertion happens on the callback that finds loading finished.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        // Failures also count toward finishing, so the ads that did load still get
                        // inserted.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

}
