/*
 * Follows a theme choice from the main screen's Theme tab through the theme pager and back. The
 * grid lists 13 themes with a check on the one in use. Clicking a row opens
 * AD_ThemeChange_Activity at that row's position, where SET saves the index, wallpaper id and
 * colour id into MySharedPref. Back stores ThemeFragment under SET FREGMENT and starts the main
 * activity, which reopens on the Theme tab with the new colour and check. The second test shows
 * SET uses the page shown now, not the POSITION the pager was opened with.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo.ThemePreference;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Themes.AD_ThemeChange_Activity;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Themes.AD_Theme_fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Theme tab, the theme pager's SET and Back to the Theme tab. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
    }

    /** Which rows of the theme grid show the check mark. */
    private static String checks(RecyclerView grid) {
        // Concatenates the adapter positions of laid-out rows whose check is visible, in child
        // order. A fresh process gives "0", a theme in use at position 1 gives "1", and rows not
        // laid out are not seen.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.themecheck).getVisibility() == View.VISIBLE) s.append(grid.getChildAdapterPosition(grid.getChildAt(i)));
        }
        return s.toString();
    }

    @Test
    public void themeTabSetAndBack() throws Exception {
        Host.start(null);
        MainActivity_iloop main = Host.launch();
        main.findViewById(R.id.bottom_theme).performClick();
        // Runs the queued main-looper work so the theme fragment is attached and its grid laid out
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.rec_AllTheme);
        assertEquals(13, grid.getAdapter().getItemCount());
        assertEquals("0", checks(grid));
        assertEquals("Red Leather", ((TextView) grid.getChildAt(1).findViewById(R.id.themename)).getText().toString());

        grid.getChildAt(1).findViewById(R.id.mainrelative).performClick();
        // The pager opens on the clicked row's position, and its title is that theme's name.
        AD_ThemeChange_Activity pager = (AD_ThemeChange_Activity) Host.follow();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.themeviewpager)).getCurrentItem());
        assertEquals("Red Leather", pager.getTitle().toString());
        Button set = pager.findViewById(R.id.btntheme);
        assertEquals("SET", set.getText().toString());
        // SET turns the label to In Use and saves index 1 with tt2 and theme2, which are resource
        // ids rather than colour values.
        set.performClick();
        assertEquals("In Use", set.getText().toString());
        SharedPreferences prefs = pager.getSharedPreferences("MySharedPref", 0);
        assertEquals(1, prefs.getInt("THEME", -1));
        assertEquals(R.drawable.tt2, prefs.getInt("THEME_WALLPAPER", -1));
        assertEquals(R.color.theme2, prefs.getInt("THEME_COLOR", -1));

        pager.onBackPressed();
        assertEquals("ThemeFragment", prefs.getString("SET FREGMENT", ""));
        // Back has started a new main activity. It shows the Theme fragment, tints the tab label
        // with theme2's resolved colour and moves the check to row 1.
        MainActivity_iloop again = (MainActivity_iloop) Host.follow();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AD_Theme_fragment);
        int colour = ContextCompat.getColor(again, R.color.theme2);
        assertEquals(colour, ((TextView) again.findViewById(R.id.txt_bottom_theme)).getCurrentTextColor());
        assertEquals("1", checks(again.findViewById(R.id.rec_AllTheme)));
    }

    /** SET keeps the page shown after paging, not the page the pager opened at; the label follows. */
    @Test
    public void setSavesThePageShown() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AD_ThemeChange_Activity.class).putExtra("POSITION", 3);
        AD_ThemeChange_Activity pager = Robolectric.buildActivity(AD_ThemeChange_Activity.class, open).setup().get();
        ViewPager pages = pager.findViewById(R.id.themeviewpager);
        Button set = pager.findViewById(R.id.btntheme);
        // Paging from 3 to 5 changes the title to page 5's theme before anything is saved.
        pages.setCurrentItem(5);
        assertEquals("Colorful", pager.getTitle().toString());
        assertEquals("SET", set.getText().toString());
        set.performClick();
        SharedPreferences prefs = pager.getSharedPreferences("MySharedPref", 0);
        assertEquals(5, prefs.getInt("THEME", -1));
        assertEquals(R.drawable.tt12, prefs.getInt("THEME_WALLPAPER", -1));
        assertEquals(R.color.theme16, prefs.getInt("THEME_COLOR", -1));
        // Right after SET, ThemePreference's getters report the same ids as the saved preferences.
        assertEquals(R.color.theme16, ThemePreference.getThemeColor());
        assertEquals(R.drawable.tt12, ThemePreference.getThemeWallpaper());
        // The label is worked out per page: away from the saved page it reads SET, and back on it
        // In Use.
        pages.setCurrentItem(3);
        assertEquals("SET", set.getText().toString());
        pages.setCurrentItem(5);
        assertEquals("In Use", set.getText().toString());
        open.putExtra("POSITION", 5);
        // A pager opened at the saved position shows In Use from the start, without any paging.
        Button reopened = Robolectric.buildActivity(AD_ThemeChange_Activity.class, open).setup().get().findViewById(R.id.btntheme);
        assertEquals("In Use", reopened.getText().toString());
    }
}
