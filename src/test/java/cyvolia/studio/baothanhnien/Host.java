package cyvolia.studio.baothanhnien;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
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
        // An ad SDK thread left from an earlier test may have bound that service just before the
        // line above; its answer (a null binder) waits in the queue and throws when run: run it now.
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (RuntimeException leftover) {
                // dropped with its message
            }
        }
        return app;
    }

    /** The device has no active network from now on. */
    public static void offline() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /** The device is on a connected Wi-Fi network from now on. */
    public static void online() {
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Starts the app from its launcher entry; returns the splash screen once it has asked for the next one. */
    public static Activity launchSplash() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cyvolia.studio.baothanhnien");
        final Activity splash = start(launcher);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30);
        return splash;
    }

    /** Starts the app and returns the main screen once its progress wheel is gone (or after 60 s). */
    public static MainActivity launch() throws Exception {
        final MainActivity main = start(next(launchSplash()));
        idleUntil(() -> main.findViewById(R.id.pwRequestLoadMore).getVisibility() == View.GONE, 60);
        return main;
    }

    /** Creates, starts and resumes the activity the intent names, as Android does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity the app asked to start last from this one, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A row of the list, made and bound by the list's own adapter. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row;
    }

    /** Runs the main thread's queue, its clock keeping pace, until done holds; false after seconds. */
    public static boolean idleUntil(Callable<Boolean> done, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
