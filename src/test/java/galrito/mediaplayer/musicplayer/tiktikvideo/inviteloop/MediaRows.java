package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The host's MediaStore for the start and the tests: Robolectric has no media provider, so this
 * one answers the app's queries from an in-memory table of rows for files that they make. Like
 * the device's, it keeps one "files" table; the video and audio URIs are views of it by media type.
 */
public class MediaRows extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, bucket_display_name TEXT,"
                + " datetaken INTEGER, duration TEXT, resolution TEXT, _size INTEGER, media_type INTEGER,"
                + " artist TEXT, is_music INTEGER)");
        return true;
    }

    /** A video row for f, as MediaStore scans it; duration "" leaves it to MediaMetadataRetriever. */
    public void addVideo(File f, String duration, String resolution) {
        add(f, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, duration, resolution, null);
    }

    public void addSong(File f, String artist, String duration) {
        add(f, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, duration, null, artist);
    }

    /** A hidden folder's .nomedia file, which MediaStore lists with no media type. */
    public void addNoMedia(File f) {
        add(f, MediaStore.Files.FileColumns.MEDIA_TYPE_NONE, null, null, null);
    }

    private void add(File f, int type, String duration, String resolution, String artist) {
        ContentValues v = new ContentValues();
        String name = f.getName();
        v.put("title", type == MediaStore.Files.FileColumns.MEDIA_TYPE_NONE ? name : name.replaceAll("\\.[^.]*$", ""));
        v.put("_data", f.getAbsolutePath());
        v.put("bucket_display_name", f.getParentFile().getName());
        v.put("datetaken", f.lastModified());
        v.put("duration", duration);
        v.put("resolution", resolution);
        v.put("_size", f.length());
        v.put("media_type", type);
        v.put("artist", artist);
        v.put("is_music", type == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO ? 1 : 0);
        db.insert("files", null, v);
    }

    /** The rows a URI stands for: video and audio URIs are the files of that media type. */
    private static String where(Uri uri, String selection) {
        String path = uri.getPath();
        String type = path.contains("/video/") ? "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : path.contains("/audio/") ? "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO : null;
        if (type == null) return selection;
        return selection == null ? type : type + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
