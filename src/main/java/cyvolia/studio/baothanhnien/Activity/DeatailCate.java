/*
 * Shows one category's news list, passed in through the launching Intent, with placeholder items
 * mixed in, and may show an interstitial ad in onResume. onCreate sets up ad loaders when online,
 * reads the feed and local-ad lists from the extras, builds the views in init, then binds through
 * setLayoutDataFirst, which creates the adapter with the native ads manager. onResume compares a
 * click counter kept in Utilities with a random target to decide whether to show an AdMob or
 * Facebook interstitial, then reapplies the reading-mode background. onDestroy releases the native
 * ads manager, the adapter's native ads and the Facebook interstitial.
 */
package cyvolia.studio.baothanhnien.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyvolia.studio.baothanhnien.Adapter.DeatailCateAdapter;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.Widget.ProgressBar.ProgressWheel;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

import java.util.ArrayList;
import java.util.Random;

public class DeatailCate extends AppCompatActivity {

    /**
     * Holds the snackbar from init(); onResume dismisses it once the network is back.
     */
    public Snackbar snackbarDeatailCate;
    RecyclerView recyclerView;
    ProgressWheel pwDeatailCate;
    RelativeLayout relaError;
    CoordinatorLayout root;
    TextViewCustom txtTitleCate;
    /**
     * Working list bound to the adapter when online: the feed items with empty RssFeedItem
     * placeholders inserted, so its size and indices differ from the Intent list.
     */
    ArrayList<RssFeedItem> arrRssFeedItemMain;
    /**
     * Replaced in onCreate by the Intent extra, so it is null when that extra is absent; it is
     * handed to the adapter as is.
     */
    ArrayList<RssFeedItem> arrAdLoacal;
    DeatailCateAdapter deatailCateAdapter;
    Utilities utilities;
    AdView mAdView;

