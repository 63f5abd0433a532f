/*
 * Builds a three-page video screen (Video, Folder, Hidden) in which a ViewPager backed by
 * Ad_PagerAdapter is linked to a TabLayout. An animated image toggles the "viewtype" value stored
 * in the "MySharedPref" preferences, and that value decides which GIF it shows. Each tap flips the
 * value, swaps the GIF and installs a new adapter so every page fragment is built again. The tap
 * then returns to the tab recorded in the static curtab. While pages scroll, the pager listener
 * stores the current position under "tabvalue" and snaps the pager back to it once scrolling
 * stops.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment.AD_Frgment_FolderVideo_win;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment.AD_HideVideoFragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.VideoFragment.AD_Frgment_AllVideo_win;

import java.util.ArrayList;

public class AD_Frgment_tablayout_win extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ThemePreference util;

    Context context;

    View view;

    SharedPreferences sharedPreferences;
    ImageView viewimg;
    /**
     * Both fields are static, so every instance shares the values last recorded by a tap on
     * viewimg. curtab is read back right after the adapter swap to reselect the page.
     */
    public static int curpage, curtab = 0;

    /**
     * Packs the two strings into the fragment's argument Bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static AD_Frgment_tablayout_win newInstance(String param1, String param2) {
        AD_Frgment_tablayout_win fragment = new AD_Frgment_tablayout_win();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    Ad_PagerAdapter adapter;

    TabLayout tabLayout;
    ViewPager viewPager;
    FrameLayout frameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // The view mode and tab position are kept in the private "MySharedPref" file, so any code
        // that opens the same name sees them.
        sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        
        // With a null parent the layout root gets no LayoutParams generated from container.
        view = inflater.inflate(R.layout.my_fragment_layout, null);


        viewPager = view.findViewById(R.id.pager);
       viewimg = view.findViewById(R.id.viewimg);


        // viewtype 0, which is also the value when the key is unset, loads list_gifnew. Any other
        // value loads grid_gif.
        if (sharedPreferences.getInt("viewtype", 0) == 0) {

            Glide.with(context).load(R.drawable.list_gifnew).asGif().into(viewimg);

        } else {

            Glide.with(context).load(R.drawable.grid_gif).asGif().into(viewimg);

        }

        viewimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Page and tab are captured before anything changes, because setAdapter below
                // replaces the pager's pages.
                curpage = viewPager.getCurrentItem();
                curtab = tabLayout.getSelectedTabPosition();

                int viewType = sharedPreferences.getInt("viewtype", 0);
                // Tab positions 0 to 2 move the pager to the same index. Any other position leaves
                // it where it is.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    viewPager.setCurrentItem(0);

                } else if (tabLayout.getSelectedTabPosition() == 1) {

                    viewPager.setCurrentItem(1);

                } else if (tabLayout.getSelectedTabPosition() == 2) {

                    viewPager.setCurrentItem(2);
                }

                // The value flips from 0 to 1, and from anything else to 0. commit() writes
                // synchronously, so the new value is stored before the new adapter builds its
                // pages.
                if (viewType == 0) {
                    Glide.with(context).load(R.drawable.grid_gif).into(viewimg);
                    sharedPreferences.edit().putInt("viewtype", 1).commit();


                    // A fresh adapter makes the pager request new fragments through getItem. This
                    // branch also hands the adapter the selected tab position.
                    adapter = new Ad_PagerAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(), tabLayout.getSelectedTabPosition());
                    viewPager.setAdapter(adapter);
                    // Returns to the tab recorded before the swap. For example, curtab 2 reselects
                    // the Hidden page.
                    if (curtab == 0) {
                        viewPager.setCurrentItem(0);
                    } else if (curtab == 1) {
                        viewPager.setCurrentItem(1);
                    } else if (curtab == 2) {
                        viewPager.setCurrentItem(2);
                    }
                } else {
                    Glide.with(context).load(R.drawable.list_gifnew).into(viewimg);
                    sharedPreferences.edit().putInt("viewtype", 0).commit();


                    // The two-argument constructor leaves the adapter's tabposition at 0.
                    adapter = new Ad_PagerAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount());
                    viewPager.setAdapter(adapter);

                    if (curtab == 0) {
                        viewPager.setCurrentItem(0);
                    } else if (curtab == 1) {
                        viewPager.setCurrentItem(1);
                    } else if (curtab == 2) {
                        viewPager.setCurrentItem(2);
                    }
                }

            }
        });


        sharedPreferences.getInt("THEME_COLOR", R.color.theme1);

        // tabLayout is assigned after the click listener is attached, but the listener reads it
        // only when tapped, so by then it is set.
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        frameLayout = view.findViewById(R.id.framepager);



        // Three tabs make getTabCount() return 3, which becomes the adapter's page count.
        tabLayout.addTab(tabLayout.newTab().setText("Video"));
        tabLayout.addTab(tabLayout.newTab().setText("Folder"));
        tabLayout.addTab(tabLayout.newTab().setText("Hidden"));
        util = new ThemePreference();
        // The indicator and the selected tab text use the ThemePreference colour. Unselected text
        // is white.
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), util.getThemeColor()));
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.white), ContextCompat.getColor(getActivity(), util.getThemeColor()));

        // Resets "tabvalue" to 0 each time the view is created. The page listener overwrites it as
        // pages scroll.
        sharedPreferences.edit().putInt("tabvalue", 0).commit();

        ArrayList<Fragment> fragmentList = new ArrayList<>() ;
        fragmentList.add(new AD_Frgment_AllVideo_win());
        fragmentList.add(new AD_Frgment_FolderVideo_win());
        fragmentList.add(new AD_HideVideoFragment());

        // The count is read here, while the three tabs added above still exist.
        adapter = new Ad_PagerAdapter(getActivity().getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);
        // setupWithViewPager replaces the tabs with one per adapter page, titled by
        // Ad_PagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


       viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Holds the last position reported by onPageScrolled.
            int CurrentPossition;

           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               // The position is the leftmost page currently shown, so during a drag it can lag
               // one page behind the page being revealed.
               CurrentPossition = position;

               // Commits to disk on every scroll callback.
               sharedPreferences.edit().putInt("tabvalue", position).commit();

           }

           @Override
           public void onPageSelected(int position) {
               /* Contains position of page which is visible to user . position=0 for
               leftmost page and position=(lastpage.length -1) for rightmost page*/
           }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles, the pager is set to the last scrolled position. Any
                // exception is printed and not rethrown.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
               
                    try {
                        viewPager.setCurrentItem(CurrentPossition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Called again, this repopulates the tabs from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        // Tapping a tab moves the pager to that tab's index. Unselect and reselect do nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

}
