/*
 * Shows one article passed in through the launching intent as a parcelable CyvoliaAds: a title, a
 * header image loaded with Glide, and up to two HTML fragments, each rendered in its own WebView.
 * Around the article it fills several ad slots: an AdMob banner, a Facebook native card, and two
 * AdMob native ads rendered into the two UnifiedNativeAdView fields. The Facebook load result also
 * decides whether the relaNativeAdmob1 container is shown. onCreate calls init first to bind every
 * view, because the load and render methods write straight into those fields, and starts loading
 * only when a network connection is present. onDestroy releases the ads and WebViews afterwards.
 */
package cyvolia.studio.baothanhnien.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import cyvolia.studio.baothanhnien.Model.CyvoliaAds;
import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

import java.util.ArrayList;
import java.util.List;

public class BaiVietHay extends AppCompatActivity {

    /**
     * Helper built in onCreate with this activity; loadHTML1 and loadHTML2 read the WebView text
     * zoom from it, so it must exist before either of them runs.
     */
    Utilities utilities;
    private TextViewCustom txtTitleToolbar, txtTitleBaiVietHay;
    private WebView webView1, webView2;
    private ImageView imgBaiViet, imgError;
    private CardView cvAdsFacebook;
    /**
     * Article shown by this screen; after onCreate it is never null, because a missing extra is
     * replaced by an empty instance.
     */
    private CyvoliaAds baiVietHay;
    private RelativeLayout relaNativeAdmob1, relaNativeAdmob2;
    public RelativeLayout relaItemMainAdsFace;
    /**
     * Facebook manager created by initNativeAdsFacebook and asked for one ad; its listener pulls
     * that ad into nativeAd.
     */
    private NativeAdsManager manager;
    /**
     * Facebook ad taken from the manager in onAdsLoaded, read by showAdsNativeFacebook and
     * destroyed in onDestroy; it stays null if no ad arrives.
     */
    private NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adChoicesContainer;
    public AdIconView nativeAdIcon;
    public TextViewCustom nativeAdTitle;
    public TextViewCustom nativeAdBody;
    public MediaView nativeAdMedia;
    public TextViewCustom nativeAdSocialContext;
    public TextViewCustom sponsoredLabel;
    public TextViewCustom nativeAdCallToAction;

    /**
     * Native ad views for the two AdMob slots; init registers their asset subviews, and
     * populateNativeAdView and populateNativeAdView1 fill them.
     */
    public UnifiedNativeAdView adNativeAdmob;
    public UnifiedNativeAdView adNativeAdmob1;
    public AdView adViewBanner;
    /**
     * Per-loader counts of delivered AdMob ads. They are instance fields, so a count keeps growing
     * across every ad its loader delivers to this activity.
     */
    int adLoadCount = 0;
    int adLoadCount1 = 0;

