/*
 * Robolectric tests of the good-article screen, the video grid screen and the unpublished-app
 * screen. The article screen is fed a CyvoliaAds through the "baiVietHay" extra and checked
 * through what its two WebViews were given. The video screen's grid is checked cell by cell
 * through Host.row, including where ad cells sit and what is cached in preferences. The
 * unpublished screen is reached the way the app reaches it, from the main screen, and also opened
 * directly, with store intents both resolvable and not.
 */
package cyvolia.studio.baothanhnien;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cyvolia.studio.baothanhnien.Activity.AppUnPublish;
import cyvolia.studio.baothanhnien.Activity.BaiVietHay;
import cyvolia.studio.baothanhnien.Activity.DeatailVideo;
import cyvolia.studio.baothanhnien.Model.CyvoliaAds;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.VideoHolder.AdsGridHolder;
import cyvolia.studio.baothanhnien.VideoHolder.VideoGridHolder;
import standin.StandInSites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.setUp();
    }

    /**
     * Returns the HTML last passed to loadDataWithBaseURL; this fails if the WebView was never
     * loaded, so the empty case is checked directly.
     */
    private static String loaded(BaiVietHay screen, int webView) {
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void goodArticleShowsTitleImageAndItsBlocks() throws Exception {
        CyvoliaAds article = new CyvoliaAds();
        article.setNameAds("Bài viết hay");
        article.setLinkImg("https://thanhnien.vn/img/2.png");
        article.setHTML("<p>Khối một</p>");
        article.setHTML1("<p>Khối hai</p>");
        Intent intent = new Intent(app, BaiVietHay.class).putExtra("baiVietHay", article);
        BaiVietHay screen = Host.start(intent);
        assertEquals(View.GONE, screen.findViewById(R.id.imgError).getVisibility());
        // Each block is wrapped in a body element before loading.
        assertTrue(loaded(screen, R.id.wvHTML1).contains("<body><p>Khối một</p></body>"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relaNativeAdmob2).getVisibility());
        assertTrue(loaded(screen, R.id.wvHTML2).contains("<body><p>Khối hai</p></body>"));

        // An empty second block hides its ad frame and leaves wvHTML2 unloaded.
        article.setHTML1("");
        screen = Host.start(intent);
        assertEquals(View.GONE, screen.findViewById(R.id.relaNativeAdmob2).getVisibility());
        assertNull(shadowOf((WebView) screen.findViewById(R.id.wvHTML2)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void videoScreenScrapesCachesAndShowsAGridWithAnAdCellEvery4() throws Exception {
        final DeatailVideo screen = Host.start(new Intent(app, DeatailVideo.class));
        final RecyclerView grid = screen.findViewById(R.id.recyDeatailCate);
        Host.idleUntil(() -> grid.getAdapter() != null, 30);
        // Eleven cells: nine videos with an ad cell after every four, so videos 1 to 4 fill
        // positions 0 to 3, an ad sits at 4, videos 5 to 8 fill 5 to 8, an ad sits at 9, and video
        // 9 is at 10.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals("Video số 1", ((VideoGridHolder) Host.row(grid, 0)).txtTileRssItem.getText().toString());
        assertTrue(Host.row(grid, 4) instanceof AdsGridHolder);
        assertEquals("Video số 5", ((VideoGridHolder) Host.row(grid, 5)).txtTileRssItem.getText().toString());
        assertTrue(Host.row(grid, 9) instanceof AdsGridHolder);
        // Only the nine videos are cached, not the ad cells.
        assertEquals(9, new Utilities(app).loadObjectVideo(Utilities.OBJECT_VIDEO).size());
    }

    @Test
    public void videoScreenOfflineShowsTheErrorViewWhoseRetryLoads() throws Exception {
        Host.offline();
        final DeatailVideo screen = Host.start(new Intent(app, DeatailVideo.class));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relaError).getVisibility());
        Host.online();
        screen.findViewById(R.id.txtThuLai).performClick();
        final RecyclerView grid = screen.findViewById(R.id.recyDeatailCate);
        // The retry loads the same eleven cells as an online start.
        assertTrue(Host.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 11, 30));
        assertEquals(View.GONE, screen.findViewById(R.id.relaError).getVisibility());
    }

    @Test
    public void unpublishedScreenOpensTheNewAppInTheStoreAndCloses() throws Exception {
        StandInSites.put("YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app", "/AppPublish.json", "{\"is_publish\": false}");
        final MainActivity main = Host.start(Host.next(Host.launchSplash()));
        Host.idleUntil(main::isFinishing, 30);
        final AppUnPublish screen = Host.start(Host.next(main));
        // The update button acts only once url_App_New has been filled from remote data, so wait
        // for it.
        assertTrue(Host.idleUntil(() -> !screen.url_App_New.isEmpty(), 30));
        screen.findViewById(R.id.txtCapNhat).performClick();
        Intent store = Host.next(screen);
        assertEquals("market://details?id=vn.example.tintuc", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // Opening the store for the new app also finishes this screen.
        assertTrue(screen.isFinishing());

        final AppUnPublish closed = Host.start(new Intent(app, AppUnPublish.class));
        assertTrue(Host.idleUntil(() -> !closed.url_App_New.isEmpty(), 30));
        // Store intents now fail to resolve; the screen must stay open after the update click, and
        // the exit button still closes it.
        shadowOf(app).checkActivities(true);
        closed.findViewById(R.id.txtCapNhat).performClick();
        assertFalse("no store app to open", closed.isFinishing());
        closed.findViewById(R.id.imgThoat).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void unpublishedScreenOfflineKeepsTheUpdateInactive() throws Exception {
        Host.offline();
        AppUnPublish screen = Host.start(new Intent(app, AppUnPublish.class));
        // Offline, url_App_New is never filled, so the update click starts nothing and the screen
        // stays.
        Host.idleUntil(() -> false, 1);
        screen.findViewById(R.id.txtCapNhat).performClick();
        assertNull(Host.next(screen));
        assertFalse(screen.isFinishing());
    }
}
