/*
 * Shows every theme in a two-column grid. When its view is created, it reads the drawable and name
 * arrays from a new ThemeClass and gives them to AD_ThemeAdapter, together with the host activity
 * and the themeryt container. newInstance stores two strings in the fragment's arguments.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Themes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

public class AD_Theme_fragment extends Fragment {
    private View view;
    RecyclerView rec_AllTheme;
    ThemeClass themeClass;
    int[] themearray;
    String[] themename;
    AD_ThemeAdapter adapter;
    SharedPreferences sharedPreferences;
    RelativeLayout themeryt;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Creates the fragment with param1 and param2 saved in its argument bundle.
     */
    public static AD_Theme_fragment newInstance(String param1,
                                                   String param2) {
        AD_Theme_fragment fragment = new AD_Theme_fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params on the root element are not
        // applied.
        view = inflater.inflate(R.layout.my_theme_fragment_layout, null);

        themeClass = new ThemeClass();
        themearray = themeClass.themes;
        themename = themeClass.themename;
        // This is the same preferences file that AD_ThemeChange_Activity writes the THEME keys to.
        sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        themeryt = view.findViewById(R.id.themeryt);
        rec_AllTheme = view.findViewById(R.id.rec_AllTheme);

        // A span count of 2 puts two theme cards in each row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(),2);
        rec_AllTheme.setLayoutManager(layoutManager);
        adapter = new AD_ThemeAdapter(getActivity(), themearray, themename, themeryt);
        rec_AllTheme.setAdapter(adapter);

        return view;
    }


}
