/*
 * Supplies pages for a classic ViewPager from a ThemeClass created with the adapter. The page
 * count is the length of themes, but each page shows the theme_ss image at the same index, so
 * theme_ss must be at least as long as themes. Each page is inflated, stretched with FIT_XY,
 * loaded by Glide, added to the container, and later removed in destroyItem.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Themes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

public class AD_MyPagerAdapter extends PagerAdapter {
    ThemeClass themeClass = new ThemeClass();
    ImageView themeimg;
    int[] themearray;
    String[] themename;
    private final Context context;
    private ViewPager themeviewpager;
    int[] theme_ss;

    // Constructor
    public AD_MyPagerAdapter(Context context, ViewPager themeviewpager) {
        this.context = context;
        this.themearray = themeClass.themes;
        this.themename = themeClass.themename;
        this.themeviewpager = themeviewpager;
        this.theme_ss = themeClass.theme_ss;
    }

    @Override
    public int getCount() {
        return themearray.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.my_custom_viewpagerlyt_alltheme, container, false);
        // The themeimg field is overwritten for every page, so it refers only to the most recently
        // created page's image.
        themeimg = view.findViewById(R.id.themeimg);

        themeimg.setAdjustViewBounds(true);
        themeimg.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(theme_ss[position]).into(themeimg);

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough here.
        return view == object;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
