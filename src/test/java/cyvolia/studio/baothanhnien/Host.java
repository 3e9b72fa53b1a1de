package cyvolia.studio.baothanhnien;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.StandInSites;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the tests and the start example: the stand-in sites, the granted
 * permissions, and an advertising-id service that cannot be bound (the ad SDK then fails as it
 * does without network).
 */
public final class Host {
    private Host() {
    }

    public static Application setUp() throws Exception {
        StandInSites.start();
        StandInSites.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        return app;
    }

    /** Runs the main thread's queue until done holds; false after seconds. */
    public static boolean idleUntil(Callable<Boolean> done, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
