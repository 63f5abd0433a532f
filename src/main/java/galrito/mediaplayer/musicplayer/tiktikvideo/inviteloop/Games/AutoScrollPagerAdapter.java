/*
 * Supplies four SlideFragment pages to a ViewPager, numbered 1 to 4 because getItem passes
 * position + 1.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AutoScrollPagerAdapter extends FragmentPagerAdapter {



    public AutoScrollPagerAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        return SlideFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {

        return 4;
    }
}
