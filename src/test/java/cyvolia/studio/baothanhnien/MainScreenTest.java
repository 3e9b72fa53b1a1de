/*
 * Robolectric tests of the main news screen: the order of the sections loaded into arrTotal, the
 * offline error view and its retry, how an empty feed or an empty listing changes that chain, the
 * publish and version checks, the saved ad lists, the rating prompt and the interstitial click
 * counter checked on resume. Each test gets a fresh Application from Host.setUp, and tests that
 * need other remote content override StandInSites entries before launching. State that outlives
 * one screen, such as the click counter, the rating flag and the ad lists, lives in Utilities
 * preferences, so tests seed and read it there.
 */
package cyvolia.studio.baothanhnien;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cyvolia.studio.baothanhnien.Activity.AppUnPublish;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.VideoHolder.HomeItemHolder;
import standin.StandInSites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Host under which the tests put the app's publish and version JSON (/AppPublish.json,
     * /AppVersion.json).
     */
    private static final String MAIN_DB = "YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app";
    /** Each position of the main list: "cate heading" of its section, "-" for an empty slot. */
    private static final List<String> SECTIONS = Arrays.asList("1 Tin nổi bật", "123 ", "-", "2 Thời Sự",
            "3 Chính Trị", "4 Thế Giới", "5 Đời Sống", "-", "6 Giải Trí", "7 Thể Thao", "8 Tài Chính - Kinh Doanh",
            "9 Giáo Dục", "-", "10 Bạn cần biết", "11 Văn Hóa", "-", "12 Sức Khỏe", "13 Ăn Ngon", "123 ", "14 Mẹo Vặt",
            "15 Blog Cuộc Sống", "16 Tâm Lý Học", "17 Cộng Đồng Mạng", "-", "18 Công Nghệ", "19 Game", "20 Xe",
            "21 Video", "123 ", "-");

    /**
     * Used to read and seed preferences through Utilities and to set activity checks with
     * shadowOf(app).
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.setUp();
    }

    /**
     * Reduces each section to its first item only, so the order of items inside a section is never
     * compared; for example, a first item with cate 2 and heading "Thời Sự" gives "2 Thời Sự", and
     * an empty section gives "-".
     */
    private static List<String> sections(MainActivity main) {
        List<String> shown = new ArrayList<>();
        for (ArrayList<RssFeedItem> section : main.arrTotal) {
            shown.add(section.isEmpty() ? "-" : section.get(0).getCate() + " " + section.get(0).getHeadcate());
        }
        return shown;
    }

    @Test
    public void mainScreenShowsSplashDataThenLoadsTheOtherSectionsInOrder() throws Exception {
        // The asserts follow launch directly, so all sections are expected in place;
        // pwRequestLoadMore being GONE marks the end of the loading chain.
        MainActivity main = Host.launch();
        assertEquals(SECTIONS, sections(main));
        assertEquals(View.GONE, main.findViewById(R.id.pwRequestLoadMore).getVisibility());
        HomeItemHolder first = (HomeItemHolder) Host.row(main.recyclerView, 0);
        assertEquals("Tin nổi bật", first.txtHeadCate.getText().toString());
        assertEquals("Tin nổi bật: bản tin số 1", first.txtTitleHomeRoot.getText().toString());
        assertEquals("Tóm tắt tin nổi bật số 1.", first.txtDescriptionHomeRoot.getText().toString());
        // Position 14 of SECTIONS is "11 Văn Hóa", whose first title is "Văn hóa 1".
        assertEquals("Văn hóa 1", ((HomeItemHolder) Host.row(main.recyclerView, 14)).txtTitleHomeRoot.getText().toString());
    }

    @Test
    public void emptyScreenRetriesOfflineWithSnackbarThenReloadsEverything() throws Exception {
        // Offline before the splash runs, so the main screen opens with nothing to show and
        // displays relaError.
        Host.offline();
        // The main screen is started from the intent the splash started, so it receives whatever
        // the splash passed on.
        final MainActivity main = Host.start(Host.next(Host.launchSplash()));
        // The condition never holds, so the call just lets one unit of queued work and time pass.
        Host.idleUntil(() -> false, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.relaError).getVisibility());

        // A retry while still offline only queues the snackbar; the error view stays.
        main.findViewById(R.id.txtThuLai).performClick();
        assertTrue(MainActivity.snackbarMain.isShownOrQueued());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relaError).getVisibility());

        Host.online();
        main.findViewById(R.id.txtThuLai).performClick();
        // Back online, the retry hides the error view at once and the reload runs until the wheel
        // is gone, within 60.
        assertEquals(View.GONE, main.findViewById(R.id.relaError).getVisibility());
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.pwRequestLoadMore).getVisibility() == View.GONE, 60));
        assertEquals(SECTIONS, sections(main));
        assertTrue(main.arrTotal.get(1).get(0).getTitle().startsWith("Quảng cáo site-"));
        assertEquals(View.GONE, main.findViewById(R.id.pwThuLai).getVisibility());
        assertEquals(1, Utilities.loadDataCyvoliaAdsHeader(main).size());
    }

    @Test
    public void retryWithoutSplashListsLoadsEverything() throws Exception {
        // Built on its own, with no splash intent, so none of the lists the splash would pass on
        // are there; the retry must fetch everything itself.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txtThuLai).performClick();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.pwRequestLoadMore).getVisibility() == View.GONE, 60));
        assertEquals(SECTIONS, sections(main));
    }

    @Test
    public void emptyFeedIsSkippedAndAnEmptyListingStopsTheChain() throws Exception {
        // An RSS channel with no items and a listing page whose main-content is empty.
        StandInSites.put("thanhnien.vn", "/viet-nam.rss", "<rss><channel><title>x</title></channel></rss>");
        StandInSites.put("site-b.example", "/van-hoa", "<html><body><div id=\"main-content\"></div></body></html>");
        final MainActivity main = Host.start(Host.next(Host.launchSplash()));
        // Waits for section 10, then lets two more units pass to show nothing more is added.
        Host.idleUntil(() -> sections(main).contains("10 Bạn cần biết"), 30);
        Host.idleUntil(() -> false, 2);
        // Against SECTIONS, the "-" slot and "2 Thời Sự" are gone, and the list ends at "10 Bạn
        // cần biết", before "11 Văn Hóa".
        assertEquals(Arrays.asList("1 Tin nổi bật", "123 ", "3 Chính Trị", "4 Thế Giới", "5 Đời Sống", "-", "6 Giải Trí",
                "7 Thể Thao", "8 Tài Chính - Kinh Doanh", "9 Giáo Dục", "-", "10 Bạn cần biết"), sections(main));
        // The wheel stays visible because the chain stopped instead of finishing.
        assertEquals(View.VISIBLE, main.findViewById(R.id.pwRequestLoadMore).getVisibility());
    }

    @Test
    public void unpublishedAppReplacesTheMainScreen() throws Exception {
        StandInSites.put(MAIN_DB, "/AppPublish.json", "{\"is_publish\": false}");
        final MainActivity main = Host.start(Host.next(Host.launchSplash()));
        // With is_publish false the main screen finishes itself and its next started activity is
        // AppUnPublish.
        assertTrue(Host.idleUntil(main::isFinishing, 30));
        assertEquals(AppUnPublish.class.getName(), Host.next(main).getComponent().getClassName());
    }

    @Test
    public void newerVersionPromptsAnUpdateThatOpensTheStore() throws Exception {
        MainActivity main = Host.launch();
        // The version JSON served by default is newer than the installed one, so launch shows the
        // update dialog.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtCapNhat).performClick();
        assertFalse(dialog.isShowing());
        Intent store = Host.next(main);
        assertEquals("market://details?id=cyvolia.studio.baothanhnien", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // From here a started intent that no activity resolves fails; the second update click must
        // still close its dialog.
        shadowOf(app).checkActivities(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the dialog of the newly built screen, which differs from the first one.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog, 30));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCapNhat).performClick();
        assertFalse("no store app to open", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sameOrLaterInstalledVersionGetsNoPromptAndLaterCloses() throws Exception {
        // No prompt for 1.0.8, but one for 1.0.10, so 1.0.10 must rank above 1.0.8, which plain
        // string ordering would not give.
        StandInSites.put(MAIN_DB, "/AppVersion.json", "{\"version\": \"1.0.8\"}");
        Host.launch();
        assertNull(ShadowDialog.getLatestDialog());

        StandInSites.put(MAIN_DB, "/AppVersion.json", "{\"version\": \"1.0.10\"}");
        Host.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtDeSau).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void remoteAdListsAreSavedAndClearedWithTheMainScreen() throws Exception {
        Host.launch();
        assertEquals("https://thanhnien.vn/img/4.png", Utilities.loadDataCyvoliaAdsHeader(app).get(0).getLinkImg());
        assertEquals("https://site-b.example/cuoi-trang/", Utilities.loadDataCyvoliaAdsFooter(app).get(0).getLinkHref());
        assertEquals("<p>Quảng cáo video</p>", Utilities.loadDataCyvoliaAdsVideo(app).get(0).getHTML());
        // Building and destroying another main screen empties all three saved ad lists.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(Utilities.loadDataCyvoliaAdsHeader(app).isEmpty());
        assertTrue(Utilities.loadDataCyvoliaAdsFooter(app).isEmpty());
        assertTrue(Utilities.loadDataCyvoliaAdsVideo(app).isEmpty());
    }

    /** Builds the main screen offline until the rating prompt shows, at most 40 times. */
    private Dialog ratingPrompt() {
        // The prompt shows on only some launches, hence up to 40 builds; ShadowDialog.reset keeps
        // getLatestDialog to this launch, img_rating tells the rating dialog from others, and null
        // means 40 launches showed none.
        for (int i = 0; i < 40; i++) {
            ShadowDialog.reset();
            Robolectric.buildActivity(MainActivity.class).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.findViewById(R.id.img_rating) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void ratingPromptRecordsRateAndLater() throws Exception {
        Host.offline();
        // With the click counter unset, no launch shows the prompt; setting it to 2 makes it
        // possible.
        assertNull("one launch only", ratingPrompt());
        new Utilities(app).setClickItemMain(2);
        Dialog dialog = ratingPrompt();
        // "Later" closes without setting the rating flag; "rate" sets it and opens the store,
        // after which the prompt no longer appears.
        dialog.findViewById(R.id.txtDeSau).performClick();
        assertFalse(Utilities.loadRatingApp(app));

        dialog = ratingPrompt();
        dialog.findViewById(R.id.txtCapNhat).performClick();
        assertTrue(Utilities.loadRatingApp(app));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=cyvolia.studio.baothanhnien", store.getDataString());
        assertNull("rated already", ratingPrompt());

        // Clearing the flag brings the prompt back; with unresolvable intents the rate click must
        // still close it.
        Utilities.saveRatingApp(app, false);
        shadowOf(app).checkActivities(true);
        dialog = ratingPrompt();
        dialog.findViewById(R.id.txtCapNhat).performClick();
        assertFalse("no store app to open", dialog.isShowing());
    }

    @Test
    public void interstitialCounterRulesOnResume() throws Exception {
        Utilities utilities = new Utilities(app);
        // The ad classes in this build always report a failed load, so the online screen resets
        // the counter from 1 to 0.
        utilities.setClickItemMain(1);
        MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> false, 1);
        assertEquals("reset when the interstitial fails to load", 0, utilities.getClickItemMain());
        online.finish();

        Host.offline();
        // Built offline, then online again, so the later resumes run on this screen with the
        // network back.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.online();
        utilities.setClickItemMain(7);
        main.pause().resume();
        assertEquals("reset at 5 or more", 0, utilities.getClickItemMain());
        utilities.setClickItemMain(1);
        // A count of 1 survives 40 resumes because the draw it is compared with lies between 2 and
        // 5.
        for (int i = 0; i < 40; i++) {
            main.pause().resume();
        }
        assertEquals("1 never matches the draw of 2 to 5", 1, utilities.getClickItemMain());
        utilities.setClickItemMain(3);
        // A count of 3 matches the draw only on some resumes, so resume up to 40 times until it is
        // reset.
        for (int i = 0; i < 40 && utilities.getClickItemMain() == 3; i++) {
            main.pause().resume();
        }
        assertEquals("reset when the count matches the draw", 0, utilities.getClickItemMain());
    }

    @Test
    public void shareAndShopButtons() throws Exception {
        // Offline, so both buttons are checked without any loading on the screen.
        Host.offline();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgShare).performClick();
        Intent chooser = Host.next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=cyvolia.studio.baothanhnien", send.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.imgSetting).performClick();
        assertEquals("googlechrome://navigate?url=https://shop.example", Host.next(main).getDataString());
    }
}
