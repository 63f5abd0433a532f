/*
 * Checks the size text used by the video adapter and the scan that reads video rows from
 * MediaStore. The scan runs against a MediaRows provider registered under the media authority. It
 * holds real temp files, one missing file and one the retriever cannot open, and the result shows
 * which rows are kept and how their durations are written.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment.AD_Micromp_GetVideos_win;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.VideoFragment.AD_VideoAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The rules the video lists rest on: file sizes, and the rows read from MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void sizeInBinaryUnitsUpToGb() {
        // Binary units: 512 is half of 1024, giving 0.50 Kb; 3<<19 is 1.5 times 2^20, giving 1.50
        // Mb; 9<<28 is 2.25 times 2^30, giving 2.25 Gb; 2^40 bytes is beyond Gb and gives an empty
        // string.
        assertEquals("0.50 Kb", AD_VideoAdapter.getStringSizeLengthFile(512));
        assertEquals("1.50 Mb", AD_VideoAdapter.getStringSizeLengthFile(3L << 19));
        assertEquals("2.25 Gb", AD_VideoAdapter.getStringSizeLengthFile(9L << 28));
        assertEquals("", AD_VideoAdapter.getStringSizeLengthFile(1L << 40));
    }

    @Test
    public void videosReadWithDurationsAndGoneFilesDropped() throws Exception {
        MediaRows media = Robolectric.setupContentProvider(MediaRows.class, "media");
        // Stored durations are formatted as minutes and seconds without hours: 125000 gives 02:05
        // and 3725000 gives 62:05.
        media.addVideo(Host.clip(dir.newFile("a.mp4"), 1), "125000", "640x360");
        media.addVideo(Host.clip(dir.newFile("b.mp4"), 1), "3725000", "640x360");
        // With an empty or null duration the value is taken from the file and kept unformatted, as
        // c's 3000 and d's 2000 show.
        media.addVideo(Host.clip(dir.newFile("c.mp4"), 3), "", "");
        // This file is never created, so it is dropped from the result, as is stale below.
        media.addVideo(new File(dir.getRoot(), "gone.mp4"), "1000", "640x360");
        media.addVideo(Host.clip(dir.newFile("d.mp4"), 2), null, null); // not fully scanned yet
        File stale = new File(dir.getRoot(), "stale.mp4"); // deleted: the retriever cannot open it
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(stale.getPath()), new IllegalArgumentException());
        media.addVideo(stale, "", "");
        ArrayList<AD_VideoViewInfo_win> videos = new ArrayList<>();
        AD_Micromp_GetVideos_win scan = new AD_Micromp_GetVideos_win();
        scan.getAllVideosData(RuntimeEnvironment.getApplication(), videos);
        Map<String, String> durations = new TreeMap<>();
        for (AD_VideoViewInfo_win v : videos) durations.put(v.getTitle(), v.getDuration());
        // A TreeMap sorts by title, so the check does not depend on scan order.
        assertEquals("{a.mp4=02:05, b.mp4=62:05, c.mp4=3000, d.mp4=2000}", durations.toString());
        // Reads the private cur field to confirm the scan closed its cursor.
        Field cur = AD_Micromp_GetVideos_win.class.getDeclaredField("cur");
        cur.setAccessible(true);
        assertTrue("cursor closed", ((Cursor) cur.get(scan)).isClosed());
    }
}
