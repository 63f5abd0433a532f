/*
 * Shows SplashActivity_iloop.arrAdData as a three-column grid in which each cell holds a promoted
 * app's icon, loaded through Glide, and its name. MoreAppsAdapter binds each entry and sends a tap
 * on the cell to gotoAppStore with that entry's package name. The adapter keeps the list object it
 * is given, so it shows whatever the splash screen put into that list before this screen opened.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists the promoted apps the splash screen fetched. A tap opens the app's store page.
 */
public class AP_MoreAppsActivity extends AppCompatActivity {
    RecyclerView recycle_moreapps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recycle_moreapps = findViewById(R.id.recycle_moreapps);
        // The second argument sets the column count, so every row holds three apps.
        recycle_moreapps.setLayoutManager(new GridLayoutManager(this, 3));
        // The list comes from a static field of the splash screen rather than from an intent
        // extra, so it has to be filled before this activity starts. An empty list gives an empty
        // grid.
        recycle_moreapps.setAdapter(new MoreAppsAdapter(this, SplashActivity_iloop.arrAdData));
    }

    /**
     * Tries the store app first. If none answers, it opens the web listing for the same package.
     */
    private void gotoAppStore(String Package_name) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Package_name)));
        } catch (ActivityNotFoundException anfe) {
            // The store app did not take the intent, so the same package name goes into the web
            // listing's query instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Package_name)));
        }
    }

    /**
     * This is an inner class, not a static one, so a cell's click listener can call the activity's
     * gotoAppStore directly.
     */
    public class MoreAppsAdapter extends RecyclerView.Adapter<Ads_MoreApps_Holder_iloop> {
        Context context;
        ArrayList<Ads_MoreApps_iloop> data;

        public MoreAppsAdapter(Context context, ArrayList<Ads_MoreApps_iloop> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public Ads_MoreApps_Holder_iloop onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topapps, parent, false);
            return new Ads_MoreApps_Holder_iloop(view);
        }

        @Override
        public void onBindViewHolder(Ads_MoreApps_Holder_iloop holder, int position) {
            // It is final so the anonymous click listener can capture the entry that was bound at
            // this position.
            final Ads_MoreApps_iloop adsdata = data.get(position);
            Glide.with(context).load(adsdata.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adsdata.getApp_name());
            holder.llmain_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAppStore(adsdata.getPackage_name());
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
