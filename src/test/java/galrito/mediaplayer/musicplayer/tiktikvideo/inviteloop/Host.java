package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads.InviteLoop_Const;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.TikTik.ReelsVideo_fragment;
import galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.VideoPlayer.Service.VideoService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

/**
 * The host's part, for the start and the tests, as a device would do it: a storage folder with
 * media files and their MediaStore rows, the stand-in server of stubs/ with the app's server
 * settings and the games database pointed at it, the storage permission, the manifest's provider,
 * VideoService's binder, and the activities the app starts.
 */
public final class Host {

    public static File root;
    public static MediaRows media;
    public static StandInServer server;
    public static VideoService videoService;
    /** Clips made so far: each is taken a second after the one before, so MediaStore's date order is fixed. */
    private static int made;

    /** The screens that launch() and follow() opened in this test. */
    private static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    /** Ends this test's screens, last opened first, as leaving the app does; their timers stop. */
    public static void closeScreens() {
        for (int i = shown.size() - 1; i >= 0; i--) if (!shown.get(i).get().isDestroyed()) shown.get(i).destroy();
        shown.clear();
    }

    /** The app's static state as a new process starts with it (the JVM keeps it between tests). */
    public static void freshProcess() {
        shown.clear();
        SplashActivity_iloop.arrAdData.clear();
        InviteLoop_Const.isAppEnable = "YES";
        InviteLoop_Const.start_admob = 0;
    }

    public static void start(File videos) throws IOException {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        root = Files.createTempDirectory("device").toFile();
        File data = new File(root, "server");
        File served = new File(data, "media");
        served.mkdirs();
        for (File f : new File("stubs/data").listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        if (server != null) server.stop();
        server = new StandInServer(data);
        String base = server.getBaseUrl();
        InviteLoop_Const.HOST_URL = base + "services/";
        ReelsVideo_fragment.URL = base + "reels/feed";
        ReelsVideo_fragment.BASEURL = base + "media";
        File games = new File(data, "games.json");
        Files.write(games.toPath(), new String(Files.readAllBytes(games.toPath()), StandardCharsets.UTF_8).replace("{BASE}", base).getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", games.getPath());
        for (int i = 1; i <= 5; i++) clip(new File(served, "video" + i + ".mp4"), 3);
        for (int i = 1; i <= 9; i++) {
            image(new File(served, "profile" + i + ".png"));
            image(new File(served, "app" + i + ".png"));
            image(new File(served, "game" + i + ".png"));
            Files.write(new File(served, "game" + i + ".html").toPath(), ("<html><body>Game " + i + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }

        media = Robolectric.setupContentProvider(MediaRows.class, "media");
        if (videos == null) {
            videos = new File(root, "Movies");
            videos.mkdirs();
            video(clip(new File(videos, "Beach.mp4"), 4));
            video(clip(new File(videos, "City.mp4"), 65));
            video(clip(new File(videos, "Forest.mp4"), 2));
            File hidden = new File(root, "Secret");
            hidden.mkdirs();
            File nomedia = new File(hidden, ".nomedia");
            nomedia.createNewFile();
            media.addNoMedia(nomedia);
            clip(new File(hidden, "Hidden1.mp4"), 3);
            clip(new File(hidden, "Hidden2.mp4"), 5);
            File music = new File(root, "Music");
            music.mkdirs();
            song(clip(new File(music, "Song One.wav"), 3), "Ann");
            song(clip(new File(music, "Song Two.wav"), 4), "Bob");
        } else {
            for (File f : videos.listFiles()) if (f.getName().matches(".*\\.(mp4|avi|mov|webm)")) media.addVideo(f, "", "");
        }

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
        videoService = Robolectric.buildService(VideoService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class), videoService.onBind(null));
    }

    private static void video(File f) {
        media.addVideo(f, millis(f), "640x360");
    }

    /** A clip's length in milliseconds: 16 bytes a millisecond after its 44-byte header. */
    private static String millis(File f) {
        return String.valueOf((f.length() - 44) / 16);
    }

    private static void song(File f, String artist) {
        media.addSong(f, artist, millis(f));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo((int) ((f.length() - 44) / 16), 0));
    }

    /**
     * A short clip the player can open: silent 8 kHz 16-bit PCM (WAV data, which the player finds
     * by content), with the retriever's rows for it; the app lists videos by their file ending.
     */
    public static File clip(File f, int seconds) throws IOException {
        int bytes = seconds * 16000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeBytes("RIFF");
        d.writeInt(Integer.reverseBytes(36 + bytes));
        d.writeBytes("WAVEfmt ");
        d.writeInt(Integer.reverseBytes(16));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeInt(Integer.reverseBytes(8000));
        d.writeInt(Integer.reverseBytes(16000));
        d.writeShort(Short.reverseBytes((short) 2));
        d.writeShort(Short.reverseBytes((short) 16));
        d.writeBytes("data");
        d.writeInt(Integer.reverseBytes(bytes));
        d.write(new byte[bytes]);
        Files.write(f.toPath(), out.toByteArray());
        f.setLastModified(1700000000000L + 1000L * made++);
        String path = f.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        return f;
    }

    private static void image(File f) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0x3366CC);
        ImageIO.write(img, "png", f);
    }

    /** Runs the main looper until cond holds, giving the network threads time; false after 10 s. */
    public static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, created and resumed as Android would; null if none. */
    public static Activity follow() throws ClassNotFoundException {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) {
                Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, i).setup();
                shown.add(controller);
                Activity a = controller.get();
                shadowOf(Looper.getMainLooper()).idle();
                return a;
            }
        }
        return null;
    }

    /** The launcher's path: the splash fetches, waits its 5 s and hands on to the main screen. */
    public static MainActivity_iloop launch() throws Exception {
        shown.add(Robolectric.buildActivity(SplashActivity_iloop.class).setup());
        waitFor(() -> !SplashActivity_iloop.arrAdData.isEmpty());
        idleFor(5000);
        return (MainActivity_iloop) follow();
    }
}
