/*
 * Creates one SimpleExoPlayer in onCreate and hands it to clients in the same process through
 * VideoBinder and getPlayer, which the player screen and the equalizer reach via
 * GlobalVar.videoService. playVideo builds a playlist from GlobalVar, loads it at playingVideo's
 * index and starts playback. When asked for a popup, it also adds an overlay window with its own
 * player view. releasePlayerView removes that window, and onDestroy removes it and then releases
 * the player, so the player lives exactly as long as the service.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.Service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.R;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.GlobalVar;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Videos.AD_VideoViewInfo_win;

/**
 * Holds the app's one video player. playVideo plays GlobalVar.playingVideo within the list it
 * came from, in the player screen or in a floating popup window.
 */
public class VideoService extends Service {

    /**
     * This is a local binder: a client casts the IBinder it receives and calls getService to get
     * the service object directly.
     */
    public class VideoBinder extends Binder {
        public VideoService getService() {
            return VideoService.this;
        }
    }

    private final IBinder binder = new VideoBinder();
    private SimpleExoPlayer player;
    private View popupView;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new SimpleExoPlayer.Builder(this).build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * The list is GlobalVar.dataset without the ad-row placeholders, or videoItemsPlaylist (a video
     * opened from another app) when the dataset does not hold playingVideo. Another video than
     * the current one starts at 0, and GlobalVar.seekPosition is reset with it.
     */
    public void playVideo(int seekPosition, boolean popup) {
        GlobalVar g = GlobalVar.getInstance();
        // Example: a dataset of [some other object, video A, an ad row, video B] gives [A, B].
        // Objects that are not videos, and videos whose filePath is "ad", are skipped.
        List<AD_VideoViewInfo_win> videos = new ArrayList<>();
        if (g.dataset != null) {
            for (Object o : g.dataset) {
                if (o instanceof AD_VideoViewInfo_win && !"ad".equals(((AD_VideoViewInfo_win) o).filePath)) {
                    videos.add((AD_VideoViewInfo_win) o);
                }
            }
        }
        // The shown video class does not override equals, so contains matches only the same
        // object. playingVideo has to be the very instance from the dataset.
        if (!videos.contains(g.playingVideo)) {
            videos = g.videoItemsPlaylist;
        }
        List<MediaItem> items = new ArrayList<>();
        for (AD_VideoViewInfo_win v : videos) {
            String path = v.filePath;
            // The media id is the path, and the check below uses it to recognise the item already
            // loaded. A path starting with "/" becomes a file URI, and anything else is parsed as
            // a URI as written.
            items.add(new MediaItem.Builder()
                    .setMediaId(path)
                    .setUri(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path))
                    .setMediaMetadata(new MediaMetadata.Builder().setTitle(v.getTitle()).build())
                    .build());
        }
        MediaItem current = player.getCurrentMediaItem();
        // If the loaded item has the same path as playingVideo, the given position is kept.
        // Otherwise both it and GlobalVar.seekPosition become 0. For example, resuming the same
        // video at 42000 resumes there, and tapping another video starts at 0.
        if (current == null || !current.mediaId.equals(g.playingVideo.filePath)) {
            g.seekPosition = seekPosition = 0;
        }
        // Each call replaces the whole playlist and starts at playingVideo's index.
        player.setMediaItems(items, videos.indexOf(g.playingVideo), seekPosition);
        player.prepare();
        player.setPlayWhenReady(true);
        // Only one popup window exists, so a second popup call reuses the window already showing.
        if (popup && popupView == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popup_video, null);
            ((StyledPlayerView) popupView.findViewById(R.id.popup_player_view)).setPlayer(player);
            popupView.findViewById(R.id.btn_popup_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close stops playback and removes the window, but keeps the player so it can
                    // be used again.
                    player.stop();
                    releasePlayerView();
                }
            });
            // The window type is TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before that,
            // and adding it needs the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE leaves
            // key input with whatever is underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(popupView, params);
        }
    }

    /** Removes the popup window, if one is showing; the player stays for the player screen. */
    public void releasePlayerView() {
        // The popup's view is detached from the player before its window is removed.
        if (popupView != null) {
            ((StyledPlayerView) popupView.findViewById(R.id.popup_player_view)).setPlayer(null);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(popupView);
            popupView = null;
        }
    }

    @Override
    public void onDestroy() {
        // The window goes first, so no view is left showing a player that has been released.
        releasePlayerView();
        player.release();
        super.onDestroy();
    }
}
