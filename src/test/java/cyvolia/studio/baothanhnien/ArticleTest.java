/*
 * Robolectric tests of the article screen DeatailUrl, reached the way a user reaches it. setUp
 * launches the app, taps "Xem thêm" on the first section and clicks the first story, then keeps
 * the article intent that click produced. Each test starts DeatailUrl from that intent, or from a
 * copy carrying another item, and waits for the progress wheel to disappear. It then reads the
 * HTML most recently passed to a web view through Robolectric's shadow. The tests cover building
 * the page from the fetched article, the fallback page layouts, the error view and retry, the
 * reading settings, the share menu, and the extra blocks and outside links.
 */
package cyvolia.studio.baothanhnien;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cyvolia.studio.baothanhnien.Activity.BaiVietHay;
import cyvolia.studio.baothanhnien.Activity.DeatailCate;
import cyvolia.studio.baothanhnien.Activity.DeatailUrl;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.Utilities.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Under Robolectric the web views only record what they are asked to load, and the main looper
 * advances only when Host idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Built once in setUp; withLink copies it so that the component and the other extras stay the
     * same.
     */
    private Intent article;

    /** The article intent the app builds: main screen, "Xem thêm" on the first section, first item. */
    @Before
    public void setUp() throws Exception {
        // Host.setUp must run before any activity starts, because it resets the served pages and
        // grants the network permissions.
        Host.setUp();
        DeatailCate cate = Host.start(CategoryTest.seeMore(Host.launch(), 0));
        // Row 1 is used because row 0 of the category list is the banner; row 1 holds story 1.
        Host.row(cate.findViewById(R.id.recyDeatailCate), 1).itemView.performClick();
        article = Host.next(cate);
    }

    /** The article intent for another item of the first section, linking to link. */
    private Intent withLink(String link) {
        // A new item has cate 0; only the title, headcate and link are set, so that only the link
        // differs from the first section's story.
        RssFeedItem item = new RssFeedItem();
        item.setTitle("Tin nổi bật: bản tin số 1");
        item.setHeadcate("Tin nổi bật");
        item.setLink(link);
        return new Intent(article).putExtra("rssFeedItem", item);
    }

    private static DeatailUrl open(Intent intent) throws Exception {
        // open waits at most 30 s for the wheel to go and ignores idleUntil's result, so a slow
        // page shows up later as a failed assertion rather than here.
        final DeatailUrl page = Host.start(intent);
        Host.idleUntil(() -> page.findViewById(R.id.pwDeatailUrl).getVisibility() == View.GONE, 30);
        return page;
    }

    private static String loaded(DeatailUrl page, int webView) {
        // Only the last loadDataWithBaseURL call is returned, so after a setting changes this is
        // the page as rebuilt.
        return shadowOf((WebView) page.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void articlePageIsBuiltFromTheFetchedPage() throws Exception {
        String html = loaded(open(article), R.id.wvDetailUrl);
        String[] inOrder = {"<h3>Tin nổi bật: bản tin số 1</h3>", "Nguồn: thanhnien.vn", "17/12/2026 08:00",
                "<h4>Tóm tắt bài viết một.</h4>", "src=\"https://thanhnien.vn/img/4.png\"", "src=\"https://thanhnien.vn/img/1.png\"",
                "https://thanhnien.vn/video/1.mp4", "Nội dung bài viết một.", "<h4>Tiêu đề phụ một</h4>",
                "Nguồn dẫn:", "src=\"https://thanhnien.vn/img/5.png\""};
        // Each part is searched from the start of the previous match, not its end, so the order is
        // enforced; e.g. if the title is found at 100, the source line is searched from 100
        // onward.
        int at = 0;
        for (String part : inOrder) {
            int found = html.indexOf(part, at);
            assertTrue(part, found >= 0);
            at = found;
        }
        // A picture caption, a related-news block and script text must all be removed from the
        // built page.
        assertFalse(html.contains("Chú thích ảnh bị bỏ"));
        assertFalse(html.contains("Tin liên quan bị bỏ"));
        assertFalse(html.contains("var an"));
    }

    @Test
    public void extractorFallsBackThroughTheOtherPageLayouts() throws Exception {
        // Each row gives a page number followed by strings the page must contain; page 5 is
        // checked only for its body text.
        String[][] pages = {
                {"2", "16/12/2026 09:30", "<h4>Tóm tắt bài viết hai.</h4>", "Nội dung bài viết hai."},
                {"3", "15/12/2026 10:15", "<h4>Tóm tắt bài viết ba.</h4>", "https://thanhnien.vn/video/3.mp4", "Nội dung bài viết ba."},
                {"4", "14/12/2026 11:45", "<h4>Tóm tắt bài viết bốn.</h4>", "Nội dung bài viết bốn."},
                {"5", "Nội dung bài viết năm."}};
        for (String[] page : pages) {
            String html = loaded(open(withLink("https://thanhnien.vn/bai-viet-" + page[0] + ".html")), R.id.wvDetailUrl);
            for (int i = 1; i < page.length; i++) {
                assertTrue(page[0] + ": " + page[i], html.contains(page[i]));
            }
            assertFalse(html.contains("var an"));
        }
    }

    @Test
    public void noLinkFailedFetchOrOfflineShowsTheErrorViewAndRetryLoads() throws Exception {
        // Both an empty link and a link to a page that is not served must end on the error view.
        DeatailUrl page = open(withLink(""));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lineError).getVisibility());
        page = open(withLink("https://thanhnien.vn/khong-co.html"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lineError).getVisibility());

        // While offline, the error view shows and lineData stays hidden; after going back online,
        // tapping txtThuLai must load the article without restarting the screen.
        Host.offline();
        page = open(article);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lineError).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lineData).getVisibility());
        Host.online();
        page.findViewById(R.id.txtThuLai).performClick();
        final DeatailUrl retried = page;
        Host.idleUntil(() -> retried.findViewById(R.id.lineData).getVisibility() == View.VISIBLE, 30);
        assertTrue(loaded(page, R.id.wvDetailUrl).contains("Nội dung bài viết một."));
    }

    @Test
    public void readingSettingsStoreTheTextSizeAndDarkenThePage() throws Exception {
        DeatailUrl page = open(article);
        page.findViewById(R.id.imgBottomSheet).performClick();
        // Always false, so this only runs the looper for about a second, giving the bottom-sheet
        // fragment time to attach.
        Host.idleUntil(() -> false, 1);
        Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("Dialog");
        SeekBar size = sheet.getView().findViewById(R.id.seekBarSize);
        WebView web = page.findViewById(R.id.wvDetailUrl);
        Utilities utilities = new Utilities(page);
        // Progress 40 is stored and applied as zoom 90, while 150 passes through unchanged to both
        // the preference and the web view.
        size.setProgress(40);
        assertEquals(90, utilities.getSizeTextZoom());
        assertEquals(90, web.getSettings().getTextZoom());
        size.setProgress(150);
        assertEquals(150, utilities.getSizeTextZoom());
        assertEquals(150, web.getSettings().getTextZoom());

        // Turning reading mode on must rebuild the page with the dark background; turning it off
        // must rebuild it without that colour.
        assertFalse(loaded(page, R.id.wvDetailUrl).contains("#212121"));
        SwitchCompat regime = sheet.getView().findViewById(R.id.swRegimeRead);
        regime.setChecked(true);
        assertTrue(utilities.getRegimeRead());
        assertTrue(loaded(page, R.id.wvDetailUrl).contains("background-color: #212121"));
        // Called after each toggle to check that rebuilding never adds a second source line or a
        // second footer ad.
        assertOneSourceLinkAndFooterAd(loaded(page, R.id.wvDetailUrl));
        regime.setChecked(false);
        assertFalse(loaded(page, R.id.wvDetailUrl).contains("#212121"));
        assertOneSourceLinkAndFooterAd(loaded(page, R.id.wvDetailUrl));
    }

    private static void assertOneSourceLinkAndFooterAd(String html) {
        // With limit -1 the trailing empty pieces are kept, so the piece count minus one equals
        // the number of occurrences; e.g. "aXbX".split("X", -1) gives 3 pieces, which means 2
        // occurrences.
        assertEquals(1, html.split("Nguồn dẫn:", -1).length - 1);
        assertEquals(1, html.split("https://site-b.example/cuoi-trang/", -1).length - 1);
    }

    @Test
    public void shareMenuSharesByFacebookMailAndZalo() throws Exception {
        DeatailUrl page = open(article);
        // Position 1 sends a mail with the title as subject and the link as text, position 2
        // shares the link as text, and position 0 opens an SDK's own activity.
        tapShareItem(page, 1);
        Intent mail = Host.next(page);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Tin nổi bật: bản tin số 1", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://thanhnien.vn/bai-viet-1.html", mail.getStringExtra(Intent.EXTRA_TEXT));
        tapShareItem(page, 2);
        assertEquals("https://thanhnien.vn/bai-viet-1.html", Host.next(page).getStringExtra(Intent.EXTRA_TEXT));
        tapShareItem(page, 0);
        assertEquals("com.facebook.FacebookActivity", Host.next(page).getComponent().getClassName());
    }

    /** Opens the share menu and taps its item at position. */
    private static void tapShareItem(DeatailUrl page, int position) {
        page.findViewById(R.id.imgShare).performClick();
        // The share menu is a PopupWindow, so its list is found by walking the window's content
        // view.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The item view is passed as null and the id equals the position.
        findList(menu.getContentView()).performItemClick(null, position, position);
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView it meets, or null if the tree holds
        // none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void extrasShowMostViewedQuoteAndGoodArticleAndLinksOpenOutside() throws Exception {
        final DeatailUrl page = open(article);
        final TextView good = page.findViewById(R.id.txtBaiVietHay);
        // open waits only for the article itself, so this waits up to 30 s more for the
        // good-article title and the quote card.
        Host.idleUntil(() -> good.getText().length() > 0 && page.findViewById(R.id.cvLoiHayYDep).getVisibility() == View.VISIBLE, 30);
        // The first extra web view must show the most-viewed heading and an ad; the second must
        // also show an ad.
        String mostViewed = loaded(page, R.id.wvPostCyvoliaAds);
        assertTrue(mostViewed.contains("Bài viết nhiều người xem"));
        assertTrue(mostViewed.contains("Quảng cáo ads-"));
        assertTrue(loaded(page, R.id.wvPostCyvoliaAds2).contains("Quảng cáo ads-"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cvLoiHayYDep).getVisibility());
        assertEquals("Bài viết hay: sống chậm", good.getText().toString());

        // Tapping the good-article title must open BaiVietHay, and that screen must show the same
        // title.
        good.performClick();
        Intent next = Host.next(page);
        assertEquals(BaiVietHay.class.getName(), next.getComponent().getClassName());
        BaiVietHay screen = Host.start(next);
        assertEquals("Bài viết hay: sống chậm", ((TextView) screen.findViewById(R.id.txtTitleBaiVietHay)).getText().toString());

        WebView web = page.findViewById(R.id.wvDetailUrl);
        // Returning true means the web view does not load the link; instead a VIEW intent for that
        // URL is started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://thanhnien.vn/khac.html"));
        Intent outside = Host.next(page);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://thanhnien.vn/khac.html", outside.getDataString());
    }
}
