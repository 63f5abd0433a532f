/*
 * Static string helpers for file paths: extension, MIME type, name and parent, plus a check
 * whether a file decodes as a bitmap.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.HiddenFragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
    Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    public static String getExtensionFromFilePath(String filePath) {
        // Splits on every dot and takes the last piece: /a/b.mp4 gives mp4, while a path with no
        // dot comes back whole.
        String[] extSplit = filePath.split("\\.");
        String ext = extSplit[extSplit.length - 1];
        return ext;
    }

    public static String getMimeTypeFromFilePath(String filePath) {
        String ext = getExtensionFromFilePath(filePath);
        String newMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (newMimeType == null)
            newMimeType = "*/*";
        return newMimeType;
    }

    public static String getFileName(String path) {
        // With no separator, lastIndexOf gives -1, so the whole path is returned.
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    public static String getFileParent(String path) {
        // The path must contain a separator, or substring(0, -1) throws; for example,
        // /x/y/.nomedia gives /x/y.
        return path.substring(0, path.lastIndexOf(File.separator));
    }


    public static boolean isImage(String path) {
        File imgFile = new File(path);
        if (!imgFile.exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so the bounds are filled without allocating pixels; a file
        // that can't be decoded leaves outWidth and outHeight at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.getPath(), options);
        if (options.outWidth != -1 && options.outHeight != -1) {
            return true;
        } else {
            return false;
        }
    }
}
