/*
 * Shows a game catalogue read from the Firebase "games" node in two lists: a horizontal strip that
 * scrolls itself back and forth, and a two-column grid capped at eight entries. Beside them sits a
 * paging banner with tabs. onCreateView checks connectivity and the InviteLoop_Const.isAppEnable
 * flag to choose between the lists and a message panel. It then starts a 50 ms timer that drives
 * the strip and registers a database listener. Each snapshot from that listener refills the shared
 * games list and rebuilds both adapters through showAd. Taps on either list and on the "see all"
 * link go through loadadmobads, which may show an interstitial before CallIntent starts the target
 * activity with the URL and orientation as extras. onDestroyView cancels the timer and removes the
 * listener that onCreateView set up.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.Pojo.Game;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the inflated views, the single games list the adapters read from, and the timer and
 * listener handles that onDestroyView releases.
 */
public class Game_Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    View view;
    ThemePreference util;

    private RecyclerView recycle_exit, recycle_exit2;
    private TextView seeall;
    ArrayList<Game> games;
    /**
     * Current direction of the strip's bounce. It starts false, so the strip first moves right,
     * and only the timer's UI-thread task changes it.
     */
    private boolean scrollingLeft;


    /**
     * Kept after onCreateView so onDestroyView can detach gamesListener from the same node.
     */
    private DatabaseReference mFirebaseDatabase;
    private ValueEventListener gamesListener;
    private Timer horizontalScrollViewTimer;
    /**
     * The touch listeners currently attached to each list. showAd removes the previous one before
     * adding a new one. Without that, each data change would stack another listener and one tap
     * would start several launches. On the first call both are still null.
     */
    private RecyclerTouchListener stripTouch, gridTouch;

    ScrollView scroll_game;
    RelativeLayout lyt_nogame_found,nativelay_game;
    TextView txt_nogame_found;

    /**
     * Stores both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static Game_Fragment newInstance(String param1, String param2) {
        Game_Fragment fragment = new Game_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.my_game_fragment, null);
        lyt_nogame_found = view.findViewById(R.id.lyt_nogame_found);
        txt_nogame_found = view.findViewById(R.id.txt_nogame_found);
        scroll_game = view.findViewById(R.id.scroll_game);

        // Offline, or with isAppEnable anything other than "YES", the scroll content is hidden and
        // the panel gives the reason. The lists, timer and database listener below are still set
        // up in every case, so data can arrive into hidden views.
        if (Constant.isOnline(getActivity())) {
            Log.d("GAMELOG", InviteLoop_Const.isAppEnable);
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                lyt_nogame_found.setVisibility(View.GONE);
            } else {
                scroll_game.setVisibility(View.GONE);
                lyt_nogame_found.setVisibility(View.VISIBLE);
                txt_nogame_found.setText("Games are not availble Now");
            }
        } else {
            scroll_game.setVisibility(View.GONE);
            lyt_nogame_found.setVisibility(View.VISIBLE);
            txt_nogame_found.setText("No Internet Connection");
        }
        // One list instance is shared by both adapters and both click handlers. onDataChange
        // clears and refills it in place, so a tapped position always indexes the latest snapshot.
        games = new ArrayList<Game>();

        recycle_exit = view.findViewById(R.id.recycle_exit);
        seeall = view.findViewById(R.id.seeall);
        recycle_exit2 = view.findViewById(R.id.recycle_exit2);
        nativelay_game = view.findViewById(R.id.nativelay_game);
        util = new ThemePreference();
        recycle_exit.setHasFixedSize(true);
        recycle_exit.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycle_exit.setLayoutManager(linearLayoutManager);
        recycle_exit2.setHasFixedSize(true);
        recycle_exit2.setNestedScrollingEnabled(false);
        // Two spans give two games per row. With GamesAdapter2's cap of eight, the grid has at
        // most four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycle_exit2.setLayoutManager(gridLayoutManager);


        // Opens AllGameActivity through the same ad flow as a game tap, passing an empty URL and
        // the orientation value 6.
        seeall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads(getActivity(), AllGameActivity.class, "", 6);

            }
        });

        // Auto Scroll //

        horizontalScrollViewTimer = new Timer("horizontalScrollViewTimer");
        // The first tick comes after 1000 ms and then one comes every 50 ms. Each tick moves the
        // strip 3 px, which is about 60 px per second. The Timer runs on its own thread, so the
        // work is posted to the UI thread. A null activity, meaning the fragment is detached, just
        // skips that tick.
        horizontalScrollViewTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollingLeft) {
                                // The leftward run ends when the list can't scroll further left.
                                // Then the direction flips back to rightward.
                                if (!recycle_exit.canScrollHorizontally(-1)) {
                                    recycle_exit.smoothScrollBy(3, 0);
                                    scrollingLeft = false;
                                } else {
                                    recycle_exit.smoothScrollBy(-3, 0);
                                }
                            } else {
                                // A positive direction asks whether the strip can still move
                                // right. At the right end it steps 3 px back and flips to
                                // leftward, so the strip bounces between its two ends.
                                if (recycle_exit.canScrollHorizontally(66))
                                    recycle_exit.smoothScrollBy(3, 0);
                                else {
                                    recycle_exit.smoothScrollBy(-3, 0);
                                    scrollingLeft = true;
                                }
                            }
                        }
                    });
            }
        }, 1000, 50);


        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("games");
        // Children arrive sorted by their "name" value. The listener fires on every change under
        // "games" until onDestroyView removes it, and each time it refills the same list with that
        // snapshot's children before rebuilding the adapters.
        gamesListener = mFirebaseDatabase.orderByChild("name").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing first makes each snapshot replace the previous contents instead of
                // appending to them. For example, two snapshots of 10 children leave 10 games, not
                // 20.
                games.clear();
                for (DataSnapshot gameSnapshot : snapshot.getChildren()) {
                    Log.d("gamelog", "onDataChange: " + gameSnapshot.child("name").getValue(String.class));
                    // Each child's name, image, openurl and view fields are read as strings. A
                    // child missing a field yields null for it, and the Game is still added.
                    String name = gameSnapshot.child("name").getValue(String.class);
                    String image = gameSnapshot.child("image").getValue(String.class);
                    String openurl = gameSnapshot.child("openurl").getValue(String.class);
                    String orientation = gameSnapshot.child("view").getValue(String.class);
                    Log.d("ORANGE", "" + orientation);

                    Log.d("DATA", "No MAtch");
                    games.add(new Game(name, image, openurl, orientation));

                }
                // Builds fresh adapters and touch listeners over the refilled list. This runs for
                // every snapshot, including an empty one, which leaves both lists blank.
                showAd();

                Log.d("gamelog", "onDataChange: " + games.size());
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


        // The tabs mirror the pager's pages. The pager's adapter lives in the child fragment
        // manager, so its pages belong to this fragment.
        AutoScrollPagerAdapter adapter = new AutoScrollPagerAdapter(getChildFragmentManager());
        AutoScrollViewPager pager = view.findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);
        pager.startAutoScroll();
        pager.setInterval(5000);
        pager.setCycle(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled first so no further tick posts a scroll onto a view being torn
        // down. Removing the listener stops later snapshots from rebuilding adapters for views
        // that are gone.
        horizontalScrollViewTimer.cancel();
        mFirebaseDatabase.removeEventListener(gamesListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground clears the interstitial flag. That includes coming back
        // from a game launched after an ad.
        InviteLoop_Const.isintertial_loaded = false;

        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(getActivity())) {
                // The small native ad is requested into nativelay_game only when the feature flag
                // is "YES" and the device is online.
                Constant.loadNativeAds_small(getActivity(), nativelay_game);
            }
        }
    }


    /**
     * Runs for every snapshot. It replaces both adapters rather than notifying the old ones, and
     * it swaps each list's touch listener so exactly one is active.
     */
    private void showAd() {
        GamesAdapter gamesAdapter = new GamesAdapter(getActivity(), games);
        recycle_exit.setAdapter(gamesAdapter);
        recycle_exit.removeOnItemTouchListener(stripTouch);
        recycle_exit.addOnItemTouchListener(stripTouch = new RecyclerTouchListener(getActivity(), recycle_exit, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                String url = games.get(position).getOpenurl();
                // The game's "view" string is parsed to an int and passed on as the "orientation"
                // extra. The grid's handler below does the same.
                int orientation = Integer.parseInt(games.get(position).getOrientation());
                loadadmobads(getActivity(), GameopenwebActivity.class, url, orientation);

            }

        }));

