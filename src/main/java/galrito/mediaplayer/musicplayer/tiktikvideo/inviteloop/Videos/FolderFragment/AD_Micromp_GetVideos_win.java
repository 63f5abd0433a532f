/*
 * Reads every video listed in the device's external MediaStore, newest DATE_TAKEN first. It
 * appends one AD_VideoViewInfo_win to the caller's list for each row whose file still exists.
 * Durations are normalised along the way. The fields hold the current row's values and are
 * overwritten for each row, so after a call they only reflect the last row read.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.FolderFragment;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AD_Micromp_GetVideos_win {

    Cursor cur;
    String id,title,filePath,bucketName,duration,resolution,size, date;
    String[] projection = {MediaStore.Video.Media._ID,MediaStore.Video.Media.TITLE,MediaStore.Video.Media.DATA,MediaStore.Video.Media.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.DATE_TAKEN,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.RESOLUTION,MediaStore.Video.Media.SIZE};
    Uri Video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    String orderBy = MediaStore.Video.Media.DATE_TAKEN;
    /**
     * The list is appended to, not cleared, so the caller clears it before calling. The cursor is
     * closed in the finally block even if reading a row throws.
     */
    public void getAllVideosData(Context context,ArrayList<AD_VideoViewInfo_win> AllVideosData){
        cur = context.getContentResolver().query(Video, projection, null, null, orderBy + " DESC");
        Log.i("ListingVideo"," query count="+cur.getCount());

        try {
            // An empty result skips the loop and leaves the list unchanged.
            if (cur.moveToFirst()) {
                do{

                    id = cur.getString(cur.getColumnIndex(MediaStore.Video.Media._ID));
                    title = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.TITLE));
                    filePath = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.DATA));
                    bucketName = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    date = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                    resolution = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                    duration = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.DURATION));
                    size = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.SIZE));
                    Log.d("SNEHUPINK", filePath);

                    // An empty or NULL duration is read from the file itself and is left in raw
                    // milliseconds. A stored duration is formatted as minutes:seconds.
                    if (duration == null || duration.equals("")) {

                        Log.d("SNEHU 1", "" + duration);
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        try {
                            mediaMetadataRetriever.setDataSource(filePath);
                            duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        } catch (RuntimeException e) {
                            // A gone or unreadable file; a gone one is dropped by the exists check below.
                            e.printStackTrace();
                        }
                        try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                        Log.d("SNEHU 1", "" + duration);
                    }  else{
                        Log.d("SNEHU 2", "" + duration);
                        // Worked example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so
                        // "02:05". Minutes are not wrapped into hours, so 3725000 ms gives
                        // "62:05".
                        int TimeinMilliseconds = Integer.parseInt(duration);
                        duration = String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(TimeinMilliseconds),
                                TimeUnit.MILLISECONDS.toSeconds(TimeinMilliseconds) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(TimeinMilliseconds))
                        );
                        Log.d("SNEHU 2", "" + duration);
                    }

                    // The stored item's name is the file name with its extension, taken from the
                    // path rather than the TITLE column.
                    File file = new File(filePath);
                    String name = file.getName();
                    // Rows whose file is gone from disk are skipped, so the list can end up
                    // shorter than the cursor count.
                    if (file.exists()) {
                        AllVideosData.add(new AD_VideoViewInfo_win(id, name, filePath, bucketName,date, duration, resolution, size));
                    }

                }while(cur.moveToNext());
            }
        } finally {
            cur.close();
        }

    }
}
