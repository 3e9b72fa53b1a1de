/*
 * Robolectric tests of the section screen DeatailCate, opened from the main list's "Xem thêm".
 * With the network on, the list holds a banner at row 0, then the 12 stories, with an ad slot
 * after every 5 stories, for 15 rows in all. Offline, it holds only the 12 stories. seeMore is
 * static so that ArticleTest can reach the same screen. Each test launches the app again, so every
 * test starts from the main screen.
 */
package cyvolia.studio.baothanhnien;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cyvolia.studio.baothanhnien.Activity.DeatailCate;
import cyvolia.studio.baothanhnien.Activity.DeatailUrl;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.VideoHolder.AdsMobBannerHolder;
import cyvolia.studio.baothanhnien.VideoHolder.DeatailCateHolder;
import cyvolia.studio.baothanhnien.VideoHolder.HomeItemHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        main = Host.launch();
    }

    /** Taps "Xem thêm" on the main list's row and returns the intent it built. */
    static Intent seeMore(MainActivity main, int row) {
        ((HomeItemHolder) Host.row(main.recyclerView, row)).txtXemThem.performClick();
        return Host.next(main);
    }

    private static String title(RecyclerView list, int row) {
        // Ad slots are bound with the same holder as stories, so this works for rows 6 and 12 as
        // well.
        return ((DeatailCateHolder) Host.row(list, row)).txtTileRssItem.getText().toString();
    }

    @Test
    public void categoryShowsBannerItemsAndLocalAdSlotsAndOpensAnArticle() throws Exception {
        int clicks = new Utilities(main).getClickItemMain();
        Intent intent = seeMore(main, 0);
        assertEquals(DeatailCate.class.getName(), intent.getComponent().getClassName());
        assertEquals(clicks + 1, new Utilities(main).getClickItemMain());
        // Story 2's description is blanked in the intent before the screen starts, to check how
        // the list treats an item without one.
        intent.<RssFeedItem>getParcelableArrayListExtra("arrRssFeedItem").get(1).setDescription("");
        DeatailCate cate = Host.start(intent);
        assertEquals("Tin nổi bật", ((TextView) cate.findViewById(R.id.txtTitleToobar)).getText().toString());
        RecyclerView list = cate.findViewById(R.id.recyDeatailCate);
        assertEquals(15, list.getAdapter().getItemCount());
        assertTrue(Host.row(list, 0) instanceof AdsMobBannerHolder);
        assertEquals("Tin nổi bật: bản tin số 1", title(list, 1));
        // Rebinding row 1's holder to position 2 checks that the empty description replaces the
        // old text rather than leaving it in place.
        DeatailCateHolder recycled = (DeatailCateHolder) Host.row(list, 1);
        assertEquals("Tóm tắt tin nổi bật số 1.", recycled.txtDescription.getText().toString());
        list.getAdapter().bindViewHolder(recycled, 2);
        assertEquals("story 2 has no description", "", recycled.txtDescription.getText().toString());
        assertEquals("Tin nổi bật: bản tin số 5", title(list, 5));
        // Row 6 follows the first five stories, and row 12 follows stories 6 to 10, so story 12
        // lands on row 14.
        assertTrue(title(list, 6).startsWith("Quảng cáo ads-"));
        assertEquals("Tin nổi bật: bản tin số 6", title(list, 7));
        assertTrue(title(list, 12).startsWith("Quảng cáo ads-"));
        assertEquals("Tin nổi bật: bản tin số 12", title(list, 14));

        Host.row(list, 1).itemView.performClick();
        Intent article = Host.next(cate);
        assertEquals(DeatailUrl.class.getName(), article.getComponent().getClassName());
        assertEquals("Tin nổi bật: bản tin số 1", article.<RssFeedItem>getParcelableExtra("rssFeedItem").getTitle());
        Host.row(list, 6).itemView.performClick();
        // An ad slot opens a browser-scheme URL wrapping the ad link; the pattern accepts either
        // ad host and any single digit.
        assertTrue(Host.next(cate).getDataString().matches("googlechrome://navigate\\?url=https://ads-(one|two)\\.example/quang-cao-\\d/"));
    }

    @Test
    public void scrapedSectionsOpenInTheBrowser() throws Exception {
        // Row 14 of the main list is a scraped section; its stories open in the browser instead of
        // in DeatailUrl.
        DeatailCate cate = Host.start(seeMore(main, 14));
        RecyclerView list = cate.findViewById(R.id.recyDeatailCate);
        Host.row(list, 1).itemView.performClick();
        assertEquals("googlechrome://navigate?url=https://site-b.example/van-hoa/bai-1/", Host.next(cate).getDataString());
    }

    @Test
    public void readingModeColoursTheList() throws Exception {
        // The flag is set before the screen starts, so it is read when the list is built.
        new Utilities(main).setRegimeRead(true);
        DeatailCate cate = Host.start(seeMore(main, 0));
        RecyclerView list = cate.findViewById(R.id.recyDeatailCate);
        assertEquals(main.getResources().getColor(R.color.Grey_700), ((ColorDrawable) list.getBackground()).getColor());
        DeatailCateHolder row = (DeatailCateHolder) Host.row(list, 1);
        assertEquals(main.getResources().getColor(R.color.Grey_900), ((ColorDrawable) row.relaItemCate.getBackground()).getColor());
        assertEquals(main.getResources().getColor(R.color.White), row.txtTileRssItem.getCurrentTextColor());
    }

    @Test
    public void offlineShowsTheSnackbarAndThePlainList() throws Exception {
        Intent intent = seeMore(main, 0);
        Host.offline();
        DeatailCate cate = Host.start(intent);
        assertTrue(cate.snackbarDeatailCate.isShownOrQueued());
        RecyclerView list = cate.findViewById(R.id.recyDeatailCate);
        // Offline there is no banner and there are no ad slots, so row 5 holds story 6.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Tin nổi bật: bản tin số 6", title(list, 5));
    }

    @Test
    public void interstitialCounterResetsOnResume() throws Exception {
        Intent intent = seeMore(main, 0);
        Utilities utilities = new Utilities(main);
        // A stored count of 6 (5 or more) must be reset to 0 when the screen resumes.
        utilities.setClickItemMain(6);
        Host.start(intent);
        assertEquals("reset at 5 or more", 0, utilities.getClickItemMain());
        // With a count of 1, the reset instead comes when the interstitial fails to load; Host
        // makes the ad SDK fail, and a second of looper time lets that failure arrive.
        utilities.setClickItemMain(1);
        Host.start(intent);
        Host.idleUntil(() -> false, 1);
        assertEquals("reset when the interstitial fails to load", 0, utilities.getClickItemMain());
    }
}
