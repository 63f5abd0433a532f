/*
 * A started, unbound service that counts time. From creation, it adds 2 to
 * InviteLoop_Const.start_admob and start_fb every 2000 ms on the main thread. For example, after
 * 10 seconds the runnable has run 5 times and each counter has risen by 10. START_STICKY asks the
 * system to recreate the service if it is killed. onDestroy removes the pending runnable, which
 * stops the counting.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

public class MyService extends Service {

    Handler mHandler;


    @Override
    public void onCreate() {
        super.onCreate();

        // Handler must be initialized with main thread's looper
        mHandler = new Handler(Looper.getMainLooper());
        // The first increment runs two seconds after creation.
        mHandler.postDelayed(myRunnable, 2000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is done per start request; counting depends only on onCreate.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        //Stop the handler, once the service is destroyed
        mHandler.removeCallbacks(myRunnable);
    }

    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {

            // Counters are never reset here, so they keep growing from whatever value the process
            // already holds.
            InviteLoop_Const.start_admob = InviteLoop_Const.start_admob+2;
            InviteLoop_Const.start_fb = InviteLoop_Const.start_fb+2;

            Log.d(" Service Time",""+ InviteLoop_Const.start_admob);
            // Reposting itself keeps the two-second cycle going until onDestroy removes it.
            mHandler.postDelayed(this, 2000);
        }
    };
}
