/*
 * Holds fixed string constants for the app: base site addresses, RSS feed path names, and single
 * addresses grouped in nested interfaces, plus one writable screen-height field. Nothing here
 * computes or joins values; callers read the constants directly.
 */
package cyvolia.studio.baothanhnien.Utilities;

public class Cons {
    public final static String URL_WEB = "https://thanhnien.vn";
    public final static String URL_WEB_GAME = "https://game.thanhnien.vn";
    public final static String URL_WEB_THE_THAO = "https://thethao.thanhnien.vn";
    public final static String URL_WEB_XE = "https://xe.thanhnien.vn";
    public final static String URL_WEB_VIDEO = "https://video.thanhnien.vn";

    /**
     * The only non-final field here. It starts at 0, is shared across the whole process, and keeps
     * whatever value any code last assigned, so readers only get a real height after something has
     * set it.
     */
    public static int HeightScreen;

    /**
     * Relative feed paths with no host part; each becomes a full address only when joined to one
     * of the base addresses above.
     */
    public final static String THE_GIOI = "the-gioi.rss";
    public final static String CHINH_TRI = "chinh-tri.rss";
    public final static String CONG_NGHE = "cong-nghe-thong-tin.rss";
    public final static String THOI_SU = "viet-nam.rss";
    public final static String TAI_CHINH_KINH_DOANH = "tai-chinh-kinh-doanh.rss";
    public final static String VAN_HOA = "van-hoa-nghe-thuat.rss";
    /**
     * GAME, THE_THAO, XE, TRANG_CHU and VIDEO all hold the same value, so the string alone cannot
     * tell these feeds apart; only the base address used with it can.
     */
    public final static String GAME = "home.rss";
    public final static String DOI_SONG = "doi-song.rss";
    public final static String THE_THAO = "home.rss";
    public final static String GIAO_DUC = "giao-duc.rss";
    public final static String SUC_KHOE = "doi-song/suc-khoe.rss";
    public final static String GIOI_TRE = "ban-can-biet.rss";
    public final static String XE = "home.rss";
    public final static String TRANG_CHU = "home.rss";
    public final static String VIDEO = "home.rss";

    /**
     * Each nested interface holds one constant string. Interface fields are implicitly public
     * static final, so these act as namespaced constants with no instances.
     */
    public interface URL_DATA {
        String urlData = "https://your-project-id-default-rtdb.asia-southeast1.firebasedatabase.app/";
    }

    public interface URL_VIDEO {
        String urlHome_Video = "https://www.youtube.com/user/vtctv/videos";
    }

    public interface URL_CONG_DONG_MANG {
        String urlCong_Dong_Mang = "http://doisongxahoi365.com/cong-dong-mang";
    }

    public interface URL_TAM_LY_HOC {
        String urlTam_Ly_Hoc = "http://songkhoedep365.com/tam-ly-hoc";
    }

    public interface URL_BLOG_CUOC_SONG {
        String urlBlog_Cuoc_Song = "http://songkhoedep365.com/blog-cuoc-song";
    }

    public interface URL_MEO_VAT {
        String urlMeoVat = "http://doisongxahoi365.com/meo-vat";
    }

    public interface URL_VAN_HOA {
        String urlVanHoa = "http://doisongxahoi365.com/van-hoa";
    }

    public interface URL_AN_NGON {
        String urlHome_An_Ngon = "http://songkhoedep365.com/an-ngon";
    }

    public interface URL_SONG_KHOE {
        String urlHome_Song_Khoe = "http://songkhoedep365.com/suc-khoe";
    }
}
