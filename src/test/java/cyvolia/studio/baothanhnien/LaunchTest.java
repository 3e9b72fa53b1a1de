/*
 * Robolectric tests of the splash step between the launcher and MainActivity. Online, the splash
 * fetches the home feed, then the ad list, then starts MainActivity with both lists and finishes
 * itself. Offline, it waits one second and starts MainActivity with empty lists. An empty feed or
 * missing ad pages must still lead to the main screen.
 */
package cyvolia.studio.baothanhnien;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import standin.StandInSites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.setUp();
    }

    @Test
    public void launchCountsLoadsTheHomeFeedThenTheAdListAndOpensMain() throws Exception {
        Activity splash = Host.launchSplash();
        Intent main = Host.next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // isSplash tells MainActivity that it was started by the splash.
        assertTrue(main.getBooleanExtra("isSplash", false));
        ArrayList<RssFeedItem> feed = main.getParcelableArrayListExtra("arrRssFeedItem");
        // Each of the 12 feed items is tagged with the section title and cate 1.
        assertEquals(12, feed.size());
        assertEquals("Tin nổi bật: bản tin số 1", feed.get(0).getTitle());
        assertEquals("https://thanhnien.vn/img/1.png", feed.get(0).getImage());
        for (RssFeedItem item : feed) {
            assertEquals("Tin nổi bật", item.getHeadcate());
            assertEquals(1, item.getCate());
        }
        ArrayList<RssFeedItem> ads = main.getParcelableArrayListExtra("arrAdLoacal");
        assertEquals(4, ads.size());
        // Each ad title is "Quảng cáo" followed by the chosen ad host and the index; cate 123
        // marks the items as ads.
        assertTrue(ads.get(0).getTitle().matches("Quảng cáo ads-(one|two)\\.example 1"));
        assertEquals(123, ads.get(0).getCate());
        // The first ad item carries the same picture as the first feed item.
        assertEquals("https://thanhnien.vn/img/1.png", ads.get(0).getImage());
        assertTrue(splash.isFinishing());
        // Each Robolectric test starts with fresh preferences, so one launch leaves the counter at
        // 1.
        assertEquals(1, new Utilities(app).getClickItemMain());
    }

    @Test
    public void offlineOpensMainAfterOneSecondWithEmptyLists() throws Exception {
        Host.offline();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Host.start(launcher);
        // Nothing is started at once; the main screen appears only after 1000 ms of looper time.
        assertNull(Host.next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent main = Host.next(splash);
        assertTrue(main.<RssFeedItem>getParcelableArrayListExtra("arrRssFeedItem").isEmpty());
        assertTrue(main.<RssFeedItem>getParcelableArrayListExtra("arrAdLoacal").isEmpty());
    }

    @Test
    public void anEmptyFeedOrAMissingAdPageStillOpensMain() throws Exception {
        // A channel with no items gives an empty feed, and then the ad list is empty too, even
        // though the ad pages are served.
        StandInSites.put("thanhnien.vn", "/home.rss", "<rss><channel><title>x</title></channel></rss>");
        Intent main = Host.next(Host.launchSplash());
        assertTrue(main.<RssFeedItem>getParcelableArrayListExtra("arrRssFeedItem").isEmpty());
        assertTrue(main.<RssFeedItem>getParcelableArrayListExtra("arrAdLoacal").isEmpty());

        // reset restores the feed, so 12 items arrive; page 50 missing on both ad hosts leaves
        // only the ad list empty.
        StandInSites.reset();
        StandInSites.remove("ads-one.example", "/page/50/");
        StandInSites.remove("ads-two.example", "/page/50/");
        main = Host.next(Host.launchSplash());
        assertEquals(12, main.<RssFeedItem>getParcelableArrayListExtra("arrRssFeedItem").size());
        assertTrue(main.<RssFeedItem>getParcelableArrayListExtra("arrAdLoacal").isEmpty());
    }
}
