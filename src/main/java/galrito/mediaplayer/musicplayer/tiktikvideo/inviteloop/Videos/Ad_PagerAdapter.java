/*
 * Supplies the video screen's pages: getItem creates a new fragment for each position and
 * getPageTitle labels it. The page count comes from the constructor. As a
 * FragmentStatePagerAdapter, it lets pages far from the current one be destroyed with their state
 * saved and recreated later through getItem.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment.AD_Frgment_FolderVideo_win;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment.AD_HideVideoFragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.VideoFragment.AD_Frgment_AllVideo_win;

import java.util.Map;

public class Ad_PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Returned by getCount. The tab screen passes its TabLayout tab count here.
     */
    int tabCount;
    /**
     * Set only by the three-argument constructor. The two-argument constructor leaves it at 0.
     */
    int tabposition;
    private Map<Integer, String> mFragmentTags;
    private FragmentManager mFragmentManager;

    public Ad_PagerAdapter(FragmentManager fm, int tabCount, int tabposition) {
        super(fm);
        this.tabCount = tabCount;
        this.tabposition = tabposition;
    }

    public Ad_PagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;

    }

    @Override
    public Fragment getItem(int position) {

        // Positions 0, 1 and 2 give the all-videos, folder and hidden fragments, each built new
        // with a fixed pair of strings. Positions above 2 return null, so tabCount must not exceed
        // 3.
        switch (position) {
            case 0:

                return AD_Frgment_AllVideo_win.newInstance("3", "Videos");
            case 1:
                return AD_Frgment_FolderVideo_win.newInstance("1", "Folder");
            case 2:
                return AD_HideVideoFragment.newInstance("2", "Hidden");

            default:

                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same order as getItem. Any other position gets a null title.
        return position == 0 ? "Video" : position == 1 ? "Folder" : position == 2 ? "Hidden" : null;
    }





}