    /**
     * Facebook interstitial; it stays null unless onCreate saw a network connection, which is why
     * onResume and onDestroy null-check it.
     */
    private InterstitialAd fInterstitialAd;
    /**
     * AdMob interstitial, created in every onCreate so onResume can call isLoaded on it even when
     * no load was ever started.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Native ads manager; it is null when the screen started offline, and the adapter then
     * receives null.
     */
    private NativeAdsManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deatail_cate);
        utilities = new Utilities(DeatailCate.this);
        arrRssFeedItemMain = new ArrayList<>();
        arrAdLoacal = new ArrayList<>();
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_full_screen));
        if (Utilities.checkNetworkConnection(DeatailCate.this)) {
            initNativeAdsFacebook(getResources().getString(R.string.ads_Native_Main));
            setFullAdmob(DeatailCate.this);
            loadInterstitialAdFacebook();
        }

        final ArrayList<RssFeedItem> arrRssFeedItem = this.getIntent().getParcelableArrayListExtra("arrRssFeedItem");
        arrAdLoacal = this.getIntent().getParcelableArrayListExtra("arrAdLoacal");
        // init must run here, before either branch, because both branches use the views and the
        // snackbar it looks up.
        init();
        if (Utilities.checkNetworkConnection(DeatailCate.this)) {
            if (arrRssFeedItem != null) {
                Log.e("arrRssFeedItemFist", "" + arrRssFeedItem.size());
                // A leading placeholder goes first, then one more before every fifth feed item.
                // For example, 12 items give placeholder, items 0–4, placeholder, items 5–9,
                // placeholder, items 10–11, for 15 entries.
                arrRssFeedItemMain.add(new RssFeedItem());
                if (arrRssFeedItem.size() > 0) {
                    for (int i = 0; i < arrRssFeedItem.size(); i++) {
                        RssFeedItem rssFeedItem = arrRssFeedItem.get(i);
                        if (i != 0) {
                            if (i % 5 == 0) {
                                // add item null
                                arrRssFeedItemMain.add(new RssFeedItem());
                            }
                        }
                        arrRssFeedItemMain.add(rssFeedItem);
                    }
                }
                pwDeatailCate.setVisibility(View.GONE);
                if (arrRssFeedItemMain.size() > 0) {
                    setLayoutDataFirst(arrRssFeedItemMain, recyclerView);
                }
            } else {
                // Online but with no list extra, the error view, the list and the progress wheel
                // are all hidden, leaving only the toolbar.
                relaError.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                pwDeatailCate.setVisibility(View.GONE);
            }


            if (arrRssFeedItem != null) {
                if (arrRssFeedItem.size() > 0) {
                    // The toolbar title comes from the first item's headcate and is set only when
                    // online and only when it is non-empty; otherwise the layout's text remains.
                    String cate = arrRssFeedItem.get(0).getHeadcate();
                    if (!TextUtils.isEmpty(cate)) {
                        txtTitleCate.setText(cate);
                    }
                }
            }
        } else {
            pwDeatailCate.setVisibility(View.GONE);
            snackbarDeatailCate.show();
            if (arrRssFeedItem != null) {
                if (arrRssFeedItem.size() > 0) {
                    // Offline, the raw list is bound with no placeholders, so the adapter sees
                    // feed items only.
                    arrRssFeedItemMain.addAll(arrRssFeedItem);
                    setLayoutDataFirst(arrRssFeedItem, recyclerView);
                } else {
                    // Offline with an empty list, the list view stays visible but no adapter is
                    // set.
                    relaError.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                relaError.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initNativeAdsFacebook(String id) {
        // Requests four native ads up front; the manager is later passed to the adapter in
        // setLayoutDataFirst.
        manager = new NativeAdsManager(this, id, 4);
        manager.loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops auto refresh and lets the adapter release the native ads it holds; both checks
        // cover the offline start, where neither was created.
        if (manager != null) {
            manager.disableAutoRefresh();
        }
        if (deatailCateAdapter != null) {
            deatailCateAdapter.destroyNativeAdsFacebook();
        }
        if (fInterstitialAd != null) {
            fInterstitialAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Utilities.checkNetworkConnection(DeatailCate.this)) {
            if (snackbarDeatailCate != null) {
                snackbarDeatailCate.dismiss();
            }

            if (Utilities.checkNetworkConnection(DeatailCate.this)) {
                Random random = new Random();
                // nextInt(4) + 2 gives a target from 2 to 5; an interstitial is considered only
                // when the stored click count equals it exactly.
                int iRanDom = random.nextInt(4) + 2;
                int iCountClick = utilities.getClickItemMain();
                Log.e("iRanDom", "" + iRanDom);
                if (iCountClick == iRanDom) {
                    // Targets 3 and 5 try AdMob first, then queue a new AdMob load and fall back
                    // to Facebook; targets 2 and 4 try Facebook first, then AdMob. Example: a
                    // count of 3 and a target of 3 shows a loaded AdMob ad and resets the count to
                    // 0.
                    if (iRanDom != 2 && iRanDom != 4) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            utilities.setClickItemMain(0);
                        } else {
                            setFullAdmob(DeatailCate.this);
                            if (fInterstitialAd != null && fInterstitialAd.isAdLoaded()) {
                                fInterstitialAd.show();
                                utilities.setClickItemMain(0);
                            }
                        }
                    } else {
                        if (fInterstitialAd != null) {
                            if (fInterstitialAd.isAdLoaded()) {
                                if (!fInterstitialAd.isAdInvalidated()) {
                                    fInterstitialAd.show();
                                }
                                // The count is reset whenever the Facebook ad reports loaded, even
                                // when it was invalidated and so not shown.
                                utilities.setClickItemMain(0);
                            } else {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    utilities.setClickItemMain(0);
                                }
                            }
                        } else {
                            if (mInterstitialAd != null) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    utilities.setClickItemMain(0);
                                }
                            }

                        }
                    }
                } else {
                    // On a miss, an AdMob load is queued if no ad is ready, so a later resume can
                    // have one.
                    if (!mInterstitialAd.isLoaded()) {
                        setFullAdmob(DeatailCate.this);
                    }
                }

                // Once the counter reaches 5 it goes back to 0; 5 is the highest target nextInt
                // can produce, so a larger count could never match.
                if (utilities.getClickItemMain() >= 5) {
                    utilities.setClickItemMain(0);
                }
            }
        }

        // Reading mode uses dark grey for both the list and the root; notifyDataSetChanged makes
        // the rows bind again after the mode may have changed on another screen.
        if (utilities.getRegimeRead() == true) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_700));
            root.setBackgroundColor(getResources().getColor(R.color.Grey_700));
        } else {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.White));
            root.setBackgroundColor(getResources().getColor(R.color.White));
        }
        if (deatailCateAdapter != null) {
            deatailCateAdapter.notifyDataSetChanged();
        }

    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtTitleCate = findViewById(R.id.txtTitleToobar);
        Typeface type = txtTitleCate.getTypeface();
        txtTitleCate.setTypeface(type, Typeface.BOLD);
        root = findViewById(R.id.root);
        recyclerView = findViewById(R.id.recyDeatailCate);
        pwDeatailCate = findViewById(R.id.pwDeatailCate);
        relaError = findViewById(R.id.relaError);
        mAdView = findViewById(R.id.adView);
        // The banner view is hidden, and this screen never loads it.
        mAdView.setVisibility(View.GONE);
        RelativeLayout relaDeatailCateRoot = findViewById(R.id.relaDeatailCateRoot);
        // The snackbar is built here but shown only by onCreate's offline branch, and onResume
        // dismisses it.
        snackbarDeatailCate = Utilities.notiSnackbar(relaDeatailCateRoot, DeatailCate.this);
    }

    // Binds the item list to the RecyclerView
    private void setLayoutDataFirst(ArrayList<RssFeedItem> arrRssFeedItem, RecyclerView recyclerView) {
        pwDeatailCate.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(DeatailCate.this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each call makes a new adapter; keeping it in the field lets onResume refresh it and
        // onDestroy release its native ads.
        deatailCateAdapter = new DeatailCateAdapter(DeatailCate.this, arrRssFeedItem, manager, arrAdLoacal);
        recyclerView.setAdapter(deatailCateAdapter);
    }

    private void setFullAdmob(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load starts before the listener is attached, and each call replaces the previous
        // listener.
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                // A failed AdMob load resets the shared click counter to 0, so counting toward the
                // next interstitial starts over.
                utilities.setClickItemMain(0);
            }
        });
    }

    private void loadInterstitialAdFacebook() {
        fInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.ads_FullScreen));
        // Set listeners for the Interstitial Ad
        fInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                fInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // First load; until it finishes, isAdLoaded stays false and onResume's Facebook checks do
        // not pass.
        fInterstitialAd.loadAd();
    }
}
