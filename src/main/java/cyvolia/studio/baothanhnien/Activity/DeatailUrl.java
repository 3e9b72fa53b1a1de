/*
 * Shows one news article inside the app. The item comes in the launching Intent, and a background
 * task downloads the article page with Jsoup. That task picks the date, summary, lead image, video
 * and body through fallback CSS selectors, cleans the markup and builds one HTML string in the
 * shared html field. On completion, loadWebView wraps that string in a light or dark page, and two
 * side WebViews each get up to three related items drawn without repeats from the passed list.
 * Cards around the article are filled by Google Mobile Ads and Facebook ad SDK views and by two
 * Firebase Realtime Database lists, while onCreate and the retry button start the same flow.
 */
package cyvolia.studio.baothanhnien.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cyvolia.studio.baothanhnien.Model.CyvoliaAds;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.Widget.ProgressBar.ProgressWheel;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * Views are looked up once in init and kept in fields, so every later method assumes init has run;
 * onCreate calls it before any view is touched.
 */
public class DeatailUrl extends AppCompatActivity {

    TextViewCustom txtTitleToolbar;
    TextViewCustom txtMoiNgayMotCauNoi;
    TextViewCustom txtBaiVietHay;
    ImageView imgMoiNgayMotCauNoi;
    ImageView imgBaiVietHay;
    TextViewCustom txtBaiVietTruyenCamHung;
    CardView cvLoiHayYDep;
    RelativeLayout relaBaiVietHay;
    WebView webView;
    ProgressWheel pwDeatailUrl;
    ImageView imgShare;
    /**
     * Article passed by the caller under the extra rssFeedItem; it may be null, in which case url
     * stays empty and the error layout is shown.
     */
    RssFeedItem rssFeedItem;
    ShareDialog shareDialog;
    /**
     * Rebuilt from rssFeedItem on each share-menu click; it stays empty when the item has no link.
     */
    String strLinkShare = "";
    ImageView imgBottomSheet;
    Utilities utilities;

    /**
     * lineData holds the article; lineError, with its retry button txtThuLai, replaces it whenever
     * there is no network, no URL or no downloaded page.
     */
    LinearLayout linearLayout;
    LinearLayout lineError;
    TextViewCustom txtThuLai;


    //Facebook Native ads main
    public RelativeLayout relaItemMainAds;
    /**
     * The first and second Facebook native ad cards use parallel sets of views, the second with
     * the suffix 2.
     */
    public NativeAdLayout nativeAdLayout;
    public NativeAdLayout nativeAdLayout2;
    public AdIconView nativeAdIcon;
    public TextViewCustom nativeAdTitle;
    public AdIconView nativeAdIcon2;
    public TextViewCustom nativeAdTitle2;
    public MediaView nativeAdMedia;
    public MediaView nativeAdMedia2;
    public TextViewCustom nativeAdSocialContext;
    public TextViewCustom nativeAdSocialContext2;
    public TextViewCustom nativeAdBody;
    public TextViewCustom nativeAdBody2;
    public TextViewCustom sponsoredLabel;
    public TextViewCustom sponsoredLabel2;
    public TextViewCustom nativeAdCallToAction;
    public TextViewCustom nativeAdCallToAction2;
    public LinearLayout adChoicesContainer;
    public LinearLayout adChoicesContainer2;
    public AdView adViewBanner;
    public AdView adViewBanner2;
    public UnifiedNativeAdView adNativeAdmob;
    public UnifiedNativeAdView adNativeAdmob1;
    public RelativeLayout relaItemMainAds2;

    /**
     * Managers and loaded ads of the Facebook SDK; manager and nativeAd are released in onDestroy.
     */
    private NativeAdsManager manager;
    private NativeAdsManager manager1;
    private NativeAd nativeAd;
    private NativeAd nativeAd1;

    /**
     * Two WebViews for the related-post lists built from arrAdLoacal by LoadPostAds and
     * LoadPostAds2.
     */
    WebView wvPostCyvoliaAds;
    WebView wvPostCyvoliaAds2;
    /**
     * Cards around the two AdMob native views; MyWebViewClient shows them once the article page
     * has finished.
     */
    CardView cvNativeAdmob;
    CardView cvNativeAdmob1;

    //Cyvolia Ads
    private ArrayList<RssFeedItem> arrAdLoacal;
    /**
     * Filled by the two Firebase reads; each read appends to its list, and one entry is then
     * picked at random for display.
     */
    private ArrayList<CyvoliaAds> arrMoiNgayMotCauNoi;
    private ArrayList<CyvoliaAds> arrBaiVietHay;
    /**
     * Both references point at top-level nodes and are only read, once each, after the article has
     * loaded.
     */
    public DatabaseReference myRefMoiNgayMotCauNoi;
    public DatabaseReference myRefBaiVietHay;
    public FirebaseDatabase database;