    /**
     * Order matters here: setContentView must come before init, whose findViewById calls need the
     * layout. init must come before any loader, because the loaders' callbacks write into the
     * views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bai_viet_hay_activity);
        utilities = new Utilities(this);
        // Falls back to an empty CyvoliaAds when the intent carries no "baiVietHay" extra. The
        // isEmpty checks below then skip title, image and HTML instead of dereferencing null.
        baiVietHay = getIntent().getParcelableExtra("baiVietHay");
        if (baiVietHay == null) {
            baiVietHay = new CyvoliaAds();
        }
        init();

        // With no connection nothing below runs: no ads are requested, and the title, image and
        // HTML stay as the layout defines them.
        if (Utilities.checkNetworkConnection(this)) {
            if (baiVietHay != null) {

                imgError.setVisibility(View.GONE);
                // The ad requests start before the article content is filled and complete
                // asynchronously; their callbacks later only change ad views and containers.
                loadAdmobBanner (BaiVietHay.this);
                initNativeAdsFacebook (getResources().getString(R.string.ads_Native_DeatailUrl));
                loadNativeAdsAdmob(BaiVietHay.this);
                loadNativeAdsAdmob1(BaiVietHay.this);

                // Title and image are set only for non-empty values, so an empty article keeps the
                // layout's own text and image.
                if (!TextUtils.isEmpty(baiVietHay.getNameAds())) {
                    txtTitleBaiVietHay.setText(baiVietHay.getNameAds());
                }
                if (!TextUtils.isEmpty(baiVietHay.getLinkImg())) {

                    loadImageBaiViet(baiVietHay.getLinkImg());
                }

                String html = baiVietHay.getHTML();
                if (!TextUtils.isEmpty(html)) {

                    loadHTML1 (html);
                }
                // The second fragment also controls relaNativeAdmob2: the container is shown only
                // when there is second HTML to render. For example, an article with only getHTML()
                // content hides it.
                String html1 = baiVietHay.getHTML1();
                if (!TextUtils.isEmpty(html1)) {
                    relaNativeAdmob2.setVisibility(View.VISIBLE);
                    loadHTML2 (html1);
                } else {
                    relaNativeAdmob2.setVisibility(View.GONE);
                }
            } else {
              imgError.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Releases the ads and WebViews this activity loaded; each is null-checked, so teardown still
     * runs if a view was not found in the layout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adViewBanner != null) {
            adViewBanner.destroy();
        }
        if (adNativeAdmob != null) {
            adNativeAdmob.destroy();
        }
        if (adNativeAdmob1 != null) {
            adNativeAdmob1.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (webView1 != null) {
            webView1.destroy();
        }
        if (webView2 != null) {
            webView2.destroy();
        }

    }

    /**
     * Binds every view field and sets up the toolbar, whose navigation icon closes the screen. It
     * also registers each AdMob asset view on its UnifiedNativeAdView so the populate methods can
     * reach them later through the getters. The two AdMob blocks match except for the ids that end
     * in 1.
     */
    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        txtTitleToolbar = findViewById(R.id.txtTitleToolbar);
        txtTitleToolbar.setTypeface(txtTitleToolbar.getTypeface(), Typeface.BOLD);
        webView1 = findViewById(R.id.wvHTML1);
        webView2 = findViewById(R.id.wvHTML2);
        txtTitleBaiVietHay = findViewById(R.id.txtTitleBaiVietHay);
        txtTitleBaiVietHay.setTypeface(txtTitleBaiVietHay.getTypeface(), Typeface.BOLD);

        imgBaiViet = findViewById(R.id.imgBaiViet);
        imgError = findViewById(R.id.imgError);

        relaNativeAdmob1 = findViewById(R.id.relaNativeAdmob1);
        relaNativeAdmob2 = findViewById(R.id.relaNativeAdmob2);

