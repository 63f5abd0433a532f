/*
 * Shows a full-screen, paged feed of trending reels fetched from a remote API. onCreateView picks
 * one of three layouts: a no-internet screen, a no-data screen when the app flag is not YES, or
 * the pager, in which case it builds a Volley queue and starts LoadVideoService, whose background
 * step calls LoadData. LoadData posts a form request, parses the reply into videoclassList and
 * hands it to a new VideoAdapter. The page callback calls LoadData again when the last page is
 * selected. The queue, pager, spinner and list are shared fields, so LoadData needs onCreateView's
 * online, enabled branch to have run first.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.TikTik;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wang.avi.AVLoadingIndicatorView;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.TikTik.Pojo.Videos;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReelsVideo_fragment extends Fragment {

    public ReelsVideo_fragment() {}
    ViewPager2 reelsviewpager;
    /**
     * Endpoint for the POST in LoadData; it is public, static and not final, so other code can
     * reassign it before a load.
     */
    public static String URL = "https://api.chingari.io/post/trending-video-current";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Prefix joined to each reel's media path and profile-picture path by plain concatenation,
     * with no separator added.
     */
    public static String BASEURL = "https://media.chingari.io/apipublic";
    /**
     * Replaced, not cleared, on every response, so an adapter built earlier keeps the list it was
     * given.
     */
    List<Videos> videoclassList;
    AVLoadingIndicatorView progressbar;
    private View view;
    RelativeLayout dataload, nodataload;
    SharedPreferences sharedPreferences;
    RequestQueue queue;

    /**
     * Stores the two strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static ReelsVideo_fragment newInstance(String param1, String param2) {
        ReelsVideo_fragment video_fragment = new ReelsVideo_fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        video_fragment.setArguments(args);
        return video_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Three outcomes: offline gives the no-internet layout and returns early; online with the
        // flag not YES shows the no-data layout; otherwise the feed loads.
        if (Constant.isOnline(getActivity())) {
            view = inflater.inflate(R.layout.my_reelsvideo_fragment, null);
            dataload = (RelativeLayout) view.findViewById(R.id.dataload);
            nodataload = (RelativeLayout) view.findViewById(R.id.nodataload);
            // equals is called on the flag itself, so it must be non-null here; only the exact
            // string YES enables the feed.
            if (InviteLoop_Const.isAppEnable.equals("YES")) {

                reelsviewpager = (ViewPager2) view.findViewById(R.id.viewpager);
                progressbar = (AVLoadingIndicatorView) view.findViewById(R.id.progressbar);
                videoclassList = new ArrayList<>();
                // One queue per created view; onDestroyView stops it.
                queue = Volley.newRequestQueue(getActivity());
                // The spinner shown in onPreExecute stays up until the response or error callback
                // hides it.
                new LoadVideoService().execute();
            } else {
                dataload.setVisibility(View.GONE);
                nodataload.setVisibility(View.VISIBLE);
            }
        } else {
            view = inflater.inflate(R.layout.no_internet_dialog, null);
            TextView txt_no_internet = (TextView) view.findViewById(R.id.txt_no_internet);
            // The stored int is used as a color resource id and passed to getColor, falling back
            // to R.color.theme1 when nothing was saved.
            sharedPreferences = getActivity().getSharedPreferences("MySharedPref", MODE_PRIVATE);
            int selected_theme = sharedPreferences.getInt("THEME_COLOR", R.color.theme1);
            txt_no_internet.setTextColor(getActivity().getResources().getColor(selected_theme));
            return view;
        }
        return view;
    }

    /**
     * The background step only queues the Volley request, and adding to a queue does not wait for
     * the reply, so onPostExecute runs before any response arrives.
     */
    private class LoadVideoService extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressbar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            LoadData();
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    /**
     * Builds and queues one POST and returns without waiting; Volley calls the listener or the
     * error listener later on the main thread. It is called first from LoadVideoService and again
     * by the pager when the last reel is selected.
     */
    private void LoadData() {
        progressbar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                videoclassList = new ArrayList<>();
                try {
                    // Expects data.TrendingFeedData to be an array; a missing key or wrong type
                    // anywhere throws JSONException. One malformed reel therefore drops the whole
                    // response, and the spinner stays visible because the line that hides it is
                    // never reached.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray feed = data.getJSONArray("TrendingFeedData");
                    for (int i = 0; i < feed.length(); i++) {
                        JSONObject reel = feed.getJSONObject(i);
                        String caption = reel.getString("caption");
                        String like = reel.getString("likeCount");
                        String views = reel.getString("viewsCount");
                        String comment = reel.getString("commentCount");
                        JSONObject owner = reel.getJSONObject("ownerData");
                        String username = owner.getString("username");
                        String name = owner.getString("name");
                        String profile = owner.getString("profilePic");

                        JSONObject media = reel.getJSONObject("mediaLocation");
                        String path = media.getString("path");

                        // Argument order is video URL, name, username, profile URL, likes, views,
                        // comments; a path of /v/a.mp4 becomes BASEURL followed by /v/a.mp4.
                        videoclassList.add(new Videos(BASEURL + path,
                                name, username, BASEURL + profile, like, views, comment));

                    }

                    progressbar.setVisibility(View.GONE);
                    // Only the first response registers the page callback; a reload swaps the adapter.
                    boolean first = reelsviewpager.getAdapter() == null;
                    // getActivity() is passed as both the Context and the Activity that the
                    // adapter takes.
                    reelsviewpager.setAdapter(new VideoAdapter(getActivity(), videoclassList, reelsviewpager, getActivity()));
                    if (first) reelsviewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                            Log.d("BLACKPOS", position + "");

                            // Logging only: pages 4, 8, 12 and so on log an extra line while
                            // scrolling, and nothing else happens here.
                            if (position != 0 && position % 4 == 0) {
                                Log.d("BLACK", "POSITION:" + position);

                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            super.onPageScrollStateChanged(state);
                        }

                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);

                            // Selected once per arrival, so reaching the last reel requests the
                            // feed once; the response replaces videoclassList and sets a new
                            // adapter on the same pager.
                            if (position == reelsviewpager.getAdapter().getItemCount() - 1) {
                                LoadData();

                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // On a network or server error the spinner goes; with no feed shown yet, the no-data
            // layout takes its place, else the feed stays.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.setVisibility(View.GONE);
                if (reelsviewpager.getAdapter() == null) {
                    dataload.setVisibility(View.GONE);
                    nodataload.setVisibility(View.VISIBLE);
                }
            }
        }) {
            // Sent as form fields in the POST body. Every call, including reloads from the last
            // page, sends these same values, so skip stays 0.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("language", "english");
                params.put("limit", "1000");
                params.put("skip", "0");
                params.put("userId", "123456789012345678901234");
                return params;
            }
        };

        queue.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // queue is null when the view was built offline or with the flag off, hence the check;
        // stop halts Volley's cache and network dispatchers once the view is gone.
        if (queue != null) queue.stop();
    }
}