    /**
     * Only one article download runs at a time: callers start a new task only when this is null or
     * FINISHED.
     */
    private requestHTML requestHTML;
    /**
     * Page body built by the background task. doInBackground appends to it and loadWebView reads
     * it. A failed download resets it to empty, which loadWebView treats as the error case.
     */
    String html = "";
    /**
     * Link of the article taken from rssFeedItem, or empty when there is none; requestHTML fetches
     * it and loadWebView appends it as the source link.
     */
    String url = "";
    String strURL = "";
    /**
     * Counts the ads delivered to the second AdMob loader, which displays only the second one.
     */
    int adLoadCount1 = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_url);

        utilities = new Utilities(DeatailUrl.this);
        arrAdLoacal = new ArrayList<>();
        arrMoiNgayMotCauNoi = new ArrayList<>();
        arrBaiVietHay = new ArrayList<>();

        // The two references are taken from this database instance and used only by
        // MoiNgayMotCauNoi and BaiVietHay.
        database = FirebaseDatabase.getInstance("https://news-reader-default-rtdb.firebase.example/");
        myRefMoiNgayMotCauNoi = database.getReference("MoiNgayMotCauNoi");
        myRefBaiVietHay = database.getReference("BaiVietHay");

        // Both extras may be missing; arrAdLoacal then becomes null, which onPostExecute checks
        // before building the related-post lists.
        rssFeedItem = getIntent().getParcelableExtra("rssFeedItem");
        arrAdLoacal = getIntent().getParcelableArrayListExtra("arrAdLoacal");

        // The Facebook SDK is initialised before the ShareDialog is created from it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        shareDialog = new ShareDialog(DeatailUrl.this);

        // init must come before the title is set, because it binds txtTitleToolbar and every other
        // view used below.
        init();

        if (rssFeedItem != null){
            txtTitleToolbar.setText(rssFeedItem.getHeadcate());
            url = rssFeedItem.getLink();
        }else {
            url="";
        }


        // The page is fetched only with a network and a non-empty URL. Otherwise the content is
        // hidden, the error block shown and the progress wheel stopped. Example: a null
        // rssFeedItem leaves url empty, so the inner else branch runs even when online.
        if (Utilities.checkNetworkConnection(DeatailUrl.this)) {

            if (!TextUtils.isEmpty(url)) {
                initAds();
                // A task still running or pending is left alone, so a second start never launches
                // a parallel download.
                if (requestHTML == null) {
                    requestHTML = new requestHTML();
                    requestHTML.execute(url);
                } else if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                    requestHTML = new requestHTML();
                    requestHTML.execute(url);
                }
            }else {
                linearLayout.setVisibility(View.GONE);
                lineError.setVisibility(View.VISIBLE);
                pwDeatailUrl.setVisibility(View.GONE);
            }

        } else {
            linearLayout.setVisibility(View.GONE);
            lineError.setVisibility(View.VISIBLE);
            pwDeatailUrl.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a running or pending task makes AsyncTask call onCancelled instead of
        // onPostExecute, so the result is never applied to the views of this destroyed activity.
        if (requestHTML != null) {
            if (requestHTML.getStatus() == AsyncTask.Status.RUNNING || requestHTML.getStatus() == AsyncTask.Status.PENDING) {
                requestHTML.cancel(true);
                requestHTML = null;
            }
        }


        // Stops the manager from fetching new ads once the screen is gone.
        if (manager != null) {
            manager.disableAutoRefresh();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (adViewBanner != null) {
            adViewBanner.destroy();
        }

        if (webView != null) {
            webView.destroy();
        }

        if (adViewBanner2 != null) {
            adViewBanner2.destroy();
        }

        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }

        // The two related-post WebViews get their cache cleared and are destroyed like the article
        // view.
        if (wvPostCyvoliaAds != null) {
            wvPostCyvoliaAds.clearCache(true);
            wvPostCyvoliaAds.destroy();
        }

        if (wvPostCyvoliaAds2 != null) {
            wvPostCyvoliaAds2.clearCache(true);
            wvPostCyvoliaAds2.destroy();
        }

        // Releases both AdMob native ad views and the ads bound to them.
        if (adNativeAdmob != null) {
            adNativeAdmob.destroy();
        }

        if (adNativeAdmob1 != null) {
            adNativeAdmob1.destroy();
        }
    }

    /**
     * Only the first banner loads here, before the download; the second banner waits until the
     * article has arrived in onPostExecute.
     */
    private void initAds() {
        loadAdmobBanner(DeatailUrl.this);

    }

    /**
     * Reads the node whose key equals Utilities.getMonth(). orderByKey().equalTo() yields at most
     * that one month node, and each of its children becomes a CyvoliaAds with only id and url_img
     * read; other keys are skipped. The listener fires once and is not kept.
     */
    private void MoiNgayMotCauNoi() {
        final String strMonth = Utilities.getMonth();
        myRefMoiNgayMotCauNoi.orderByKey().equalTo(strMonth).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot dataMonth : snapshot.getChildren()) {
                    for (DataSnapshot dataCauNoi : dataMonth.getChildren()) {
                        CyvoliaAds ads = new CyvoliaAds();
                        for (DataSnapshot dsField : dataCauNoi.getChildren()) {
                            if ((dsField != null) && (dsField.getKey() != null)) {
                                switch (dsField.getKey()) {
                                    case "id":
                                        // The id is read as a Long and stored as its decimal
                                        // string.
                                        String strIdAds = String.valueOf(dsField.getValue(Long.class));
                                        ads.setIdAds(strIdAds);
                                        break;

                                    case "url_img":
                                        String strUrlImg = dsField.getValue(String.class);
                                        ads.setLinkImg(strUrlImg);
                                        break;
                                }
                            }
                        }

                        if (arrMoiNgayMotCauNoi != null) {
                            arrMoiNgayMotCauNoi.add(ads);
                        }
                    }

                }

                // The random index ranges over the days of the current month, not over the list,
                // so an image appears only when the draw falls inside the list. Example: a 30-day
                // month with 10 entries draws 0 to 29, and an image loads only for draws 0 to 9,
                // one draw in three.
                int daysInMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);

                Random rand = new Random();
                int iRanDom = rand.nextInt(daysInMonth);

                if (arrMoiNgayMotCauNoi != null) {
                    if (arrMoiNgayMotCauNoi.size() > 0) {
                        txtMoiNgayMotCauNoi.setVisibility(View.VISIBLE);
                        txtMoiNgayMotCauNoi.setTypeface(txtMoiNgayMotCauNoi.getTypeface(), Typeface.BOLD);
                        imgMoiNgayMotCauNoi.setVisibility(View.VISIBLE);
                        if (iRanDom < arrMoiNgayMotCauNoi.size()) {
                            final String strLinkImgLoiHayYDep = arrMoiNgayMotCauNoi.get(iRanDom).getLinkImg();

                            if (!TextUtils.isEmpty(strLinkImgLoiHayYDep)) {

                                cvLoiHayYDep.setVisibility(View.VISIBLE);

                                // Glide is skipped once the activity is destroyed, since the
                                // database callback can arrive after the user has left.
                                if (Utilities.checkNetworkConnection(DeatailUrl.this)) {
                                    if (!isDestroyed()) {
                                        Glide.with(DeatailUrl.this)
                                                .load(strLinkImgLoiHayYDep)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .placeholder(R.color.toolbar_apha)
                                                .into(imgMoiNgayMotCauNoi);
                                    }
                                }
                            } else {
                                cvLoiHayYDep.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // With no entries, the heading and image still become visible, but nothing
                        // is loaded into the image.
                        txtMoiNgayMotCauNoi.setVisibility(View.VISIBLE);
                        imgMoiNgayMotCauNoi.setVisibility(View.VISIBLE);
                    }
                } else {
                    txtMoiNgayMotCauNoi.setVisibility(View.VISIBLE);
                    imgMoiNgayMotCauNoi.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed or denied read only logs; the section keeps its layout state.
                Log.e("Cyvolia Ads", error.getMessage());
            }
        });
    }

    /**
     * Reads every child of the BaiVietHay node once, in key order, into CyvoliaAds objects with
     * id, title, url_img, htm1 and htm2. It then shows one entry chosen uniformly from the list.
     */
    private void BaiVietHay() {

        myRefBaiVietHay.orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot dataBaiViet : snapshot.getChildren()) {


                    CyvoliaAds ads = new CyvoliaAds();
                    for (DataSnapshot dsField : dataBaiViet.getChildren()) {
                        if ((dsField != null) && (dsField.getKey() != null)) {
                            switch (dsField.getKey()) {
                                case "id":
                                    String strIdAds = String.valueOf(dsField.getValue(Long.class));
                                    ads.setIdAds(strIdAds);
                                    break;

                                case "title":
                                    String strTitle = dsField.getValue(String.class);
                                    ads.setNameAds(strTitle);
                                    break;

                                case "url_img":
                                    String strUrlImg = dsField.getValue(String.class);
                                    ads.setLinkImg(strUrlImg);
                                    break;

                                // htm1 and htm2 are kept in the two HTML fields of the entry,
                                // which travels whole to the BaiVietHay activity on click.
                                case "htm1":
                                    String strHTML = dsField.getValue(String.class);
                                    ads.setHTML(strHTML);
                                    break;

                                case "htm2":
                                    String strHTML1 = dsField.getValue(String.class);
                                    ads.setHTML1(strHTML1);
                                    break;
                            }
                        }
                    }

                    if (arrBaiVietHay != null) {
                        arrBaiVietHay.add(ads);
                    }
                }

                if (arrBaiVietHay != null) {

                    if (arrBaiVietHay.size() > 0) {
                        Random rand = new Random();
                        // Here the index is drawn over the list size, so any entry can be chosen;
                        // four entries give 0 to 3. It is final because the click listeners below
                        // capture it.
                        final int iRanDom = rand.nextInt(arrBaiVietHay.size());
                        txtBaiVietTruyenCamHung.setVisibility(View.VISIBLE);
                        txtBaiVietTruyenCamHung.setTypeface(txtBaiVietTruyenCamHung.getTypeface(), Typeface.BOLD);
                        relaBaiVietHay.setVisibility(View.VISIBLE);

                        if (iRanDom < arrBaiVietHay.size()) {
                            final String strLinkImgBaiVietHay = arrBaiVietHay.get(iRanDom).getLinkImg();
                            final String strTitleBaiVietHay = arrBaiVietHay.get(iRanDom).getNameAds();

                            // An empty title leaves the text view's current text in place.
                            if (!TextUtils.isEmpty(strTitleBaiVietHay)) {
                                txtBaiVietHay.setText(strTitleBaiVietHay);
                            }

                            if (Utilities.checkNetworkConnection(DeatailUrl.this)) {

                                if (!isDestroyed() && !TextUtils.isEmpty(strLinkImgBaiVietHay)) {
                                    Glide.with(DeatailUrl.this)
                                            .load(strLinkImgBaiVietHay)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .placeholder(R.color.toolbar_apha)
                                            .centerCrop()
                                            .into(imgBaiVietHay);
                                }
                            }

                            // The image and the title both open the same chosen entry and raise
                            // the stored main-item click count by one.
                            imgBaiVietHay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(DeatailUrl.this, BaiVietHay.class);
                                    intent.putExtra("baiVietHay", arrBaiVietHay.get(iRanDom));
                                    startActivity(intent);
                                    int count = utilities.getClickItemMain() + 1;
                                    utilities.setClickItemMain(count);
                                }
                            });

                            txtBaiVietHay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(DeatailUrl.this, BaiVietHay.class);
                                    intent.putExtra("baiVietHay", arrBaiVietHay.get(iRanDom));
                                    startActivity(intent);
                                    int count = utilities.getClickItemMain() + 1;
                                    utilities.setClickItemMain(count);
                                }
                            });


                        }
                    } else {
                        // With no entries only the heading is hidden; relaBaiVietHay keeps its
                        // current visibility.
                        txtBaiVietTruyenCamHung.setVisibility(View.GONE);
                    }
                } else {
                    txtBaiVietTruyenCamHung.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e("Cyvolia Ads", error.getMessage());
            }
        });

    }

    /**
     * Binds every view the activity uses and configures the two Facebook and two AdMob native ad
     * layouts. It also wires the share, text-settings and retry buttons. It must run before any
     * method that touches a view field.
     */
    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The toolbar's navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtTitleToolbar = findViewById(R.id.txtTitleToolbar);
        txtMoiNgayMotCauNoi = findViewById(R.id.txtMoiNgayMotCauNoi);
        txtBaiVietHay = findViewById(R.id.txtBaiVietHay);
        txtBaiVietHay.setTypeface(txtBaiVietHay.getTypeface(), Typeface.BOLD);
        txtBaiVietTruyenCamHung = findViewById(R.id.txtBaiVietTruyenCamHung);
        webView = findViewById(R.id.wvDetailUrl);
        pwDeatailUrl = findViewById(R.id.pwDeatailUrl);
        imgShare = findViewById(R.id.imgShare);
        imgBottomSheet = findViewById(R.id.imgBottomSheet);
        imgMoiNgayMotCauNoi = findViewById(R.id.imgMoiNgayMotCauNoi);
        imgBaiVietHay = findViewById(R.id.imgBaiVietHay);
        NestedScrollView nestScrollView = findViewById(R.id.nestScrollView);

        linearLayout = findViewById(R.id.lineData);
        lineError = findViewById(R.id.lineError);
        txtThuLai = findViewById(R.id.txtThuLai);


        //Cyvolia Ads Post
        wvPostCyvoliaAds = findViewById(R.id.wvPostCyvoliaAds);
        wvPostCyvoliaAds2 = findViewById(R.id.wvPostCyvoliaAds2);

        //Admob native cards
        cvNativeAdmob = findViewById(R.id.cvNativeAdmob);
        cvNativeAdmob1 = findViewById(R.id.cvNativeAdmob1);

        cvLoiHayYDep = findViewById(R.id.cvLoiHayYDep);
        relaBaiVietHay = findViewById(R.id.relaBaiVietHay);

        relaItemMainAds = findViewById(R.id.relaAdsFacebook);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        nativeAdIcon = findViewById(R.id.native_ad_icon);
        nativeAdTitle = findViewById(R.id.native_ad_title);
        nativeAdTitle.setTypeface(nativeAdTitle.getTypeface(), Typeface.BOLD);
        nativeAdMedia = findViewById(R.id.native_ad_media);
        nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        nativeAdBody = findViewById(R.id.native_ad_body);
        sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setTypeface(nativeAdCallToAction.getTypeface(), Typeface.BOLD);
        adChoicesContainer = findViewById(R.id.ad_choices_container);


        relaItemMainAds2 = findViewById(R.id.relaAdsFacebook2);
        nativeAdLayout2 = findViewById(R.id.native_ad_container2);
        nativeAdIcon2 = findViewById(R.id.native_ad_icon2);
        nativeAdTitle2 = findViewById(R.id.native_ad_title2);
        nativeAdTitle2.setTypeface(nativeAdTitle.getTypeface(), Typeface.BOLD);
        nativeAdMedia2 = findViewById(R.id.native_ad_media2);
        nativeAdSocialContext2 = findViewById(R.id.native_ad_social_context2);
        nativeAdBody2 = findViewById(R.id.native_ad_body2);
        sponsoredLabel2 = findViewById(R.id.native_ad_sponsored_label2);
        nativeAdCallToAction2 = findViewById(R.id.native_ad_call_to_action2);
        nativeAdCallToAction2.setTypeface(nativeAdCallToAction.getTypeface(), Typeface.BOLD);
        adChoicesContainer2 = findViewById(R.id.ad_choices_container2);


        adNativeAdmob = findViewById(R.id.ad_view);
        com.google.android.gms.ads.formats.MediaView mediaView = findViewById(R.id.ad_media);
        // The media view gets full width and a height of the height_item_root dimension, in pixels
        // from getDimension, before it is handed to the ad view.
        mediaView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.height_item_root)));
        // Each asset view is registered with the UnifiedNativeAdView, so populateNativeAdView can
        // reach it through the getters.
        adNativeAdmob.setMediaView(mediaView);
        TextViewCustom ad_call_to_action = adNativeAdmob.findViewById(R.id.ad_call_to_action);
        ad_call_to_action.setTypeface(ad_call_to_action.getTypeface(), Typeface.BOLD);
        TextViewCustom ad_headline = adNativeAdmob.findViewById(R.id.ad_headline);
        ad_headline.setTypeface(ad_headline.getTypeface(), Typeface.BOLD);
        adNativeAdmob.setHeadlineView(ad_headline);
        adNativeAdmob.setBodyView(adNativeAdmob.findViewById(R.id.ad_body));
        adNativeAdmob.setCallToActionView(ad_call_to_action);
        adNativeAdmob.setIconView(adNativeAdmob.findViewById(R.id.ad_icon));
        adNativeAdmob.setPriceView(adNativeAdmob.findViewById(R.id.ad_price));
        adNativeAdmob.setStarRatingView(adNativeAdmob.findViewById(R.id.ad_stars));
        adNativeAdmob.setStoreView(adNativeAdmob.findViewById(R.id.ad_store));
        adNativeAdmob.setAdvertiserView(adNativeAdmob.findViewById(R.id.ad_advertiser));

        adNativeAdmob1 = findViewById(R.id.ad_view1);
        com.google.android.gms.ads.formats.MediaView mediaView1 = findViewById(R.id.ad_media1);
        mediaView1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.height_item_root)));
        adNativeAdmob1.setMediaView(mediaView1);
        TextViewCustom ad_call_to_action1 = adNativeAdmob1.findViewById(R.id.ad_call_to_action1);
        ad_call_to_action1.setTypeface(ad_call_to_action1.getTypeface(), Typeface.BOLD);
        TextViewCustom ad_headline1 = adNativeAdmob1.findViewById(R.id.ad_headline1);
        ad_headline1.setTypeface(ad_headline1.getTypeface(), Typeface.BOLD);
        adNativeAdmob1.setHeadlineView(ad_headline1);
        adNativeAdmob1.setBodyView(adNativeAdmob1.findViewById(R.id.ad_body1));
        adNativeAdmob1.setCallToActionView(ad_call_to_action1);
        adNativeAdmob1.setIconView(adNativeAdmob1.findViewById(R.id.ad_icon1));
        adNativeAdmob1.setPriceView(adNativeAdmob1.findViewById(R.id.ad_price1));
        adNativeAdmob1.setStarRatingView(adNativeAdmob1.findViewById(R.id.ad_stars1));
        adNativeAdmob1.setStoreView(adNativeAdmob1.findViewById(R.id.ad_store1));
        adNativeAdmob1.setAdvertiserView(adNativeAdmob1.findViewById(R.id.ad_advertiser1));


        // Banner 1 loads with the page start and banner 2 after the article.
        adViewBanner2 = findViewById(R.id.adView2);
        adViewBanner = findViewById(R.id.adView1);


        nestScrollView.setBackgroundColor(getResources().getColor(R.color.White));

        // In reading mode, from getRegimeRead, the article view gets a dark background;
        // loadWebView builds a dark page body in that mode too.
        if (utilities.getRegimeRead()) {
            webView.setBackgroundColor(getResources().getColor(R.color.Grey_900));
        } else {
            webView.setBackgroundColor(getResources().getColor(R.color.White));
        }

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupShare(shareDialog);
            }
        });

        imgBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomBottomSheetDialogFragment customBottomSheetDialogFragment = new CustomBottomSheetDialogFragment();
                customBottomSheetDialogFragment.show(getSupportFragmentManager(), "Dialog");

                // Seek-bar values are saved as the text zoom percentage and applied at once;
                // loadWebView reads the saved value on later loads.
                customBottomSheetDialogFragment.setProgressChangedSeekBar(new OnSeekBar() {
                    @Override
                    public void OnClickSeeBar(int i) {
                        utilities.setSizeTextZoom(i);
                        webView.getSettings().setTextZoom(i);
                    }
                });

                // Switching reading mode rebuilds the page from the stored html through
                // loadWebView, without downloading again.
                customBottomSheetDialogFragment.setOnSwitchRegimeRead(new OnSwitchRegimeRead() {
                    @Override
                    public void OnClick() {
                        loadWebView();
                    }
                });

            }
        });

        // Retry repeats the onCreate checks; when online it also reloads the first banner and
        // shows the progress wheel before the task starts.
        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utilities.checkNetworkConnection(DeatailUrl.this)) {
                    linearLayout.setVisibility(View.GONE);
                    lineError.setVisibility(View.VISIBLE);
                    pwDeatailUrl.setVisibility(View.GONE);
                } else {

                    initAds();

                    pwDeatailUrl.setVisibility(View.VISIBLE);
                    lineError.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(url)) {
                        if (requestHTML == null) {
                            requestHTML = new requestHTML();
                            requestHTML.execute(url);
                        } else if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                            requestHTML = new requestHTML();
                            requestHTML.execute(url);
                        }
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        lineError.setVisibility(View.VISIBLE);
                        pwDeatailUrl.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Opens the share menu anchored on the share icon; each choice shares the article title
     * together with its link.
     */
    private void showPopupShare(ShareDialog shareDialog) {
        PopupMenu popup = new PopupMenu(DeatailUrl.this, imgShare);
        popup.getMenuInflater().inflate(R.menu.menu_chia_se, popup.getMenu());

        // Force the popup menu to show item icons
        try {
            // PopupMenu has no public switch for icons, so its private mPopup helper is read by
            // reflection and told to show them. If the field is missing, the menu still opens,
            // only without icons.
            Field field = popup.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            ((MenuPopupHelper) field.get(popup)).setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The link is read again on each click; with no rssFeedItem, strLinkShare keeps
                // its previous value.
                if (rssFeedItem != null) {
                    if (!TextUtils.isEmpty(rssFeedItem.getLink())) {
                        strLinkShare = rssFeedItem.getLink();
                    } else {
                        strLinkShare = "";
                    }
                }

                if (item.getItemId() == R.id.action_Chia_se_facebook) {
                    if (rssFeedItem != null) {
                        // The dialog opens only if canShow reports that link content can be
                        // shared; otherwise the click does nothing.
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setContentTitle(rssFeedItem.getTitle())
                                    .setContentDescription(rssFeedItem.getDescription())
                                    .setContentUrl(Uri.parse(strLinkShare))
                                    .build();
                            ShareDialog.show(DeatailUrl.this, content);
                        }
                    }
                } else if (item.getItemId() == R.id.action_email) {
                    // The other two items pass the title and link to utilities.openShareApp, with
                    // two fixed strings that select the target.
                    utilities.openShareApp(DeatailUrl.this, rssFeedItem.getTitle(), strLinkShare, ".gm", "gmail");
                } else if (item.getItemId() == R.id.action_chia_se_zalo) {
                    utilities.openShareApp(DeatailUrl.this, rssFeedItem.getTitle(), strLinkShare, ".zalo", "zalo");
                }
                // Returning true marks the click as handled.
                return true;
            }
        });

        popup.show();
    }

    /**
     * Builds the page header: the title in h3, a fixed source line, and the link in small grey
     * italics. The title is cut at its first closing anchor tag and only the text before it is
     * kept; "Storm</a>more" gives "Storm", and a title without the tag is kept whole. Both texts
     * are HTML-escaped.
     */
    private String LoadTitle_Description(RssFeedItem rssFeedItem) {
        String strHtml = "";
        if (!TextUtils.isEmpty(rssFeedItem.getTitle())) {
            strHtml = "<p><h3>" + encodeText(rssFeedItem.getTitle().split("</a>")[0]) + "</h3></p>";
        }

        strHtml = strHtml + "<p style=\"font-size:14px; color:#757575;\"><i>Nguồn: thanhnien.vn</i></p>";

        if (!TextUtils.isEmpty(rssFeedItem.getLink())) {
            strHtml = strHtml + "<p style=\"font-size:12px; color:#757575;\"><i>" + encodeText(rssFeedItem.getLink()) + "</i></p>";
        }

        return strHtml;
    }

    /**
     * Escapes HTML special characters so feed text cannot add tags. Null passes through as null,
     * which string concatenation then writes as the text null.
     */
    private static String encodeText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Keeps only the tags and attributes allowed by Jsoup's relaxed whitelist; baseUri, the
     * article URL, is the base for relative links.
     */
    private static String cleanMarkup(String markup, String baseUri) {
        return Jsoup.clean(markup, baseUri, Whitelist.relaxed());
    }

    /**
     * Picks one header ad uniformly from Utilities.loadDataCyvoliaAdsHeader and returns it as a
     * centred, rounded, shadowed linked image. It returns an empty string when the list is null or
     * empty, so the page has no ad block. It is called from doInBackground.
     */
    private String LoadDataCyvoliaAds() {

        String strHtml = "";
        ArrayList<CyvoliaAds> DataCyvoliaAds = Utilities.loadDataCyvoliaAdsHeader(this);

        if (DataCyvoliaAds != null && DataCyvoliaAds.size() > 0) {
            Random rand = new Random();
            int iRanDom = rand.nextInt(DataCyvoliaAds.size());


            final CyvoliaAds cyvoliaAds = DataCyvoliaAds.get(iRanDom);

            strHtml = "<div align=\"center\" style=\"\n" +
                    "    padding: 0rem;\n" +
                    "    margin-bottom: 0.45rem;\n" +
                    "    border: 0px solid #ebebeb;\n" +
                    "    border-radius: 8px;\n" +
                    "    box-shadow: 4px 4px 8px 0 rgba(66,165,245,.3);\">" +
                    "<a href=\"" + cyvoliaAds.getLinkHref() + "\"> <img style=\" border-radius: 14px; \" src=\""
                    + cyvoliaAds.getLinkImg() + "\"/> </a>" +
                    "</div>";

        }

        return strHtml;
    }

    /**
     * Builds the same block as the header ad, but from the footer list and with a 14px rounded
     * frame. loadWebView calls it on every rebuild, so a reading-mode switch can show a different
     * footer ad.
     */
    private String LoadDataCyvoliaAdsFooter() {

        String strHtml = "";
        ArrayList<CyvoliaAds> DataCyvoliaAds = Utilities.loadDataCyvoliaAdsFooter(this);

        if (DataCyvoliaAds != null && DataCyvoliaAds.size() > 0) {
            Random rand = new Random();
            int iRanDom = rand.nextInt(DataCyvoliaAds.size());


            final CyvoliaAds cyvoliaAds = DataCyvoliaAds.get(iRanDom);
            strHtml = "<div align=\"center\" style=\"\n" +
                    "    padding: 0rem;\n" +
                    "    margin-bottom: 0.45rem;\n" +
                    "    border: 0px solid #ebebeb;\n" +
                    "    border-radius: 14px;\n" +
                    "    box-shadow: 4px 4px 8px 0 rgba(66,165,245,.3);\">" +
                    "<a href=\"" + cyvoliaAds.getLinkHref() + "\"> <img style=\" border-radius: 14px; \" src=\""
                    + cyvoliaAds.getLinkImg() + "\"/> </a>" +
                    "</div>";

        }

        return strHtml;
    }


    /**
     * Fills the first related-post WebView with the LoadPostAds markup as UTF-8 HTML, with
     * JavaScript enabled.
     */
    private void loadCyvoliaAdsPost() {

        wvPostCyvoliaAds.getSettings().setJavaScriptEnabled(true);
        wvPostCyvoliaAds.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvPostCyvoliaAds.getSettings().setLoadWithOverviewMode(true);

        // This must run before loadCyvoliaAdsPost2, because both take items out of arrAdLoacal and
        // this one takes first.
        String strHtmlMain = LoadPostAds(arrAdLoacal);

        wvPostCyvoliaAds.loadDataWithBaseURL(null, strHtmlMain, "text/html; charset=UTF-8", null, null);

    }

    /**
     * Draws up to three items at random without repeats. Each chosen item is removed from
     * arrAdLoacal, so the list shrinks and LoadPostAds2 sees only what remains. Example: 5 items
     * give 3 cards here and 2 in the second view; 2 items give 2 here and an empty second view.
     */
    private String LoadPostAds(ArrayList<RssFeedItem> arrAdsLocal) {
        StringBuilder strHtmlPost = new StringBuilder();

        strHtmlPost.append("<h3> Bài viết nhiều người xem: </h3>");

        for (int i = 0; i < 3 && arrAdLoacal.size() > 0; i++) {
            int iRanDom = new Random().nextInt(arrAdLoacal.size());
            RssFeedItem cyvoliaAdsItem = arrAdLoacal.get(iRanDom);

            strHtmlPost.append("<div align=\"center\" style=\"" +
                    "background-color: white;\n" +
                    "    padding-bottom: 0.3rem;\n" +
                    "    margin-bottom: 0.45rem;\n" +
                    "    border: 0px solid #ebebeb;\n" +
                    "    border-radius: 10px;\n" +
                    "    box-shadow: 3px 3px 8px 0 rgba(66,165,245,.3);\" >");
            // The link, image and title are HTML-escaped, and the link is set on both the image
            // and the title.
            strHtmlPost.append("<a href=\"").append(encodeText(cyvoliaAdsItem.getLink())).append("\">");
            strHtmlPost.append("<img style=\" border-radius: 14px;\" width=\"100%\" src=\"").append(encodeText(cyvoliaAdsItem.getImage())).append("\"/></a>");
            strHtmlPost.append("<h4><a style=\"text-decoration:none;\" href=\"").append(encodeText(cyvoliaAdsItem.getLink())).append("\"><font color=\"black\">").append(encodeText(cyvoliaAdsItem.getTitle())).append("</font></a></h4>" +
                    "</div><br>");

            // Removing the used index is what keeps the draws distinct.
            arrAdLoacal.remove(iRanDom);
        }


        return strHtmlPost.toString();
    }

    /**
     * Fills the second related-post WebView in the same way, from LoadPostAds2.
     */
    private void loadCyvoliaAdsPost2() {

        wvPostCyvoliaAds2.getSettings().setJavaScriptEnabled(true);
        wvPostCyvoliaAds2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvPostCyvoliaAds2.getSettings().setLoadWithOverviewMode(true);

        String strHtmlMain = LoadPostAds2();

        wvPostCyvoliaAds2.loadDataWithBaseURL(null, strHtmlMain, "text/html; charset=UTF-8", null, null);

    }

    /**
     * Uses the same card layout without a heading and draws up to three of the items LoadPostAds
     * left behind; an emptied list gives an empty page.
     */
    private String LoadPostAds2() {
        StringBuilder strHtmlPost = new StringBuilder();
        for (int i = 0; i < 3 && arrAdLoacal.size() > 0; i++) {
            int iRanDom = new Random().nextInt(arrAdLoacal.size());
            RssFeedItem cyvoliaAdsItem = arrAdLoacal.get(iRanDom);

            strHtmlPost.append("<div align=\"center\" style=\"" +
                    "background-color: white;\n" +
                    "    padding-bottom: 0.3rem;\n" +
                    "    margin-bottom: 0.45rem;\n" +
                    "    border: 0px solid #ebebeb;\n" +
                    "    border-radius: 10px;\n" +
                    "    box-shadow: 3px 3px 8px 0 rgba(66,165,245,.3);\" >");
            strHtmlPost.append("<a href=\"").append(encodeText(cyvoliaAdsItem.getLink())).append("\">");
            strHtmlPost.append("<img style=\" border-radius: 14px;\" width=\"100%\" src=\"").append(encodeText(cyvoliaAdsItem.getImage())).append("\"/></a>");
            strHtmlPost.append("<h4><a style=\"text-decoration:none;\" href=\"").append(encodeText(cyvoliaAdsItem.getLink())).append("\"><font color=\"black\">").append(encodeText(cyvoliaAdsItem.getTitle())).append("</font></a></h4>" +
                    "</div><br>");

            arrAdLoacal.remove(iRanDom);
        }

        return strHtmlPost.toString();
    }


    /**
     * Rebuilds and loads the article page from html. It appends the source link and a footer ad,
     * then wraps everything in a dark or light style depending on reading mode. It is called after
     * each download and on each reading-mode switch; an empty html hides the article and shows the
     * error block.
     */
    private void loadWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The text zoom comes from the saved setting that the bottom sheet writes.
        webView.getSettings().setTextZoom(utilities.getSizeTextZoom());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // MyWebViewClient sends link taps out of the WebView and shows the native ad cards when
        // the page finishes.
        webView.setWebViewClient(new MyWebViewClient());
        // Stops and clears the previous load, cache and history before the new string is loaded.
        webView.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearSslPreferences();
        webView.clearDisappearingChildren();
        webView.clearFocus();
        webView.clearFormData();
        webView.clearMatches();
        webView.clearDisappearingChildren();
        webView.requestLayout();
        String strHtmlPage = "";
        // A local copy: the source link and footer ad go on the page, not on the fetched article.
        String html = this.html;
        if (!TextUtils.isEmpty(html)) {
            // Dark variant: the source button has a white border and a white label to stand out on
            // the dark body.
            if (utilities.getRegimeRead()) {

                if (!TextUtils.isEmpty(url)) {
                    html = html + "<a style=\"border-style: solid; border-width: 2px; font-size:14px;border-color: white; border-radius: 6px; padding: 5px; display: inline-block; text-decoration:none;\" href=\""
                            + encodeText(url) + "\"><b><font color=\"white\">Nguồn dẫn:</font></b></a><br><br> <i><p style=\"font-size:12px; color:#757575;\">" + encodeText(url) + "</i><br>";

                }


                html = html + LoadDataCyvoliaAdsFooter();
                // Images are centred and scaled to at most the view width while keeping their
                // aspect ratio.
                strHtmlPage = "<html>" +
                        "<head><style type=\"text/css\">" +
                        "body{line-height: 140%; color: #ffffff; background-color: #212121;} img{margin: auto; height: auto; max-width: 100%;}" +
                        "</style></head>" +
                        "<body>" + html + "</body>" +
                        "</html>";
            } else {

                // Light variant: the source button has a coloured border and black label on a
                // white body.
                if (!TextUtils.isEmpty(url)) {
                    html = html + "<a style=\"border-style: solid; border-width: 2px; font-size:14px; border-color: #bf1f39; border-radius: 6px; padding: 5px; display: inline-block; text-decoration:none;\" href=\""
                            + encodeText(url) + "\"><b><font color=\"black\">Nguồn dẫn:</font></b></a><br> <i><p style=\"font-size:12px; color:#757575;\">" + encodeText(url) + "</i><br><br>";

                }


                html = html + LoadDataCyvoliaAdsFooter();
                strHtmlPage = "<html>" +
                        "<head><style>" +
                        "body{line-height: 140%; color: #000000;  background-color: #ffffff;}" +
                        "img{height: auto; max-width: 100%;}" +
                        "</style></head>" +
                        "<body>" + html + "</body>" +
                        "</html>";
            }
            // UTF-8 is declared so the non-ASCII text in the page decodes correctly.
            webView.loadDataWithBaseURL(null, strHtmlPage, "text/html; charset=UTF-8", null, null);
        } else {
            // An empty html means no page was built, so the article view is hidden and the retry
            // block shown.
            webView.setVisibility(View.GONE);
            pwDeatailUrl.setVisibility(View.GONE);
            lineError.setVisibility(View.VISIBLE);
        }


        // With a connection, each call starts both AdMob native loaders again, so a reading-mode
        // switch also requests new ads.
        if (Utilities.checkNetworkConnection(this)){
            loadNativeAdsAdmob(this);
            loadNativeAdsAdmob1(this);
        }
    }

    //Facebook Native Ads Main
    private void initNativeAdsFacebook() {

        // Requests one native ad for this placement. On success the first Facebook card is filled
        // if the device is still online; otherwise the card is hidden.
        manager = new NativeAdsManager(this, getResources().getString(R.string.ads_Native_DeatailUrl), 1);
        manager.loadAds();
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                nativeAd = manager.nextNativeAd();

                if (nativeAd != null) {

                    if (nativeAd.isAdLoaded()) {
                        if (Utilities.checkNetworkConnection(DeatailUrl.this)) {
                            relaItemMainAds.setVisibility(View.VISIBLE);
                            showAdsNativeFacebook();
                        } else {
                            relaItemMainAds.setVisibility(View.GONE);
                        }
                    } else {
                        relaItemMainAds.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onAdError(AdError adError) {
                // Load errors are only logged; the card keeps its layout visibility.
                Log.e("error face", adError.getErrorMessage() + " error code: " + adError.getErrorCode());
            }
        });
    }

    /**
     * Fills the first Facebook card from nativeAd. The ad options view replaces any earlier one in
     * its container and the texts are copied. The call-to-action becomes INVISIBLE, keeping its
     * space, when the ad has none.
     */
    private void showAdsNativeFacebook() {
        if (nativeAd != null) {
            relaItemMainAds.setVisibility(View.VISIBLE);
            AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Only these four views become clickable for the ad; the media and icon views are
            // passed separately to registerViewForInteraction.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdBody);
            clickableViews.add(nativeAdSocialContext);
            clickableViews.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(
                    relaItemMainAds,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);
        } else {
            relaItemMainAds.setVisibility(View.GONE);
        }
    }

    //Facebook Native ads 2
    private void initNativeAdsFacebook1() {

        // Second placement, also one ad; the loaded ad is kept in nativeAd1 and handed on while
        // online.
        manager1 = new NativeAdsManager(this, getResources().getString(R.string.ads_Native_DeatailUrl_2), 1);
        manager1.loadAds();
        manager1.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                nativeAd1 = manager1.nextNativeAd();

                if (Utilities.checkNetworkConnection(DeatailUrl.this)) {
                    showAdsNativeFacebook1();
                }
            }

            @Override
            public void onAdError(AdError adError) {
                Log.e("error:", " " + adError.getErrorMessage() + " - " + adError.getErrorCode());
            }
        });
    }

    private void showAdsNativeFacebook1() {
        if (nativeAd1 != null) {
            ArrayList<RssFeedItem> adsLocal = arrAdLoacal;
        }
    }


    //Google at Admob Banner
    private void loadAdmobBanner(Context context) {
        // The banner keeps its layout visibility until the listener shows it on load or removes it
        // on failure.
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBanner.loadAd(adRequest);
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded main", "onAdLoaded");
                adViewBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                adViewBanner.setVisibility(View.GONE);
            }

        });
    }

    //Google Admob banner 2
    private void loadAdmobBanner2(Context context) {
        // Same as the first banner, for adViewBanner2, which is loaded only after the article has
        // arrived.
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBanner2.loadAd(adRequest);
        adViewBanner2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded main", "onAdLoaded");
                adViewBanner2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                adViewBanner2.setVisibility(View.GONE);
            }

        });
    }

    //Google Admob Native Main
    private void loadNativeAdsAdmob(final Context context) {
        // Requests one unified native ad. The loaded ad goes to populateNativeAdView, and a
        // failure removes adNativeAdmob from the layout.
        AdLoader adLoader = new AdLoader
                .Builder(context, context.getString(R.string.ads_native_deatail_url_admob))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        populateNativeAdView(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        adNativeAdmob.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Copies each asset of the ad into its registered view. For icon, price, store, rating and
     * advertiser, a missing asset hides its view and a present one shows it. The early returns
     * leave the view untouched if the ad or the view is null.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd) {

        if (nativeAd == null) {
            return;
        }
        if (adNativeAdmob == null) {
            return;
        }
        // Made visible before filling, which also undoes a GONE set by an earlier failed load.
        adNativeAdmob.setVisibility(View.VISIBLE);

        // Set other ad assets.
        if (nativeAd.getHeadline() != null) {
            if (adNativeAdmob.getHeadlineView() != null) {
                ((TextView) adNativeAdmob.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }

        if (nativeAd.getBody() != null) {
            if (adNativeAdmob.getBodyView() != null) {
                ((TextView) adNativeAdmob.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (nativeAd.getCallToAction() != null) {
            if (adNativeAdmob.getCallToActionView() != null) {
                ((TextView) adNativeAdmob.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (nativeAd.getAdvertiser() != null) {
            if (adNativeAdmob.getAdvertiserView() != null) {
                ((TextView) adNativeAdmob.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            }
        }

        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            if (adNativeAdmob.getIconView() != null) {
                adNativeAdmob.getIconView().setVisibility(View.GONE);
            }

        } else {
            if (adNativeAdmob.getIconView() != null) {
                ((ImageView) adNativeAdmob.getIconView()).setImageDrawable(icon.getDrawable());
                adNativeAdmob.getIconView().setVisibility(View.VISIBLE);
            }

        }

        if (nativeAd.getPrice() == null) {
            if (adNativeAdmob.getPriceView() != null) {
                adNativeAdmob.getPriceView().setVisibility(View.GONE);
            }
        } else {
            if (adNativeAdmob.getPriceView() != null) {
                adNativeAdmob.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adNativeAdmob.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAd.getStore() == null) {
            if (adNativeAdmob.getStoreView() != null) {
                adNativeAdmob.getStoreView().setVisibility(View.GONE);
            }
        } else {
            if (adNativeAdmob.getStoreView() != null) {
                adNativeAdmob.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adNativeAdmob.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (nativeAd.getStarRating() == null) {
            if (adNativeAdmob.getStarRatingView() != null) {
                adNativeAdmob.getStarRatingView().setVisibility(View.GONE);
            }
        } else {
            if (adNativeAdmob.getStarRatingView() != null) {
                ((RatingBar) adNativeAdmob.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adNativeAdmob.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getAdvertiser() == null) {
            if (adNativeAdmob.getAdvertiserView() != null) {
                adNativeAdmob.getAdvertiserView().setVisibility(View.GONE);
            }
        } else {
            if (adNativeAdmob.getAdvertiserView() != null) {
                ((TextView) adNativeAdmob.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adNativeAdmob.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adNativeAdmob.setNativeAd(nativeAd);
    }


    //Google Admob Native 2 id
    private void loadNativeAdsAdmob1(final Context context) {
        // Counts this load's ads from 0 again, so a reload fills the view again.
        adLoadCount1 = 0;
        // Uses the same unit as the first loader but asks for two ads in one request; the listener
        // counts arrivals in adLoadCount1.
        AdLoader adLoader = new AdLoader
                .Builder(context, context.getString(R.string.ads_native_deatail_url_admob))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        adLoadCount1++;
                        // Only the second delivered ad fills adNativeAdmob1. The first is dropped,
                        // and if only one arrives this view is never filled.
                        if (adLoadCount1 == 2) {
                            populateNativeAdView1(unifiedNativeAd);
                        }

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failure removes the second native view from the layout.
                        adNativeAdmob1.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAds(new AdRequest.Builder().build(), 2);
    }


    /**
     * Same steps as populateNativeAdView, applied to adNativeAdmob1 and its asset views.
     */
    private void populateNativeAdView1(UnifiedNativeAd nativeAd) {

        if (nativeAd == null) {
            return;
        }

        if (adNativeAdmob1 == null) {
            return;
        }
        adNativeAdmob1.setVisibility(View.VISIBLE);

        // Set other ad assets.
        if (nativeAd.getHeadline() != null) {
            if (adNativeAdmob1.getHeadlineView() != null) {
                ((TextView) adNativeAdmob1.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }

        if (nativeAd.getBody() != null) {
            if (adNativeAdmob1.getBodyView() != null) {
                ((TextView) adNativeAdmob1.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (nativeAd.getCallToAction() != null) {
            if (adNativeAdmob1.getCallToActionView() != null) {
                ((TextView) adNativeAdmob1.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (nativeAd.getAdvertiser() != null) {
            if (adNativeAdmob1.getAdvertiserView() != null) {
                ((TextView) adNativeAdmob1.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            }
        }

        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            if (adNativeAdmob1.getIconView() != null) {
                adNativeAdmob1.getIconView().setVisibility(View.GONE);
            }
        } else {
            if (adNativeAdmob1.getIconView() != null) {
                ((ImageView) adNativeAdmob1.getIconView()).setImageDrawable(icon.getDrawable());
                adNativeAdmob1.getIconView().setVisibility(View.VISIBLE);
            }

        }

        if (nativeAd.getPrice() == null) {
            if (adNativeAdmob1.getPriceView() != null) {
                adNativeAdmob1.getPriceView().setVisibility(View.GONE);
            }
        } else {
            if (adNativeAdmob1.getPriceView() != null) {
                adNativeAdmob1.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adNativeAdmob1.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAd.getStore() == null) {
            if (adNativeAdmob1.getStoreView() != null) {
                adNativeAdmob1.getStoreView().setVisibility(View.GONE);
            }
        } else {
            if (adNativeAdmob1.getStoreView() != null) {
                adNativeAdmob1.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adNativeAdmob1.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (nativeAd.getStarRating() == null) {
            if (adNativeAdmob1.getStarRatingView() != null) {
                adNativeAdmob1.getStarRatingView().setVisibility(View.GONE);
            }
        } else {
            if (adNativeAdmob1.getStarRatingView() != null) {
                ((RatingBar) adNativeAdmob1.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adNativeAdmob1.getStarRatingView().setVisibility(View.VISIBLE);
            }

        }

        if (nativeAd.getAdvertiser() == null) {
            if (adNativeAdmob1.getAdvertiserView() != null) {
                adNativeAdmob1.getAdvertiserView().setVisibility(View.GONE);
            }
        } else {
            if (adNativeAdmob1.getAdvertiserView() != null) {
                ((TextView) adNativeAdmob1.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adNativeAdmob1.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }
        // Called last, after every asset has been set, as with the first view.
        adNativeAdmob1.setNativeAd(nativeAd);
    }


    /**
     * Downloads the article page off the main thread and appends the extracted parts to html in
     * display order: header, date, summary, header ad, lead image, video, body and source note.
     * Each part tries a list of CSS selectors in order and uses the first that matches. This
     * handles pages in several layouts, and a part with no match is left out.
     */
    private class requestHTML extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            // The header is added first; if the download then fails, the catch block empties html
            // again.
            if (rssFeedItem != null) {
                html = html + LoadTitle_Description(rssFeedItem);
            }

            Log.e("url web", strings[0]);
            org.jsoup.nodes.Document docCrawling;
            try {
                // Fetches and parses the page with a browser-like user agent and a 10-second
                // timeout; a timeout or HTTP error status ends in the IOException handler.
                docCrawling = Jsoup.connect(strings[0]).userAgent("Mozilla/5.0").timeout(10000).get();
                if (docCrawling != null) {

                    if (rssFeedItem != null) {
                        // Publication time: four selectors are tried in order and the first match
                        // wins; its text is escaped and added as a small grey line. Example: a
                        // page without details__meta but with a details-heading header uses the
                        // second selector.
                        Elements ssLocal = docCrawling.select("div[class=details__meta] div[class=meta] time");
                        if (ssLocal.size() > 0) {
                            html = html + "<p style=color:#607D8B;font-size:10px;>" + encodeText(ssLocal.text()) + "</p>";
                        } else {
                            Elements ssLocal1 = docCrawling.select("header[class=details-heading] div[class=meta] time");
                            if (ssLocal1.size() > 0) {
                                html = html + "<p style=color:#607D8B;font-size:10px;>" + encodeText(ssLocal1.text()) + "</p>";
                            } else {
                                Elements ssLocal2 = docCrawling.select("div[class=media-meta] time");
                                if (ssLocal2.size() > 0) {
                                    html = html + "<p style=color:#607D8B;font-size:10px;>" + encodeText(ssLocal2.text()) + "</p>";
                                } else {
                                    Elements ssLocal3 = docCrawling.select("div[class=details-heading] div[class=meta] time");
                                    if (ssLocal3.size() > 0) {
                                        html = html + "<p style=color:#607D8B;font-size:10px;>" + encodeText(ssLocal3.text()) + "</p>";

                                    }
                                }
                            }
                        }

                        // Summary: the same cascade with four selectors; the escaped text goes
                        // into an h4.
                        Elements ssLocalSapoView = docCrawling.select("div[class=sapo]");
                        if (ssLocalSapoView.size() > 0) {
                            html = html + "<h4>" + encodeText(ssLocalSapoView.text()) + "</h4>";
                        } else {
                            Elements ssLocalSapoView1 = docCrawling.select("div[class=details-content article-content] div[class=sapo cms-desc]");
                            if (ssLocalSapoView1.size() > 0) {
                                html = html + "<h4>" + encodeText(ssLocalSapoView1.text()) + "</h4>";
                            } else {
                                Elements ssLocalSapoView2 = docCrawling.select("div[class=media-info-header] div[class=summary cms-desc]");
                                if (ssLocalSapoView2.size() > 0) {
                                    html = html + "<h4>" + encodeText(ssLocalSapoView2.text()) + "</h4>";
                                } else {
                                    Elements ssLocalSapoView3 = docCrawling.select("div[class=details-content] div[class=sapo cms-desc]");
                                    if (ssLocalSapoView3.size () > 0) {
                                        html = html + "<h4>" + encodeText(ssLocalSapoView3.text()) + "</h4>";
                                    }
                                }
                            }
                        }

                        // The header ad block is placed between the summary and the lead image.
                        html = html + LoadDataCyvoliaAds();


                        // Lead image block: the caption div is removed, figure is replaced by p,
                        // and the result is cleaned and wrapped in an h4.
                        Elements ssLocalImgAvtar = docCrawling.select("div[id=contentAvatar]");
                        if (ssLocalImgAvtar.size() > 0) {
                            ssLocalImgAvtar.select("div[class=pswp-content__caption]").remove();
                            html = html + "<h4>" + cleanMarkup(ssLocalImgAvtar.html().replace("figure", "p"), strings[0]) + "</h4><br>";
                        }

                        // A video container's data-video-src becomes an HTML5 mp4 player followed
                        // by a source note. Otherwise, the text of script tags under figure is
                        // parsed as HTML to find the src of a video element.
                        Elements ssLocalVideo = docCrawling.select("div[class=clearfix cms-video]");

                        if (ssLocalVideo.size() > 0) {

                            html = html + "<video width=\"100%\" controls> <source src=\"" + encodeText(ssLocalVideo.attr("data-video-src")) + "\" type=\"video/mp4\"></video><br><br>";
                            html = html + "<p style=\"font-size:14px;\"><i>*Theo thanhnien.vn</i></p>";

                        } else {
                            Elements ssVideoMobile = docCrawling.select("div[class=pswp-content__wrapimage] div");
                            if (ssVideoMobile.size() > 0) {
                                Elements elements = ssVideoMobile.select("figure script");
                                String strVideoMobile = elements.html();

                                if (elements.size() > 0 && !TextUtils.isEmpty(strVideoMobile)) {
                                    Document document2 = Jsoup.parse(strVideoMobile);

                                    if (document2 != null) {
                                        String strVideo = document2.select("video").attr("src");

                                        if (!TextUtils.isEmpty(strVideo)) {
                                            html = html + "<video width=\"100%\" controls> <source src=\"" + encodeText(strVideo) + "\" type=\"video/mp4\"></video><br><br>";
                                        }
                                    }
                                }

                            }

                        }


                        // Body: five selectors are tried in order. In the first, related-news
                        // blocks, embedded stories and scripts are removed before the markup is
                        // taken.
                        Elements ssLocalDetail = docCrawling.select("div[class=cms-body detail]");
                        if (ssLocalDetail.size() > 0) {

                            ssLocalDetail.select("div[class=details__morenews]").remove();
                            ssLocalDetail.select("div[class=details__morenews details__morenews--left]").remove();
                            ssLocalDetail.select("article[class=story story--left clearfix]").remove();
                            ssLocalDetail.select("script").remove();


                            // Plain-text replacements run before cleaning. width, height, data-
                            // and href are deleted wherever they occur, h2 becomes h4, figure
                            // becomes p and div tags become p. cleanMarkup then filters the
                            // result.
                            html = html + cleanMarkup(ssLocalDetail.html().replace("width", "").replace("height", "").
                                    replace("h2", "h4").
                                    replace("figure", "p").
                                    replace("data-", "")
                                    .replace("<div>", "<p>").replace("</div>", "</p>")
                                    .replace("href", ""), strings[0]);

                        } else {
                            Elements ssLocalDetailImg = docCrawling.select("div[class=details-content article-content] div[id=main_detail]");
                            if (ssLocalDetailImg.size() > 0) {
                                ssLocalDetailImg.select("script").remove();
                                html = html + cleanMarkup(ssLocalDetailImg.html().replace("width", "").replace("height", "").
                                        replace("h2", "h4")
                                        .replace("figure", "p")
                                        .replace("data-", "")
                                        .replace("<div>", "<p>").replace("</div>", "</p>")
                                        .replace("href", ""), strings[0]);

                            } else {
                                Elements ssLocalDetailImg1 = docCrawling.select("div[id=main_detail]");
                                if (ssLocalDetailImg1.size() > 0) {
                                    ssLocalDetailImg1.select("script").remove();
                                    html = html + cleanMarkup(ssLocalDetailImg1.html()
                                            .replace("width", "").replace("height", "")
                                            .replace("h2", "h4").replace("figure", "p")
                                            .replace("data-", "").replace("<div>", "<p>")
                                            .replace("</div>", "</p>").replace("href", ""), strings[0]);

                                } else {
                                    // This fallback and the next remove no scripts themselves; the
                                    // relaxed whitelist in cleanMarkup has no script tag.
                                    Elements ssLocalDetailImg2 = docCrawling.select("div[id=abody]");
                                    if (ssLocalDetailImg2.size() > 0) {
                                        html = html + cleanMarkup(ssLocalDetailImg2.html()
                                                .replace("width", "").replace("height", "")
                                                .replace("h2", "h4").replace("figure", "p")
                                                .replace("data-", "").replace("<div>", "<p>")
                                                .replace("</div>", "</p>").replace("href", ""), strings[0]);


                                    } else {

                                        Elements ssLocalDetailImg3 = docCrawling.select("div[class=pswp-content]");
                                        if (ssLocalDetailImg3.size() > 0) {
                                            html = html + cleanMarkup(ssLocalDetailImg3.html()
                                                    .replace("width", "").replace("height", "")
                                                    .replace("h2", "h4").replace("figure", "p")
                                                    .replace("data-", "").replace("<div>", "<p>")
                                                    .replace("</div>", "</p>").replace("href", ""), strings[0]);
                                        }

                                    }
                                }
                            }
                        }

                        // Closing source note, added whenever rssFeedItem is present, whether or
                        // not a body selector matched.
                        html = html + "<p style=\"font-size:14px;\"><i>*Theo <b>thanhnien.vn</b></i></p>";

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed download leaves no page, so loadWebView shows the error view.
                html = "";
            }
            // Returns the field itself; onPostExecute does not use the argument, and loadWebView
            // reads the field.
            return html;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after the download. It hides the progress wheel, shows the
            // content and builds the article page. It then fills the related-post views when items
            // were passed, and with a network loads the second banner and both Firebase sections.
            super.onPostExecute(s);

            requestHTML.cancel(true);
            pwDeatailUrl.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            wvPostCyvoliaAds.setVisibility(View.VISIBLE);

            wvPostCyvoliaAds2.setVisibility(View.VISIBLE);
            pwDeatailUrl.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

            loadWebView();

            // arrAdLoacal may be null when the extra was missing; the two calls run in this order
            // because they share and shrink the list.
            if (arrAdLoacal != null && arrAdLoacal.size() > 0) {
                loadCyvoliaAdsPost();
                loadCyvoliaAdsPost2();
            }

            if (Utilities.checkNetworkConnection(DeatailUrl.this)) {

                loadAdmobBanner2(DeatailUrl.this);

                MoiNgayMotCauNoi();
                BaiVietHay();
            }
        }
    }

    /**
     * Used only by the article WebView, where loadWebView sets it.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The native ad cards and the first related-post view appear once the article page has
            // finished loading.
            cvNativeAdmob.setVisibility(View.VISIBLE);
            cvNativeAdmob1.setVisibility(View.VISIBLE);
            wvPostCyvoliaAds.setVisibility(View.VISIBLE);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link tap becomes an ACTION_VIEW intent, so the system opens it outside this
            // WebView; returning true stops the WebView from navigating itself.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }

    }
}
