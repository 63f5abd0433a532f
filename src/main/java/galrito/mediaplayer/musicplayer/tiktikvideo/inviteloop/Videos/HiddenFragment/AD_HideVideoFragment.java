/*
 * Lists hidden video folders, found as .nomedia entries in the MediaStore, in a RecyclerView and
 * mixes native ads into that list. onCreateView starts FileLoaderTask, which runs filterFiles off
 * the UI thread and keeps the entries flagged as video folders. Back on the UI thread it picks a
 * one- or three-column grid, attaches the adapter and starts loadNativeAds. When the ad batch
 * settles, insertAdsInMenuItems splices the ads into the shared hiddenfilelist and replaces the
 * adapter. An empty result shows the emptyhidden view instead and, when ads are enabled and the
 * device is online, a full native ad.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.Constant;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AD_HideVideoFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String name;
    private View view;
    private RecyclerView gridView1;
    String path;
    private AD_HideVideoAdapter mAdapter;
    /**
     * Ads delivered by the loader accumulate here, and insertAdsInMenuItems cycles through them by
     * index.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * These values are compared with the adapter's getItemViewType in the span lookup: type 0
     * takes one column and type 1 spans the whole row.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private AdLoader adLoader;
    /**
     * The number of native ads loadNativeAds asks for in one loadAds call.
     */
    public static final int NUMBER_OF_ADS = 4;
    /**
     * Used inside a LIKE pattern in filterFiles, so any title that contains this text is selected.
     */
    private static final String FILE_TYPE_NO_MEDIA = ".nomedia";
    RelativeLayout emptyhidden;
    /**
     * The mixed list handed to the adapter: AD_HideVideo entries for folders, later interleaved
     * with UnifiedNativeAd objects.
     */
    List<Object> hiddenfilelist;
    /**
     * Holds the result of the .nomedia query; onPostExecute replaces it with the list the
     * background task returns.
     */
    List<CustomFile> nomediaFiles;
    RelativeLayout native_full_hidefolder;
    SharedPreferences sharedPreferences;

    /**
     * Puts the two strings into the fragment's argument Bundle under the keys param1 and param2.
     */
    public static AD_HideVideoFragment newInstance(String param1, String param2) {
        AD_HideVideoFragment fragment = new AD_HideVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AD_HideVideoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "viewtype" key read later picks the layout: 1 gives one
        // column, any other value gives three.
        sharedPreferences= getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        view = inflater.inflate(R.layout.my_fragment_hidevideo, null);
        nomediaFiles=new ArrayList<>();
        gridView1 = view.findViewById(R.id.gridView);
        emptyhidden = view.findViewById(R.id.emptyhidden);
        hiddenfilelist = new ArrayList<>();
        native_full_hidefolder=view.findViewById(R.id.native_full_hidefolder);
        // The lists and views must exist before execute(), because onPreExecute clears both lists
        // and doInBackground fills them and touches the views.
        FileLoaderTask loaderTask = new FileLoaderTask(getActivity());
        loaderTask.execute();
        return view;
    }

    private void insertAdsInMenuItems() {
        // With no ads loaded, for example when every request failed, the list and the adapter are
        // left as they are.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // The bound is re-read on each pass, so each insertion grows the list and shifts the later
        // items, and i=0 always gets an ad. Example with 8 folders and 2 ads: i=0 inserts ad 0
        // (size 9), i=7 inserts ad 7%2=1 (size 10), and the loop ends after i=9.
        for (int i = 0; i < hiddenfilelist.size(); i++) {
            int offset = i % mNativeAds.size();
            Log.d("KKK", " " + offset);
            if ((i % 7) == 0) {
                Log.d("KKK-III", " " + i);
                UnifiedNativeAd nativeAd = mNativeAds.get(offset);
                hiddenfilelist.add(i, nativeAd);
            }
        }
        // Above 7 items the leading ad is dropped; in the example, size 10 leads to its removal,
        // which leaves ad 1 at index 6 after the first six folders.
        if (hiddenfilelist.size() > 7) {
            if (hiddenfilelist.size() > 0) {
                hiddenfilelist.remove(0);
            }
        }
        // A new adapter is built on the updated list instead of notifying the old one.
        mAdapter = new AD_HideVideoAdapter(getActivity(), hiddenfilelist);
        gridView1.setAdapter(mAdapter);
    }

    /**
     * Both the success and the failure callback check isLoading, so the list is rebuilt only once
     * the whole batch has settled, using whatever ads arrived.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), InviteLoop_Const.ADMOB_NATIVE_PUB_ID2);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();
        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    /**
     * Runs the MediaStore query off the UI thread and posts the list setup back from inside
     * doInBackground; the activity given to the constructor must be an AppCompatActivity for that
     * cast to succeed.
     */
    private class FileLoaderTask extends AsyncTask<Void, Void, List<CustomFile>> {
        private Context appContext;

        public FileLoaderTask(Activity activity) {
            this.appContext = activity;
        }

        @Override
        protected void onPreExecute() {
            // Empties both lists on the UI thread before doInBackground starts filling them.
            hiddenfilelist.clear();
            nomediaFiles.clear();
        }

        @Override
        protected void onPostExecute(List<CustomFile> nomediaFiles) {
            // Stores the list from the second filterFiles call, which is the one doInBackground
            // returns.
            AD_HideVideoFragment.this.nomediaFiles.clear();
            AD_HideVideoFragment.this.nomediaFiles = nomediaFiles;
        }

        @Override
        protected List<CustomFile> doInBackground(Void... params) {
            // Only entries whose isVideoFolder() is true become grid items.
            nomediaFiles = filterFiles(appContext);
            for (int i = 0; i < nomediaFiles.size(); i++) {
                if (nomediaFiles.get(i).isVideoFolder()) {
                    hiddenfilelist.add(new AD_HideVideo(nomediaFiles.get(i).getFullPath(), nomediaFiles.get(i).getDuration()));
                }
            }
            ((AppCompatActivity) appContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no video folders, including when the query produced only the
                    // placeholder entry, the empty view is shown instead of a grid.
                    if (hiddenfilelist.size() == 0) {
                        // The full native ad goes into native_full_hidefolder only when
                        // isAppEnable is exactly "YES" and Constant.isOnline reports a connection.
                        if (InviteLoop_Const.isAppEnable.equals("YES")) {
                            if (Constant.isOnline(getActivity())) {
                                Constant.loadNativeAds_full(getActivity(),native_full_hidefolder);
                            }
                        }
                        emptyhidden.setVisibility(View.VISIBLE);
                    } else {
                        emptyhidden.setVisibility(View.GONE);
                        int viewtype=sharedPreferences.getInt("viewtype",0);
                        if(viewtype==1)
                        {
                            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                            gridView1.setLayoutManager(layoutManager);
                        }
                        else
                        {
                            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                            // The lookup reads mAdapter, which is assigned below, before the grid
                            // is laid out.
                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    int itemViewType = mAdapter.getItemViewType(position);
                                    switch (itemViewType) {
                                        case MENU_ITEM_VIEW_TYPE:
                                            return 1;
                                        // Native ad row uses the full span width.
                                        case UNIFIED_NATIVE_AD_VIEW_TYPE:
                                            return layoutManager.getSpanCount();
                                        default:
                                            return -1;
                                    }
                                }
                            });
                            gridView1.setLayoutManager(layoutManager);
                        }

                        // Folders are shown first without ads; once ads arrive, loadNativeAds
                        // leads to this adapter being replaced.
                        mAdapter = new AD_HideVideoAdapter(getActivity(), hiddenfilelist);
                        gridView1.setAdapter(mAdapter);
                        if (InviteLoop_Const.isAppEnable.equals("YES")) {
                            if (Constant.isOnline(getActivity())) {
                                loadNativeAds();
                            }
                        }
                    }
                }
            });
            // Queries the MediaStore a second time, and this result, not the first, is what
            // onPostExecute stores.
            return filterFiles(appContext);
        }
    }

    /**
     * Finds .nomedia entries in the MediaStore Files table for external storage and reads only the
     * DATA path column.
     */
    private ArrayList<CustomFile> filterFiles(Context context) {
        ArrayList<CustomFile> mInfo = new ArrayList<>();
        String MEDIA_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE;
        String TITLE = MediaStore.MediaColumns.TITLE;
        // MEDIA_TYPE_NONE selects rows that are not image, audio or video, and the LIKE argument
        // matches any title containing .nomedia.
        String MEDIA_TYPE_SELECT = MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        String NO_MEDIA_SELECTION = MEDIA_TYPE_SELECT + " AND " + TITLE + " LIKE ?";
        String[] selectionArgs_name = {"%" + AD_HideVideoFragment.FILE_TYPE_NO_MEDIA + "%"};
        Cursor nomediaCursor;
        nomediaCursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA},
                NO_MEDIA_SELECTION, selectionArgs_name,
                null);
        // An empty result gives a one-item list with a placeholder CustomFile whose flag is false,
        // so the caller's isVideoFolder check drops it and the empty view appears.
        if (nomediaCursor.getCount() == 0) {
            mInfo.add(new CustomFile("No Hidden File Found", "Nothing to show Here", "Nothing to show Here", false, ""));
            nomediaCursor.close();
            return mInfo;
        }
        while (nomediaCursor.moveToNext()) {
            String filePath = nomediaCursor.getString(nomediaCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            // Rows with a null path are skipped. A kept path such as /sdcard/Movies/x/.nomedia
            // yields the name .nomedia, the parent /sdcard/Movies/x and whether that parent
            // directly holds video files.
            if (filePath != null)
                mInfo.add(new CustomFile(FileUtils.getFileName(filePath), filePath, FileUtils.getFileParent(filePath), isDirHaveVideos(FileUtils.getFileParent(filePath)), "duration"));
        }
        nomediaCursor.close();
        return mInfo;
    }

    /**
     * Returns true if the folder directly contains a file ending in .mp4, .avi or .webm. The match
     * ignores case and does not look in subfolders. listFiles() returns null for a
     * non-directory or an unreadable path, which gives false.
     */
    public boolean isDirHaveVideos(String path) {
        File file = new File(path);
        File[] listFile = file.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].getName().toLowerCase(Locale.ROOT).endsWith(".mp4") || listFile[i].getName().toLowerCase(Locale.ROOT).endsWith(".avi") || listFile[i].getName().toLowerCase(Locale.ROOT).endsWith(".webm")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared isintertial_loaded flag each time the fragment resumes.
        InviteLoop_Const.isintertial_loaded = false;

    }
}