        adViewBanner = findViewById(R.id.adView1);
        cvAdsFacebook = findViewById(R.id.cvAdsFacebook);
        relaItemMainAdsFace = findViewById(R.id.relaAdsFacebook);
        //facebook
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
        // getDimension returns pixels as a float, and the cast truncates before the 100 is added.
        // For example, a 200.7px dimension gives a Facebook media height of 300px, while the AdMob
        // media below get 200 + 20 = 220px.
        LinearLayout.LayoutParams lMedia = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.height_item_root) +100);
        nativeAdMedia.setLayoutParams(lMedia);
        //admob
        adNativeAdmob = findViewById(R.id.ad_view);
        com.google.android.gms.ads.formats.MediaView mediaView = findViewById(R.id.ad_media);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.height_item_root) +20);
        mediaView.setLayoutParams(lp);

        // The media view must be registered on the ad view so that setNativeAd can place the ad's
        // main image or video in it.
        adNativeAdmob.setMediaView(mediaView);

        TextViewCustom ad_text = adNativeAdmob.findViewById(R.id.ad_call_to_action);
        ad_text.setTypeface(ad_text.getTypeface(), Typeface.BOLD);
        TextViewCustom ad_headline = adNativeAdmob.findViewById(R.id.ad_headline);
        ad_headline.setTypeface(ad_headline.getTypeface(), Typeface.BOLD);
        // A view left unregistered here makes the matching getter return null, which the populate
        // methods check before touching each asset.
        adNativeAdmob.setHeadlineView(adNativeAdmob.findViewById(R.id.ad_headline));
        adNativeAdmob.setBodyView(adNativeAdmob.findViewById(R.id.ad_body));
        adNativeAdmob.setCallToActionView(adNativeAdmob.findViewById(R.id.ad_call_to_action));
        adNativeAdmob.setIconView(adNativeAdmob.findViewById(R.id.ad_icon));
        adNativeAdmob.setPriceView(adNativeAdmob.findViewById(R.id.ad_price));
        adNativeAdmob.setStarRatingView(adNativeAdmob.findViewById(R.id.ad_stars));
        adNativeAdmob.setStoreView(adNativeAdmob.findViewById(R.id.ad_store));
        adNativeAdmob.setAdvertiserView(adNativeAdmob.findViewById(R.id.ad_advertiser));

        adNativeAdmob1 = findViewById(R.id.ad_view1);
        com.google.android.gms.ads.formats.MediaView mediaView1 = findViewById(R.id.ad_media1);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.height_item_root) +20);
        mediaView1.setLayoutParams(lp1);

        adNativeAdmob1.setMediaView(mediaView1);

        TextViewCustom ad_text1 = adNativeAdmob1.findViewById(R.id.ad_call_to_action1);
        ad_text1.setTypeface(ad_text1.getTypeface(), Typeface.BOLD);
        TextViewCustom ad_headline1 = adNativeAdmob1.findViewById(R.id.ad_headline1);
        ad_headline1.setTypeface(ad_headline1.getTypeface(), Typeface.BOLD);
        adNativeAdmob1.setHeadlineView(adNativeAdmob1.findViewById(R.id.ad_headline1));
        adNativeAdmob1.setBodyView(adNativeAdmob1.findViewById(R.id.ad_body1));
        adNativeAdmob1.setCallToActionView(adNativeAdmob1.findViewById(R.id.ad_call_to_action1));
        adNativeAdmob1.setIconView(adNativeAdmob1.findViewById(R.id.ad_icon1));
        adNativeAdmob1.setPriceView(adNativeAdmob1.findViewById(R.id.ad_price1));
        adNativeAdmob1.setStarRatingView(adNativeAdmob1.findViewById(R.id.ad_stars1));
        adNativeAdmob1.setStoreView(adNativeAdmob1.findViewById(R.id.ad_store1));
        adNativeAdmob1.setAdvertiserView(adNativeAdmob1.findViewById(R.id.ad_advertiser1));
    }
    /**
     * Wraps the first HTML fragment in a minimal page whose style sets black text on white, 140%
     * line height, and images scaled down to the view width with their aspect ratio kept.
     * JavaScript is enabled, so scripts inside the fragment run.
     */
    private void loadHTML1 (String data) {
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.setVerticalScrollBarEnabled(false);
        webView1.setHorizontalScrollBarEnabled(false);
        webView1.getSettings().setDisplayZoomControls(false);
        webView1.getSettings().setLoadWithOverviewMode(true);

        // setTextZoom takes a percentage where 100 is normal size, so the helper's value scales
        // all text in the page.
        webView1.getSettings().setTextZoom(utilities.getSizeTextZoom());
        webView1.getSettings().setLoadsImagesAutomatically(true);
        webView1.getSettings().setAppCacheEnabled(false);
        webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String loadData = "<html>" +
                "<head>" +
                "<style>" +
                "body{line-height: 140%;" +
                " color: #000000; " +
                " background-color: #ffffff;" +
                "}" +
                "img{height: auto; max-width: 100%;}" +
                "</style>" +
                "</head>" +
                "<body>" + data + "</body>" +
                "</html>";

        // With a null base URL, relative links and image paths in the fragment have no origin to
        // resolve against, so only absolute URLs load.
        webView1.loadDataWithBaseURL(null, loadData, "text/html; charset=UTF-8", null, null);
    }

    /**
     * Same setup and page template as loadHTML1, but for the second fragment and webView2; a
     * change to the template has to be made in both.
     */
    private void loadHTML2 (String data) {
        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.setVerticalScrollBarEnabled(false);
        webView2.setHorizontalScrollBarEnabled(false);
        webView2.getSettings().setDisplayZoomControls(false);
        webView2.getSettings().setLoadWithOverviewMode(true);

        webView2.getSettings().setTextZoom(utilities.getSizeTextZoom());
        webView2.getSettings().setLoadsImagesAutomatically(true);
        webView2.getSettings().setAppCacheEnabled(false);
        webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String loadData = "<html>" +
                "<head>" +
                "<style>" +
                "body{line-height: 140%;" +
                " color: #000000; " +
                " background-color: #ffffff;" +
                "}" +
                "img{height: auto; max-width: 100%;}" +
                "</style>" +
                "</head>" +
                "<body>" + data + "</body>" +
                "</html>";

        webView2.loadDataWithBaseURL(null, loadData, "text/html; charset=UTF-8", null, null);
    }

    /**
     * Requests a standard banner; the listener shows the banner once an ad arrives and hides it on
     * failure, so a failed request leaves no empty space.
     */
    private void loadAdmobBanner (final Context context) {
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

    /**
     * Loads the article image from its URL, cropping it to fill imgBaiViet and showing a solid
     * colour placeholder meanwhile; SOURCE keeps the downloaded original on disk.
     */
    private void loadImageBaiViet(String linkImg) {
        Glide.with(this).load(linkImg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .placeholder(R.color.toolbar_apha)
                .into(imgBaiViet);
    }
    //facebook
    private void initNativeAdsFacebook(String adsId) {
        // Asks for a single Facebook native ad with the given placement id. If an ad arrives, the
        // Facebook card is shown and relaNativeAdmob1 hidden. With no ad or an error, the card is
        // hidden and relaNativeAdmob1 shown instead. If the connection is gone when ads load, both
        // are hidden.
        manager = new NativeAdsManager(BaiVietHay.this, adsId, 1);
        manager.loadAds();
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // nextNativeAd may return null; the else branch below then handles that case the
                // same way as onAdError.
                nativeAd = manager.nextNativeAd();
                // Connectivity is checked again at callback time, not only in onCreate, so a
                // connection lost during the load hides both slots.
                if (Utilities.checkNetworkConnection(BaiVietHay.this)) {
                    if (nativeAd != null) {
                        cvAdsFacebook.setVisibility(View.VISIBLE);
                        relaNativeAdmob1.setVisibility(View.GONE);
                        showAdsNativeFacebook();
                    } else {
                        cvAdsFacebook.setVisibility(View.GONE);
                        relaNativeAdmob1.setVisibility(View.VISIBLE);
                    }
                } else {
                    cvAdsFacebook.setVisibility(View.GONE);
                    relaNativeAdmob1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                Log.e("loi", "sada");
                cvAdsFacebook.setVisibility(View.GONE);
                relaNativeAdmob1.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Fills the Facebook card from nativeAd; call this only after onAdsLoaded has set a non-null
     * ad.
     */
    private void showAdsNativeFacebook() {

        // Set the Text.
        AdOptionsView adOptionsView = new AdOptionsView(BaiVietHay.this, nativeAd, nativeAdLayout);
        // Clearing the container first keeps a single AdOptionsView in it, even if this method
        // runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the card layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdSocialContext);
        clickableViews.add(nativeAdCallToAction);
        // Registers relaItemMainAdsFace as the ad container along with its media and icon views;
        // among the text views, only the four listed react to clicks.
        nativeAd.registerViewForInteraction(relaItemMainAdsFace, nativeAdMedia,nativeAdIcon,clickableViews);
    }

    //admob
    private void loadNativeAdsAdmob(final Context context) {

        // Requests native ads for the first AdMob slot, with options for custom mute, AdChoices in
        // the top right, and multiple images. A load failure hides adNativeAdmob. If fewer than
        // two ads arrive, the view keeps its layout visibility and is never populated.
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.ads_native_deatail_url_admob))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        adLoadCount++;
                        // Only the delivery that brings the count to exactly 2 is rendered. With
                        // three ads, the count goes 1, 2, 3, so only the second ad reaches
                        // populateNativeAdView, and later ads never match again.
                        if (adLoadCount == 2) {

                            populateNativeAdView (unifiedNativeAd);
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setRequestCustomMuteThisAd (true)
                        .setAdChoicesPlacement (NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .setRequestMultipleImages (true)

                        .build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        adNativeAdmob.setVisibility(View.GONE);
                    }
                })
                .build();

        // The count 3 lets the load listener fire up to three times, once per delivered ad, which
        // is what adLoadCount tracks.
        adLoader.loadAds(new AdRequest.Builder().build(), 3);
    }

    /**
     * Copies each asset of the loaded ad into the view registered for it in init, then shows the
     * ad view. Headline, body and call to action are set only when both the asset and its view
     * exist. Icon, price, store, rating and advertiser views are hidden when their asset is null
     * and shown when it is present. A null ad leaves the view unchanged.
     */
    private void populateNativeAdView(UnifiedNativeAd unifiedNativeAd) {

        if (unifiedNativeAd != null) {
            if (adNativeAdmob != null) {
                adNativeAdmob.setVisibility(View.VISIBLE);
            } else {
                return;
            }
            // Set other ad assets.
            if (unifiedNativeAd.getHeadline() != null && adNativeAdmob.getHeadlineView() != null) {
                ((TextView) adNativeAdmob.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            }

            if (unifiedNativeAd.getBody() != null && adNativeAdmob.getBodyView() != null) {
                ((TextView) adNativeAdmob.getBodyView()).setText(unifiedNativeAd.getBody());
            }

            if (unifiedNativeAd.getCallToAction() != null && adNativeAdmob.getCallToActionView() != null) {
                ((TextView) adNativeAdmob.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }

            if (unifiedNativeAd.getAdvertiser() != null && adNativeAdmob.getAdvertiserView() != null) {
                ((TextView) adNativeAdmob.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            }

            com.google.android.gms.ads.formats.NativeAd.Image icon = unifiedNativeAd.getIcon();

            if (icon == null) {
                if (adNativeAdmob.getIconView() != null) {
                    adNativeAdmob.getIconView().setVisibility(View.GONE);
                }

            } else if (adNativeAdmob.getIconView() != null) {
                ((ImageView) adNativeAdmob.getIconView()).setImageDrawable(icon.getDrawable());
                adNativeAdmob.getIconView().setVisibility(View.VISIBLE);
            }

            // For example, an ad with a price but no store shows the price view with its text and
            // hides the store view.
            if (unifiedNativeAd.getPrice() == null) {
                if (adNativeAdmob.getPriceView() != null) {
                    adNativeAdmob.getPriceView().setVisibility(View.GONE);
                }
            } else {
                if (adNativeAdmob.getPriceView() != null) {
                    adNativeAdmob.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adNativeAdmob.getPriceView()).setText(unifiedNativeAd.getPrice());
                }

            }

            if (unifiedNativeAd.getStore() == null) {
                if (adNativeAdmob.getStoreView() != null) {
                    adNativeAdmob.getStoreView().setVisibility(View.GONE);
                }
            } else {
                if (adNativeAdmob.getStoreView() != null) {
                    adNativeAdmob.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adNativeAdmob.getStoreView()).setText(unifiedNativeAd.getStore());
                }

            }

            if (unifiedNativeAd.getStarRating() == null) {
                if (adNativeAdmob.getStarRatingView() != null) {

                    adNativeAdmob.getStarRatingView().setVisibility(View.GONE);
                }
            } else {
                if (adNativeAdmob.getStarRatingView() != null) {
                    ((RatingBar) adNativeAdmob.getStarRatingView())
                            .setRating(unifiedNativeAd.getStarRating().floatValue());
                    adNativeAdmob.getStarRatingView().setVisibility(View.VISIBLE);
                }

            }

            if (unifiedNativeAd.getAdvertiser() == null) {
                if (adNativeAdmob.getAdvertiserView() != null) {
                    adNativeAdmob.getAdvertiserView().setVisibility(View.GONE);
                }
            } else {
                if (adNativeAdmob.getAdvertiserView() != null) {
                    ((TextView) adNativeAdmob.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adNativeAdmob.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adNativeAdmob.setNativeAd(unifiedNativeAd);
        }
    }

    /**
     * Same loader as loadNativeAdsAdmob, but for the second slot: it keeps its own adLoadCount1
     * counter, and a failure hides adNativeAdmob1. Both loaders use the same ad unit id string,
     * and each makes its own request.
     */
    private void loadNativeAdsAdmob1(final Context context) {

        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.ads_native_deatail_url_admob))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        adLoadCount1++;
                        if (adLoadCount1 == 2) {

                            populateNativeAdView1 (unifiedNativeAd);
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setRequestCustomMuteThisAd (true)
                        .setAdChoicesPlacement (NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .setRequestMultipleImages (true)

                        .build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        adNativeAdmob1.setVisibility(View.GONE);
                    }
                })
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), 3);
    }

    /**
     * Mirror of populateNativeAdView for adNativeAdmob1, working through the asset views
     * registered with the ids that end in 1; a change to one method has to be matched in the
     * other.
     */
    private void populateNativeAdView1(UnifiedNativeAd unifiedNativeAd) {

        if (unifiedNativeAd != null) {
            if (adNativeAdmob1 != null) {
                adNativeAdmob1.setVisibility(View.VISIBLE);

            } else {
                return;
            }
            // Set other ad assets.
            if (unifiedNativeAd.getHeadline() != null && adNativeAdmob1.getHeadlineView() != null) {
                ((TextView) adNativeAdmob1.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            }

            if (unifiedNativeAd.getBody() != null && adNativeAdmob1.getBodyView() != null) {
                ((TextView) adNativeAdmob1.getBodyView()).setText(unifiedNativeAd.getBody());
            }

            if (unifiedNativeAd.getCallToAction() != null && adNativeAdmob1.getCallToActionView() != null) {
                ((TextView) adNativeAdmob1.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }

            if (unifiedNativeAd.getAdvertiser() != null && adNativeAdmob1.getAdvertiserView() != null) {
                ((TextView) adNativeAdmob1.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            }

            com.google.android.gms.ads.formats.NativeAd.Image icon = unifiedNativeAd.getIcon();

            if (icon == null) {
                if (adNativeAdmob1.getIconView() != null) {
                    adNativeAdmob1.getIconView().setVisibility(View.GONE);
                }

            } else if (adNativeAdmob1.getIconView() != null) {
                ((ImageView) adNativeAdmob1.getIconView()).setImageDrawable(icon.getDrawable());
                adNativeAdmob1.getIconView().setVisibility(View.VISIBLE);
            }

            if (unifiedNativeAd.getPrice() == null) {
                if (adNativeAdmob1.getPriceView() != null) {
                    adNativeAdmob1.getPriceView().setVisibility(View.GONE);
                }
            } else {
                if (adNativeAdmob1.getPriceView() != null) {
                    adNativeAdmob1.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adNativeAdmob1.getPriceView()).setText(unifiedNativeAd.getPrice());
                }

            }

            if (unifiedNativeAd.getStore() == null) {
                if (adNativeAdmob1.getStoreView() != null) {
                    adNativeAdmob1.getStoreView().setVisibility(View.GONE);
                }
            } else {
                if (adNativeAdmob1.getStoreView() != null) {
                    adNativeAdmob1.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adNativeAdmob1.getStoreView()).setText(unifiedNativeAd.getStore());
                }

            }

            if (unifiedNativeAd.getStarRating() == null) {
                if (adNativeAdmob1.getStarRatingView() != null) {

                    adNativeAdmob1.getStarRatingView().setVisibility(View.GONE);
                }
            } else {
                if (adNativeAdmob1.getStarRatingView() != null) {
                    ((RatingBar) adNativeAdmob1.getStarRatingView())
                            .setRating(unifiedNativeAd.getStarRating().floatValue());
                    adNativeAdmob1.getStarRatingView().setVisibility(View.VISIBLE);
                }

            }

            if (unifiedNativeAd.getAdvertiser() == null) {
                if (adNativeAdmob1.getAdvertiserView() != null) {
                    adNativeAdmob1.getAdvertiserView().setVisibility(View.GONE);
                }
            } else {
                if (adNativeAdmob1.getAdvertiserView() != null) {
                    ((TextView) adNativeAdmob1.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adNativeAdmob1.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adNativeAdmob1.setNativeAd(unifiedNativeAd);
        }
    }
}
