/*
 * Smoke tests: every activity class must build through setup with no extras, and every layout file
 * under src/main/res/layout must inflate under the app theme. The layout list comes from the file
 * system, relative to the working directory, so a new layout is covered without editing this test.
 */
package cyvolia.studio.baothanhnien;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cyvolia.studio.baothanhnien.Activity.AppUnPublish;
import cyvolia.studio.baothanhnien.Activity.BaiVietHay;
import cyvolia.studio.baothanhnien.Activity.DeatailCate;
import cyvolia.studio.baothanhnien.Activity.DeatailUrl;
import cyvolia.studio.baothanhnien.Activity.DeatailVideo;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void everyScreenOpens() {
        Class<?>[] screens = {Splash_Screen.class, MainActivity.class, DeatailCate.class, DeatailUrl.class,
                DeatailVideo.class, BaiVietHay.class, AppUnPublish.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertNotNull(activity.getWindow().getDecorView());
        }
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is set so theme attributes in the layouts resolve.
        activity.setTheme(R.style.AppTheme);
        for (String file : new File("src/main/res/layout").list()) {
            // A file with no matching R.layout field throws here and fails the test.
            Field layout = R.layout.class.getField(file.replace(".xml", ""));
            // A parent supplies layout params while attachToRoot is false.
            assertNotNull(file, LayoutInflater.from(activity).inflate(layout.getInt(null), new FrameLayout(activity), false));
        }
    }
}
