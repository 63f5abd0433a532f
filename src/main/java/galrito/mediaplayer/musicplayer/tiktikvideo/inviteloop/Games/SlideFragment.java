/*
 * Shows one slide with a game picked at random from the Firebase "games" node, plus a random
 * four-digit "playing now" number. onCreateView attaches a value listener that rebuilds the games
 * list from each snapshot. Once the list holds at least four games, it observes the view model's
 * index, and each delivered value picks a game, loads its image and wires the Play button.
 * Pressing Play goes through loadadmobads, which may show an interstitial ad behind a loading
 * dialog before CallIntent opens GameopenwebActivity with the game's URL and orientation.
 * onDestroyView detaches the listener.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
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
import java.util.Random;

public class SlideFragment extends Fragment {

    /**
     * Bundle key that newInstance writes the slide index under and onCreate reads back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private SliderViewModel sliderViewModel;
    private ImageView gameicon;
    private TextView gamename;
    private TextView playingNow;
    private Button play;
    ArrayList<Game> games;
    ThemePreference util;
    private ProgressBar progressBar;

    private DatabaseReference mFirebaseDatabase;
    private ValueEventListener gamesListener;

    public static SlideFragment newInstance(int index) {
        SlideFragment fragment = new SlideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment; the index falls back to 1 when the fragment
        // was built without arguments, for example without newInstance.
        sliderViewModel = ViewModelProviders.of(this).get(SliderViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        sliderViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_slide1, container, false);

        // The list and preference helper are recreated on each view creation, so a rebuilt view
        // starts empty until the next snapshot arrives.
        games = new ArrayList<>();
        util = new ThemePreference();

        gamename = (TextView) root.findViewById(R.id.gamename);
        gameicon = (ImageView) root.findViewById(R.id.gameicon);
        playingNow = (TextView) root.findViewById(R.id.view);
        play = (Button) root.findViewById(R.id.play);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);

        Log.d("NADIA ONCHANGE", games.size() + " ");


        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("games");
        // addValueEventListener delivers the full child list on attach and again on every later
        // change under "games", until onDestroyView removes it.
        gamesListener = mFirebaseDatabase.orderByChild("name").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first makes each snapshot replace the list instead of appending, so a
                // later change under "games" doesn't duplicate entries.
                games.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    Log.d("lena", "onDataChange: " + messageSnapshot.child("name").getValue(String.class));
                    // Each child is read field by field; a child missing one of these keys yields
                    // a null field in the Game.
                    String name = messageSnapshot.child("name").getValue(String.class);
                    String image = messageSnapshot.child("image").getValue(String.class);
                    String openurl = messageSnapshot.child("openurl").getValue(String.class);
                    // The orientation comes from the child named "view", not "orientation".
                    String ori = messageSnapshot.child("view").getValue(String.class);
                    Log.d("DATA", "No MAtch");
                    games.add(new Game(name, image, openurl,ori));
                }
                // With fewer than four games nothing is observed, so the slide keeps its layout
                // defaults and the progress bar stays visible.
                if (games.size() >= 4) {
                    // The observer is tied to the fragment's view and replaces the one an earlier
                    // snapshot added.
                    sliderViewModel.getIndex().removeObservers(getViewLifecycleOwner());
                    sliderViewModel.getIndex().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                        @Override
                        public void onChanged(@Nullable Integer integer) {

                            // Show a randomly picked game on this slide
                            Random rand = new Random();
                            // games.size() is at least 4 here, so the bound is positive; with 5
                            // games, index is one of 0 to 4.
                            final int index = rand.nextInt(games.size());
                            gamename.setText(games.get(index).getName());
                            Glide.with(getActivity()).load(games.get(index).getImage())
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            progressBar.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(gameicon);


                            // The click listener is replaced on each onChanged and captures that
                            // call's index, so Play opens the game currently displayed.
                            play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String url = games.get(index).getOpenurl();
                                    // The "view" value must be a decimal integer string, since
                                    // Integer.parseInt throws NumberFormatException for anything
                                    // else, including null.
                                    int ori = Integer.parseInt(games.get(index).getOrientation());
                                    loadadmobads(getActivity(), GameopenwebActivity.class, url,ori);
                                }
                            });

                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        Random r = new Random();
        // nextInt(4000) gives 0 to 3999 and %04d pads to four digits, so 37 shows as "0037".
        String playing = String.format("%04d", (r.nextInt(4000)));

        playingNow.setText("" + playing);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener registered in onCreateView so no snapshot touches views after they
        // are gone; this relies on onCreateView having set mFirebaseDatabase and gamesListener.
        mFirebaseDatabase.removeEventListener(gamesListener);
        super.onDestroyView();
    }

    /**
     * Three paths lead to the game: offline, or isAppEnable not "YES", opens it at once; otherwise
     * an interstitial is requested and the game opens after the ad closes, fails to load, or loads
     * while the activity is below STARTED. context must be an AppCompatActivity because the ad
     * callbacks cast it.
     */
    public void loadadmobads(Context context, Class<?> ActivityClassName, String url,int ori) {
        if (Constant.isOnline(context)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                // The dialog can't be cancelled by the user; only onAdLoaded or onAdFailedToLoad
                // dismisses it.
                Dialog mDailog = new Dialog(context);
                View view = LayoutInflater.from(context).inflate(R.layout.ad_load_dialog, null);
                mDailog.setContentView(view);
                mDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDailog.setCancelable(false);
                mDailog.show();

                final InterstitialAd mInterstitialAd = new InterstitialAd(context);
                mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_ID4);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("aaaa", "onAdLoaded: ");
                        mDailog.dismiss();
                        // The ad is shown only while the activity is at least STARTED; otherwise the
                        // game opens as onAdClosed would.
                        if (((AppCompatActivity) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            // The loaded flag is true only while an ad is on screen; onAdClosed
                            // sets it back to false.
                            InviteLoop_Const.isintertial_loaded = true;
                            mInterstitialAd.show();
                        } else {
                            CallIntent(context, ActivityClassName,url,ori);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mDailog.dismiss();
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CallIntent(context, ActivityClassName,url,ori);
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
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                InviteLoop_Const.isintertial_loaded = false;
                                // Both shared ad values are reset before the game opens, so later
                                // ad logic sees no ad showing.
                                InviteLoop_Const.start_admob = 0;
                                CallIntent(context, ActivityClassName,url,ori);
                            }
                        });
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
            } else {
                CallIntent(context, ActivityClassName,url,ori);
            }
        } else {
            CallIntent(context, ActivityClassName,url,ori);
        }
    }

    /**
     * Packs the URL under "openurl" and the int orientation under "orientation"; it starts the
     * activity through the fragment's own startActivity, so the fragment must still be attached
     * even though context is passed in.
     */
    private void CallIntent(Context context, Class<?> ActivityClassName, String url, int ori) {
        Intent mIntent = new Intent(context, ActivityClassName);
        mIntent.putExtra("openurl", url);
        mIntent.putExtra("orientation",ori);
        startActivity(mIntent);
    }
}
