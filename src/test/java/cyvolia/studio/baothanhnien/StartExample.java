/*
 * Follows the chain of screens from the launcher intent: each screen is built from the intent the
 * previous one started, allowed to load until it finishes or its load-more wheel is gone, then
 * printed and drawn to a PNG. The loop ends when a screen starts nothing. print lists dialog text
 * and either every list row or the visible texts of the whole window, and texts collects those
 * strings depth first.
 */
package cyvolia.studio.baothanhnien;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README): starts the app from its launcher entry on the stand-in sites, builds
 * each activity the app starts from the intent it passed, waits for the main screen's last section,
 * prints what each screen shows and saves a screenshot of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // A package with no launcher entry gives null and the loop never runs.
        Intent intent = Host.setUp().getPackageManager().getLaunchIntentForPackage("cyvolia.studio.baothanhnien");
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            final Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("== " + screen.getSimpleName());
            final View wheel = activity.findViewById(R.id.pwRequestLoadMore);
            // Screens without pwRequestLoadMore have a null wheel, so only finishing ends their
            // wait early; otherwise the wait runs its full 60.
            Host.idleUntil(() -> activity.isFinishing() || wheel != null && wheel.getVisibility() == View.GONE, 60);
            Host.idleUntil(() -> false, 2);
            print(activity);
            // The intent this screen started becomes the next step; null ends the chain.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        RecyclerView list = activity.findViewById(R.id.recyRoot);
        // Screens without a list are drawn 1920 high; lists get 400 per row, so 30 rows give
        // 12000.
        int height = 1920;
        if (list != null && list.getAdapter() != null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Rows are created and bound directly, so every row is printed, not only those a
                // layout would show.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                List<String> shown = texts(row.itemView);
                System.out.println("  row " + i + ": " + (shown.isEmpty() ? "(ad slot, nothing to show)" : String.join(" | ", shown)));
            }
            height = 400 * adapter.getItemCount();
        } else {
            System.out.println("  " + texts(activity.getWindow().getDecorView()));
        }
        View root = activity.getWindow().getDecorView();
        // The window is measured and laid out at 1080 wide before drawing; with native graphics
        // the canvas gets real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        Bitmap bitmap = Bitmap.createBitmap(1080, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by screen class, so a screen met twice overwrites its earlier picture.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    /** The texts of the visible text views under view, in layout order. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // A hidden or gone view hides its whole subtree, and empty text views are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
