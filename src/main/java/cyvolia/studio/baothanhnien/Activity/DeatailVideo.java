/*
 * Shows a grid of videos scraped from a fixed YouTube channel page, using the category screen's
 * layout. onCreate builds the views in init. requestData then either binds the list cached through
 * Utilities or, when that list is missing or empty, starts the requestHTML AsyncTask, whose
 * onPostExecute caches the scraped items and binds them with setLayoutDatat. Ads load only when
 * online: a banner through loadAdmob and three native ads passed to the adapter. Offline, the
 * error view is shown, and its retry text runs requestData again; onDestroy cancels an unfinished
 * task and stores null under the video cache key.
 */
package cyvolia.studio.baothanhnien.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyvolia.studio.baothanhnien.Adapter.DeatailVideoAdapter;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.Widget.ProgressBar.ProgressWheel;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DeatailVideo extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressWheel pwDeatailCate;

    RelativeLayout relaError;
    RelativeLayout relaDeatailVideoRoot;
    TextViewCustom txtThuLai;

    /**
     * doInBackground adds the scraped items to this list and returns the same list, so it is also
     * what onPostExecute caches and binds.
     */
    ArrayList<RssFeedItem> arrVideo;
    DeatailVideoAdapter deatailVideoAdapter;

    Utilities utilities;
    public AdView mAdView;
    /**
     * The current scrape task; it is null when none was started or after one finishes, and it is
     * checked so that only one runs at a time.
     */
    private requestHTML requestHTML;

    private NativeAdsManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the category screen's layout, so the view ids in init refer to that layout's views.
        setContentView(R.layout.activity_deatail_cate);

        arrVideo = new ArrayList<>();
        utilities = new Utilities(DeatailVideo.this);
        init();
        requestData();
    }

    /**
     * Called by requestData on every attempt made while online, so a retry creates a new native
     * ads manager and starts a new banner load.
     */
    private void iniAds() {
        if (Utilities.checkNetworkConnection(DeatailVideo.this)) {
            initNativeAdsFacebook(getResources().getString(R.string.ads_Native_Main));
            loadAdmob(DeatailVideo.this, mAdView);
        }
    }

    private void initNativeAdsFacebook(String id) {
        // Requests three native ads for the adapter.
        manager = new NativeAdsManager(
                this,
                id,
                3);

        manager.loadAds();
    }

    private void requestData() {
        if (Utilities.checkNetworkConnection(DeatailVideo.this)) {
            iniAds();
            ArrayList<RssFeedItem> arrRssFeedItemVideo = utilities.loadObjectVideo(Utilities.OBJECT_VIDEO);
            if (arrRssFeedItemVideo == null) {
                pwDeatailCate.setVisibility(View.VISIBLE);
                relaError.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Start the background request unless one is already running
                if (requestHTML == null) {
                    requestHTML = new DeatailVideo.requestHTML();
                    requestHTML.execute("https://www.youtube.com/user/vtctv/videos");
                } else {
                    // An AsyncTask can be executed only once, so a finished task is replaced by a
                    // new instance; while one is pending or running, this call only shows the
                    // progress wheel.
                    if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                        requestHTML = new DeatailVideo.requestHTML();
                        requestHTML.execute("https://www.youtube.com/user/vtctv/videos");
                    }
                }
            } else {
                // A non-empty cached list is bound directly with no network fetch; an empty one is
                // treated as no cache.
                if (arrRssFeedItemVideo.size() > 0) {
                    pwDeatailCate.setVisibility(View.GONE);
                    relaError.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    setLayoutDatat(arrRssFeedItemVideo);
                } else {
                    pwDeatailCate.setVisibility(View.VISIBLE);
                    relaError.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (requestHTML == null) {
                        requestHTML = new DeatailVideo.requestHTML();
                        requestHTML.execute("https://www.youtube.com/user/vtctv/videos");
                    } else {
                        if (requestHTML.getStatus() == AsyncTask.Status.FINISHED) {
                            requestHTML = new DeatailVideo.requestHTML();
                            requestHTML.execute("https://www.youtube.com/user/vtctv/videos");
                        }
                    }
                }
            }
        } else {
            // Offline, only the error view with its retry text is shown.
            relaError.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            pwDeatailCate.setVisibility(View.GONE);
        }
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextViewCustom txtTitleToobar = findViewById(R.id.txtTitleToobar);
        Typeface type = txtTitleToobar.getTypeface();
        txtTitleToobar.setTypeface(type, Typeface.BOLD);
        txtTitleToobar.setText("Video");

        recyclerView = findViewById(R.id.recyDeatailCate);
        pwDeatailCate = findViewById(R.id.pwDeatailCate);
        mAdView = findViewById(R.id.adView);
        // The banner is made visible here; loadAdmob hides it again if the load fails.
        mAdView.setVisibility(View.VISIBLE);
        relaError = findViewById(R.id.relaError);
        relaDeatailVideoRoot = findViewById(R.id.relaDeatailCateRoot);
        txtThuLai = findViewById(R.id.txtThuLai);
        // Retry checks the connection again, then either binds the cached list or starts a new
        // scrape.
        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        System.gc();
        // utilities is created again on each resume; reading mode uses Grey_700, otherwise
        // Grey_200.
        utilities = new Utilities(DeatailVideo.this);
        if (utilities.getRegimeRead() == true) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_700));
            relaDeatailVideoRoot.setBackgroundColor(getResources().getColor(R.color.Grey_700));
        } else {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_200));
            relaDeatailVideoRoot.setBackgroundColor(getResources().getColor(R.color.Grey_200));
        }

        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestHTML != null) {
            // Only an unfinished task is cancelled; cancel(true) may interrupt the blocking Jsoup
            // request.
            if (requestHTML.getStatus() == AsyncTask.Status.RUNNING || requestHTML.getStatus() == AsyncTask.Status.PENDING) {
                requestHTML.cancel(true);
                requestHTML = null;
            }
        }

        // Stores null under OBJECT_VIDEO when the screen is destroyed.
        utilities.saveObjectVideo(null, Utilities.OBJECT_VIDEO);

        if (mAdView != null) {
            mAdView.destroy();
        }
        if (manager != null) {
            manager.disableAutoRefresh();
        }
        if (deatailVideoAdapter != null) {
            deatailVideoAdapter.destroyNativeFacebook();
        }
    }

    private void setLayoutDatat(ArrayList<RssFeedItem> arrRssFeedItem) {
        // Insert an empty item every 4 videos as an ad slot
        ArrayList<RssFeedItem> arrRssFeedItemVideoFist = new ArrayList<>();
        // Example: 9 videos give items 0–3, placeholder, items 4–7, placeholder, item 8, for 11
        // entries; unlike the category screen, there is no leading placeholder.
        for (int i = 0; i < arrRssFeedItem.size(); i++) {
            if (i != 0) {
                if (i % 4 == 0) {
                    // add item null
                    arrRssFeedItemVideoFist.add(new RssFeedItem());
                }
            }
            arrRssFeedItemVideoFist.add(arrRssFeedItem.get(i));
        }

        // The column count comes from the num_item_datail_video integer resource.
        GridLayoutManager gridLayout = new GridLayoutManager(DeatailVideo.this, getResources().getInteger(R.integer.num_item_datail_video));
        gridLayout.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayout);

        deatailVideoAdapter = new DeatailVideoAdapter(DeatailVideo.this, arrRssFeedItemVideoFist, manager);
        recyclerView.setAdapter(deatailVideoAdapter);
    }

    private class requestHTML extends AsyncTask<String, Void, ArrayList<RssFeedItem>> {
        @Override
        protected ArrayList<RssFeedItem> doInBackground(String... params) {
            // Runs on a background thread; params[0] is the videos page URL given to execute.
            String url = params[0];
            Log.e("url", "" + url);
            try {
                // Blocks for up to 60 seconds, sending a browser-like user agent.
                Document doc = Jsoup.connect(url)
                        .userAgent("Mozilla/5.0")
                        .timeout(60000)
                        .get();
                if (doc != null) {
                    // Finds the grid list by its id, then each entry by its exact class string; if
                    // the page uses other markup, nothing matches and the list stays as it was.
                    Elements elements = doc.select("ul[id=channels-browse-content-grid]");
                    if (elements.size() > 0) {
                        for (Element e : elements) {
                            Elements eleItem = e.select("li[class=channels-content-item yt-shelf-grid-item]");
                            for (Element element : eleItem) {
                                RssFeedItem rssFeedItem = new RssFeedItem();
                                // The title comes from the link's title attribute and is set only
                                // when non-empty; date and description are always set to empty
                                // strings.
                                String title = element.select("div[class=yt-lockup-dismissable] h3[class=yt-lockup-title] a").attr("title");
                                if (!TextUtils.isEmpty(title)) {
                                    rssFeedItem.setTitle(title);
                                }
                                rssFeedItem.setPublicationDate("");
                                rssFeedItem.setDescription("");
                                // The thumbnail is the src of the img inside the thumbnail clip
                                // span, and it is empty when no such img exists.
                                String imageNews = element.select("div[class=yt-lockup-thumbnail] span[class=yt-thumb-clip]").select("img[src]").attr("src");
                                rssFeedItem.setImageNews(imageNews);
                                arrVideo.add(rssFeedItem);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // On an IOException the trace is printed and whatever was collected so far,
                // possibly nothing, is returned.
                e.printStackTrace();
            }
            return arrVideo;
        }

        @Override
        protected void onPostExecute(ArrayList<RssFeedItem> arrRssFeedItem) {
            super.onPostExecute(arrRssFeedItem);
            // Runs on the main thread: it caches the list, clears the task field so requestData
            // can start a new task, then binds the list.
            utilities.saveObjectVideo(arrRssFeedItem, Utilities.OBJECT_VIDEO);
            requestHTML.cancel(true);
            requestHTML = null;

            pwDeatailCate.setVisibility(View.GONE);
            setLayoutDatat(arrRssFeedItem);
        }
    }

    public void loadAdmob(Context context, final AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load starts before the listener is attached; the listener then shows the banner only
        // after a successful load.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded main", "onAdLoaded");
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                mAdView.setVisibility(View.GONE);
            }
        });
    }
}
