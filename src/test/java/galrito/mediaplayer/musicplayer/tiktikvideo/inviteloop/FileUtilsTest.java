/*
 * Checks FileUtils' path helpers on fixed paths (extension, file name, parent folder and MIME
 * type), including a name with two dots and one with none.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.junit.Assert.assertEquals;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FileUtils' path helpers, which the Hidden tab's scan rests on. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void pathHelpers() {
        // Only the part after the last dot counts, so a.tar.gz gives gz.
        assertEquals("gz", FileUtils.getExtensionFromFilePath("/s/a.tar.gz"));
        // A name with no dot gets the whole path back as its extension.
        assertEquals("/s/README", FileUtils.getExtensionFromFilePath("/s/README"));
        assertEquals(".nomedia", FileUtils.getFileName("/s/Secret/.nomedia"));
        assertEquals("/s/Secret", FileUtils.getFileParent("/s/Secret/.nomedia"));
        assertEquals("video/mp4", FileUtils.getMimeTypeFromFilePath("/s/Beach.mp4"));
        // An unknown ending falls back to the wildcard type.
        assertEquals("*/*", FileUtils.getMimeTypeFromFilePath("/s/data.qqq"));
    }
}
