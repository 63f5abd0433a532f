/*
 * Holds the views of one promoted-app item. Its icon, label and container are looked up once, when
 * the holder is created, so the adapter can bind them directly.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class Ads_MoreApps_Holder_iloop extends RecyclerView.ViewHolder {
    public ImageView mAdthumb,mBorderimg;
    public ImageView appicon;
    public TextView  appname;
    public RelativeLayout llmain_ad,rel_cardList;
    public Ads_MoreApps_Holder_iloop(@NonNull View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
        llmain_ad = itemView.findViewById(R.id.llmain_ad);
        // Selecting the label lets it scroll as a marquee when its layout sets marquee
        // ellipsizing.
        appname.setSelected(true);

    }
}
