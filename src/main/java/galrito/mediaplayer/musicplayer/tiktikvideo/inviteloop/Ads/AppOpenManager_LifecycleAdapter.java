/*
 * Forwards process lifecycle events to AppOpenManager. Only ON_START does anything, and it runs
 * receiver.onStart. Calls flagged onAny return at once. When a MethodCallsLogger is passed,
 * onStart runs only if the logger approves a call named onStart of kind 1.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager receiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                receiver.onStart();
            }
            return;
        }
    }
}
