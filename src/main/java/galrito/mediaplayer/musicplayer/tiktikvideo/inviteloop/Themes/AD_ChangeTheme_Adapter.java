/*
 * A RecyclerView adapter that shows one image per entry of themearray, loaded by Glide with
 * centerCrop into the themeimg view of each inflated item. The item count is themearray's length,
 * so each bound position indexes that array directly. The name array and the ViewPager2 are stored
 * in the constructor and are not read in the shown methods.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Themes;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;
import androidx.viewpager2.widget.ViewPager2;

public class AD_ChangeTheme_Adapter extends RecyclerView.Adapter<AD_ChangeTheme_Adapter.ViewHolder> {

    private final Context context;
    LayoutInflater mInflater;
    int[] themearray;
    String[] themename;
    private ViewPager2 themeviewpager;

    public AD_ChangeTheme_Adapter(Context context, int[] themearray, String[] themename, ViewPager2 themeviewpager) {
        this.context = context;
        this.themearray = themearray;
        this.themename = themename;
        this.themeviewpager = themeviewpager;
        // The array length is logged on construction; a null themearray throws here.
        Log.d("DEVLOG", "" + themearray.length);
    }

    @Override
    public AD_ChangeTheme_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_custom_viewpagerlyt_alltheme, parent, false);
        return new AD_ChangeTheme_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AD_ChangeTheme_Adapter.ViewHolder holder, final int position) {
        // Glide.load(int) treats each themearray entry as a resource id.
        Glide.with(context).load(themearray[position]).centerCrop().into(holder.themeimg);
    }

    @Override
    public int getItemCount() {
        return themearray.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView themeimg;
        RelativeLayout mainrelative;

        ViewHolder(View itemView) {
            super(itemView);
            themeimg = (ImageView) itemView.findViewById(R.id.themeimg);
            mainrelative = itemView.findViewById(R.id.mainrelative);

        }

    }
}