//GamesAdapter2
        GamesAdapter2 gamesAdapter2 = new GamesAdapter2(getActivity(), games);
        // The grid adapter reads the same list but shows only the first eight games. Its positions
        // 0 to 7 map to the same games as the strip's first eight.
        recycle_exit2.setAdapter(gamesAdapter2);
        recycle_exit2.removeOnItemTouchListener(gridTouch);
        recycle_exit2.addOnItemTouchListener(gridTouch = new RecyclerTouchListener(getActivity(), recycle_exit2, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                String url = games.get(position).getOpenurl();
                int orientation = Integer.parseInt(games.get(position).getOrientation());
                loadadmobads(getActivity(), GameopenwebActivity.class, url, orientation);
            }

        }));

    }


    /**
     * Has three outcomes. Offline, or with the app flag off, it launches at once. Otherwise it
     * shows a loading dialog and requests an interstitial; the launch then happens on load
     * failure, on ad close, or on load when the host is not STARTED. The casts below require
     * context to be an AppCompatActivity, which holds for the callers here that pass
     * getActivity().
     */
    public void loadadmobads(Context context, Class<?> activity, String url, int orientation) {
        if (Constant.isOnline(context)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {

                final Dialog dialog_load = new Dialog(context);

                View view = LayoutInflater.from(context).inflate(R.layout.ad_load_dialog, null);
                dialog_load.setContentView(view);

                // The transparent background lets only the dialog layout show. Being
                // non-cancelable, it is dismissed only by the ad loading or failing to load.
                dialog_load.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_load.setCancelable(false);
                dialog_load.show();
                InterstitialAd mInterstitialAd;

                mInterstitialAd = new InterstitialAd(context);
                mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID4);

                //load the ad
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("aaaa", "onAdLoaded: ");
                        dialog_load.dismiss();

                        // The ad is shown only while the host is at least STARTED. If it isn't,
                        // the target opens as onAdClosed would, without the ad.
                        if (((AppCompatActivity) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            // Set just before the ad appears. onAdClosed and onResume both clear
                            // it again.
                            InviteLoop_Const.isintertial_loaded = true;
                            mInterstitialAd.show();

                        } else {
                            CallIntent(context, activity, url, orientation);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        dialog_load.dismiss();

                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CallIntent(context, activity, url, orientation);

                            }
                        });


                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    /*
                     * Called when the interstitial ad is closed.
                     * */
                    @Override
                    public void onAdClosed() {
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                InviteLoop_Const.isintertial_loaded = false;
                                // Both shared flags are reset before the launch, so the next tap
                                // starts from a cleared state.
                                InviteLoop_Const.start_admob = 0;
                                CallIntent(context, activity, url, orientation);
                            }
                        });

                    }

                });

            } else {
                CallIntent(context, activity, url, orientation);
            }
        } else {
            CallIntent(context, activity, url, orientation);
        }
    }

    /**
     * Always puts both extras, even for AllGameActivity, which gets an empty URL and 6. It uses
     * the fragment's startActivity, so the fragment must still be attached when an ad callback
     * reaches here.
     */
    private void CallIntent(Context context, Class<?> activity, String url, int orientation) {
        Intent intent = new Intent(context, activity)
                .putExtra("openurl", url)
                .putExtra("orientation", orientation);
        startActivity(intent);
    }

    public interface ClickListener {
        void onClick(View view, int position);


    }


    /**
     * Turns a single tap on a list item into a ClickListener call. onSingleTapUp returning true
     * makes the detector report a tap, but not a scroll or fling. onInterceptTouchEvent always
     * returns false, so the RecyclerView keeps handling its own scrolling.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private Game_Fragment.ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final Game_Fragment.ClickListener clicklistener) {

            this.clicklistener = clicklistener;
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
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The conditions short-circuit, so the detector only receives events that land on a
            // child. A tap is recognized when its down and up events both fall on items, and the
            // click goes to the child under the up event.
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


    /**
     * Adapter for the horizontal strip. It keeps a reference to the shared list, so its count
     * follows that list's size at layout time.
     */
    public class GamesAdapter extends RecyclerView.Adapter<Ads_MoreApps_Holder> {
        ArrayList<Game> data = new ArrayList<>();
        Context context;

        public GamesAdapter(Context context, ArrayList<Game> games) {
            Log.d("ADAPTERLOG", "GamesAdapter: " + games);
            this.data = games;
            this.context = context;
        }

        @Override
        public Ads_MoreApps_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamerow, parent, false);
            return new Ads_MoreApps_Holder(view);
        }

        @Override
        public void onBindViewHolder(Ads_MoreApps_Holder holder, int position) {

            Game game = data.get(position);

            // The progress bar is shown at every bind because holders are recycled. It is hidden
            // once Glide delivers the image; on a load error it is left as is.
            holder.progressBar.setVisibility(View.VISIBLE);
            // Returning false from both callbacks lets Glide handle the result itself, setting the
            // image into gameicon on success.
            Glide.with(context).load(game.getImage()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }

            }).into(holder.gameicon);
        }


        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Adapter for the grid, bound to the gamerow2 layout. Unlike the strip, it sets the game's
     * name. It does not make the progress bar visible at bind, so a recycled holder whose bar was
     * hidden stays hidden.
     */
    public class GamesAdapter2 extends RecyclerView.Adapter<Ads_MoreApps_Holder2> {
        ArrayList<Game> data = new ArrayList<>();
        Context context;

        public GamesAdapter2(Context context, ArrayList<Game> games) {
            Log.d("ADAPTERLOG", "GamesAdapter: " + games);
            this.data = games;
            this.context = context;
        }

        @Override
        public Ads_MoreApps_Holder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamerow2, parent, false);
            return new Ads_MoreApps_Holder2(view);
        }

        @Override
        public void onBindViewHolder(Ads_MoreApps_Holder2 holder, int position) {
            Game game = data.get(position);
            Glide.with(context).load(game.getImage()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }

            }).into(holder.gameicon);
            holder.gamename.setText(game.getName());
        }


        // Shows at most 8 games
        @Override
        public int getItemCount() {
            // For example, 12 games show 8, and 5 games show all 5.
            return Math.min(8, data.size());
        }
    }


    /**
     * Caches the icon and progress bar of one gamerow item so binding does not repeat the view
     * lookups.
     */
    public class Ads_MoreApps_Holder extends RecyclerView.ViewHolder {

        public ImageView gameicon;
        public ProgressBar progressBar;


        public Ads_MoreApps_Holder(View view) {
            super(view);
            gameicon = view.findViewById(R.id.gameicon);
            progressBar = view.findViewById(R.id.progressBar);

        }
    }
    /**
     * Caches the views of one gamerow2 item for the grid adapter.
     */
    public class Ads_MoreApps_Holder2 extends RecyclerView.ViewHolder {

        public ImageView gameicon;
        public TextView gamename;
        public Button btnplay;
        public ProgressBar progressBar;

        public Ads_MoreApps_Holder2(View view) {
            super(view);
            gameicon = view.findViewById(R.id.gameicon);
            gamename = view.findViewById(R.id.gamename);
            btnplay = view.findViewById(R.id.btnplay);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
