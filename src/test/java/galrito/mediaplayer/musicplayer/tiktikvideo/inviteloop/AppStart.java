/*
 * Starts the app the way its launcher would, through Host, and prints what the main screen then
 * shows: the server's address, how many promoted apps the splash loaded, the toolbar title, the
 * bottom tabs, the video tabs and each laid-out video row. It then draws the window into a bitmap
 * and writes it as a PNG. Host.start has to run before Host.launch, since it builds the storage,
 * server and service the screens read.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the app from its launcher under Robolectric, with Host doing the
 * device's part (-Dmedia=DIR lists that folder's videos instead of a few made ones), then prints
 * the main screen and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Without a "media" property the argument is null, and Host.start builds its own Movies,
        // Secret and Music folders; with one, the videos of that folder are listed as they are.
        String dir = System.getProperty("media");
        Host.start(dir == null ? null : new File(dir));
        System.out.println("Stand-in server: " + Host.server.getBaseUrl());
        MainActivity_iloop main = Host.launch();
        // The splash fills arrAdData while Host.launch runs, so this count is read only after
        // launch returns.
        System.out.println("Promoted apps from the server: " + SplashActivity_iloop.arrAdData.size());
        System.out.println("Main screen: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        int[] tabs = {R.id.txt_bottom_video, R.id.txt_bottom_music, R.id.txt_bottom_tiktik, R.id.txt_bottom_theme, R.id.txt_bottom_game};
        StringBuilder line = new StringBuilder("Bottom tabs:");
        for (int id : tabs) {
            TextView t = main.findViewById(id);
            // A tab whose text colour is anything but opaque white (0xFFFFFFFF) gets a star, so
            // the line holds five names, each starred or not.
            line.append(' ').append(t.getText()).append(t.getCurrentTextColor() == 0xFFFFFFFF ? "" : "*");
        }
        System.out.println(line + "   (* in the theme colour)");
        TabLayout tabLayout = main.findViewById(R.id.tabLayout);
        line = new StringBuilder("Video tabs:");
        for (int i = 0; i < tabLayout.getTabCount(); i++) line.append(' ').append(tabLayout.getTabAt(i).getText());
        System.out.println(line);
        RecyclerView list = main.findViewById(R.id.rec_AllVideo);
        // Only rows the RecyclerView has laid out are its children, so this prints the visible
        // videos rather than all the adapter holds; a row without a textView is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.textView);
            if (name != null) System.out.println("  video: " + name.getText() + "  " + ((TextView) row.findViewById(R.id.duration)).getText() + "  " + ((TextView) row.findViewById(R.id.videosize)).getText());
        }
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, four bytes a pixel in ARGB_8888.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream does not create the target folder, so it has to exist already.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
        // Host.start also stops an earlier server before making a new one, so this stop matters
        // for the last run in the JVM.
        Host.server.stop();
    }
}
