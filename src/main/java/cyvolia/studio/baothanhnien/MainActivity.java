/*
 * Shows the news home screen as a vertical list built from sections of feed items held in the
 * shared list of lists arrTotal. The first section comes either from the launching intent or,
 * after a retry, from one scraped page plus a top RSS feed. After that, the step counter
 * iRunRequest drives a chain: each Retrofit RSS callback or Jsoup AsyncTask result tags its items
 * with a category, appends them, and starts the fetch for the next step. When online at startup,
 * it reads publish status, version and three ad lists from Firebase Realtime Database and loads
 * interstitial and native ads. onResume may show an interstitial, using a saved counter and a
 * random number, and applies a reading color mode; onDestroy releases the ads and clears the saved
 * data.
 */
package cyvolia.studio.baothanhnien;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import cyvolia.studio.baothanhnien.Activity.AppUnPublish;
import cyvolia.studio.baothanhnien.Adapter.MainAdapter;
import cyvolia.studio.baothanhnien.Model.CyvoliaAds;
import cyvolia.studio.baothanhnien.Model.RssFeed;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.Webservice.Service;
import cyvolia.studio.baothanhnien.Widget.ProgressBar.ProgressWheel;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Firebase listeners, Retrofit callbacks and AsyncTask.onPostExecute all run on the main thread,
 * so arrTotal and iRunRequest are changed from one thread only. requestHTMLWeb only reads
 * iRunRequest, in its background step, while no other step is in flight.
 */
public class MainActivity extends AppCompatActivity {
    CoordinatorLayout root;
    /**
     * Sections in display order, each inner list one block handed to MainAdapter. Empty inner
     * lists are added at fixed steps of the chain, and the same arrAdLoacal list object can appear
     * here more than once.
     */
    ArrayList<ArrayList<RssFeedItem>> arrTotal;
    /**
     * Items of the first section when they arrive through the intent; replaced by an empty list
     * when that extra is missing.
     */
    ArrayList<RssFeedItem> arrRssFeedTinNoiBat;
    /**
     * Items from the intent or from requestAdsLoacal (category 123); inserted into arrTotal after
     * the first section, at step 14 and after step 21.
     */
    ArrayList<RssFeedItem> arrAdLoacal;
    RecyclerView recyclerView;
    MainAdapter mainAdapter;
    RelativeLayout relaError;
    Utilities utilities;
    boolean isSplash = false;
    /**
     * Kept so a new task is started only when none exists or the previous one has ended, since an
     * AsyncTask instance can be executed only once.
     */
    private requestHTMLWeb requestHTMLWeb;
    private requestAdsLoacal requestAdsLoacal;
    ProgressWheel pwRequestLoadMore, pwThuLai;
    /**
     * Current step of the fetch chain: 1 is the top section, 2–10 and 18–21 are RSS feeds, and
     * 11–17 are scraped pages. A value above 21 ends the chain. onCreate moves it to 2 when the
     * intent already supplied step 1, and the retry button sets it back to 1.
     */
    int iRunRequest = 1;
    /**
     * AdMob interstitial created in onCreate; loaded by setFullAdmob and shown only from onResume.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Replaced on every call to loadInterstitialAdFacebook and destroyed in onDestroy.
     */
    private InterstitialAd fInterstitialAd;
    @SuppressLint("StaticFieldLeak")
    public static Snackbar snackbarMain;
    TextViewCustom txtThuLai, txtView1, txtView2;
    private Service service;
    ImageView imgSetting, imgShare;
    public FirebaseDatabase database;
    /**
     * Database nodes read once each (AppPublish, AppVersion) or with lasting listeners (the three
     * ad nodes).
     */
    public DatabaseReference myRefCyvoliaAds, myRefPublishApp, myRefAppVersion, myRefCyvoliaAdsFooter, myRefCyvoliaAdsVideo;
    /**
     * Filled by the listeners in CyvoliaAds, CyvoliaAdsFooter and CyvoliaAdsVideo, then saved
     * through Utilities; each read rebuilds its list.
     */
    private ArrayList<CyvoliaAds> arrCyvoliaAdsHeader, arrCyvoliaAdsFooter, arrCyvoliaAdsVideo;
    /**
     * Native ad batch loader passed into every new MainAdapter; it stays null when the screen
     * starts offline.
     */
    private NativeAdsManager manager;

    /**
     * Runs in this order: build the lists and ad objects, start the remote reads if online, take
     * the first section from the intent, look up views, then either show the list and continue the
     * chain or show the error view. After that it wires the buttons and may offer the rating
     * dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        arrTotal = new ArrayList<>();
        arrRssFeedTinNoiBat = new ArrayList<>();
        arrAdLoacal = new ArrayList<>();
        utilities = new Utilities(MainActivity.this);
        service = new Service();
        // These lists must exist before the CyvoliaAds listeners below can call clear and add on
        // them.
        arrCyvoliaAdsHeader = new ArrayList<>();
        arrCyvoliaAdsFooter = new ArrayList<>();
        arrCyvoliaAdsVideo = new ArrayList<>();
        // Created even offline, so onResume and setFullAdmob always have an object to work with;
        // only initAds starts a load.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_full_screen));
        MobileAds.initialize(this, getResources().getString(R.string.Admob_App_Id));
        // Database instance bound to an explicit URL; the five references below are the nodes that
        // the listener methods read.
        database = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.asia-southeast1.firebasedatabase.app/");
        myRefCyvoliaAds = database.getReference("HeaderAds");
        myRefCyvoliaAdsFooter = database.getReference("FooterAds");
        myRefCyvoliaAdsVideo = database.getReference("VideoAds");
        myRefPublishApp = database.getReference("AppPublish");
        myRefAppVersion = database.getReference("AppVersion");
        // Remote reads and ad loads start only when a connection is present. An offline start
        // skips them until the retry button, which repeats them all except AppVersion.
        if (Utilities.checkNetworkConnection(MainActivity.this)) {
            PublishApp();
            AppVersion();
            CyvoliaAds();
            CyvoliaAdsFooter();
            CyvoliaAdsVideo();
            initAds();
        }
        // getParcelableArrayListExtra returns null when the extra is absent; that replaces the
        // empty list made above, so the null checks below matter.
        arrRssFeedTinNoiBat = getIntent().getParcelableArrayListExtra("arrRssFeedItem");
        arrAdLoacal = getIntent().getParcelableArrayListExtra("arrAdLoacal");
        isSplash = getIntent().getBooleanExtra("isSplash", false);
        if (arrRssFeedTinNoiBat != null) {
            arrTotal.add(arrRssFeedTinNoiBat);
            // Local items go right after the intent's first section, as requestRSS does for step 1
            // on the retry path.
            if (arrAdLoacal != null && arrAdLoacal.size() > 0) {
                arrTotal.add(arrAdLoacal);
            }
        } else {
            arrRssFeedTinNoiBat = new ArrayList<>();
        }
        // Must run before the branches below, which use recyclerView, relaError and snackbarMain.
        init();
        if (arrTotal != null) {
            if (arrTotal.size() > 0) {
                // Only a non-empty first section counts as loaded content; then the adapter is
                // built and the chain continues from step 2.
                if (arrTotal.get(0).size() > 0) {
                    loadLayout();
                    isSplash = false;
                    recyclerView.setVisibility(View.VISIBLE);
                    relaError.setVisibility(View.GONE);
                    // iRunRequest becomes 2 before the request, so the callback for this feed tags
                    // its items as category 2 and inserts an empty section before them.
                    iRunRequest++;
                    if (Utilities.checkNetworkConnection(MainActivity.this)) {
                        requestRSS("https://thanhnien.vn", "viet-nam.rss");
                    }
                } else {
                    // An empty intent list shows the error view. The snackbar appears only when
                    // offline, and when online no request starts until the retry button is tapped.
                    if (!Utilities.checkNetworkConnection(MainActivity.this)) {
                        snackbarMain.show();
                    }
                    recyclerView.setVisibility(View.GONE);
                    relaError.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                relaError.setVisibility(View.VISIBLE);
            }
        }
        txtThuLai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline: hides the load-more spinner and keeps the error view, with nothing
                // requested.
                if (!Utilities.checkNetworkConnection(MainActivity.this)) {
                    pwRequestLoadMore.setVisibility(View.GONE);
                    if (snackbarMain != null) {
                        snackbarMain.show();
                    }
                    recyclerView.setVisibility(View.GONE);
                    relaError.setVisibility(View.VISIBLE);
                } else {
                    // Online retry: clears every section and restarts from step 1, where the
                    // scraped page fills arrAdLoacal and then requests the top feed, whose
                    // callback builds a new adapter.
                    pwRequestLoadMore.setVisibility(View.VISIBLE);
                    if (snackbarMain != null) {
                        snackbarMain.dismiss();
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    relaError.setVisibility(View.GONE);
                    pwThuLai.setVisibility(View.VISIBLE);
                    if (arrTotal != null && arrTotal.size() > 0) {
                        arrTotal.clear();
                    }
                    // AppVersion is not read again here. Each of the three ad reads adds another
                    // lasting listener, and their callbacks rebuild the lists rather than append
                    // to them.
                    PublishApp();
                    CyvoliaAds();
                    CyvoliaAdsFooter();
                    CyvoliaAdsVideo();
                    initAds();
                    iRunRequest = 1;
                    String[] url = new String[1];
                    Random random = new Random();
                    // nextInt(2) returns 0 or 1, so each of the two source pages is chosen about
                    // half the time.
                    int value = random.nextInt(2);
                    if (value == 0) {
                        url[0] = "https://site-a.example/page/50/";
                    } else {
                        url[0] = "https://site-b.example/page/50/";
                    }
                    // A tap while a task is pending or running starts nothing. A task that reached
                    // onPostExecute has its status at FINISHED, so the next tap creates a fresh
                    // one.
                    if (requestAdsLoacal == null) {
                        requestAdsLoacal = new requestAdsLoacal();
                        requestAdsLoacal.execute(url);
                    } else if (requestAdsLoacal.getStatus() == AsyncTask.Status.FINISHED) {
                        requestAdsLoacal = new requestAdsLoacal();
                        requestAdsLoacal.execute(url);
                    }
                }
            }
        });
        if (imgSetting != null) {
            imgSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps a web address in an app-specific navigate scheme and lets the system
                    // pick a handler; NEW_TASK starts it in its own task.
                    Uri page = Uri.parse("googlechrome://navigate?url=" + "https://shop.example");
                    Intent i = new Intent(Intent.ACTION_VIEW, page);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                }
            });
        }
        if (imgShare != null) {
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares this app's store link as plain text through the system chooser.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sendIntent, "Chọn ứng dụng"));
                }
            });
        }
        Random random = new Random();
        // nextInt(4) + 2 gives 2 to 5, so the value 4 comes up one time in four. The rating dialog
        // opens only then, only when the app is not yet marked as rated, and only when
        // getClickItemMain returns more than 1; for example, a counter of 2 and a draw of 4 shows
        // it.
        int interstitialRandom = random.nextInt(4) + 2;
        boolean isRating = Utilities.loadRatingApp(MainActivity.this);
        int iCountClick = utilities.getClickItemMain();
        if (interstitialRandom == 4 && !isRating) {
            if (iCountClick > 1) {
                showRating();
            }
        }
    }

    /**
     * Reads AppPublish once: the listener removes itself after the first read. When is_publish is
     * false, this screen is replaced by AppUnPublish.
     */
    private void PublishApp() {
        myRefPublishApp.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Scans the children of AppPublish for the key is_publish; any other key is
                // ignored, and a missing key leaves the screen as it is.
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    if (dataSnapshot.getKey() != null) {
                        if (dataSnapshot.getKey().equals("is_publish")) {
                            boolean is_publish = dataSnapshot.getValue(boolean.class);
                            Log.e("is_publish", "" + is_publish);
                            if (!is_publish) {
                                Intent intent = new Intent(MainActivity.this, AppUnPublish.class);
                                startActivity(intent);
                                // finish removes this screen from the stack, so pressing back in
                                // AppUnPublish does not return to the news list.
                                finish();
                            }
                        }
                    }
                }
                myRefPublishApp.removeEventListener(this);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e("Remote Ads", error.getMessage());
            }
        });
    }

    /**
     * Reads AppVersion once, removing its listener after the first read. When the remote version
     * ranks above the installed versionName, it shows an update dialog.
     */
    private void AppVersion() {
        myRefAppVersion.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    if (dataSnapshot.getKey() != null) {
                        if (dataSnapshot.getKey().equals("version")) {
                            String version = dataSnapshot.getValue(String.class);
                            if (version != null && !version.isEmpty()) {
                                Log.e("version", "" + version);
                                boolean is_update = false;
                                try {
                                    // The installed versionName comes from the package manager for
                                    // this app's own package.
                                    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                                    String versionName = info.versionName;
                                    // Both version strings go through utilities.value and are
                                    // compared as numbers. Any exception here, such as a failed
                                    // package lookup, leaves is_update false, so no dialog is
                                    // shown.
                                    if (utilities.value(versionName) < utilities.value(version)) {
                                        is_update = true;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                if (is_update) {
                                    @SuppressLint("InflateParams")
                                    final Dialog dialog = new Dialog(MainActivity.this);
                                    // Removing the title and making the window background
                                    // transparent leaves only the views of layout_update visible.
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow()
                                            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.layout_update);
                                    TextViewCustom txtCapNhat = dialog.findViewById(R.id.txtCapNhat);
                                    TextViewCustom txtDeSau = dialog.findViewById(R.id.txtDeSau);
                                    TextViewCustom txtBody1 = dialog.findViewById(R.id.txtBody_1);
                                    txtBody1.setTypeface(txtBody1.getTypeface(), Typeface.BOLD);
                                    txtCapNhat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the store page through
                                            // utilities.ratingGooglePlay for this package, then
                                            // closes the dialog; the other button only closes it,
                                            // and nothing is saved either way.
                                            utilities.ratingGooglePlay(dialog.getContext(), MainActivity.this.getPackageName());
                                            dialog.dismiss();
                                        }
                                    });
                                    txtDeSau.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    }
                }
                myRefAppVersion.removeEventListener(this);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e("Remote Ads", error.getMessage());
            }
        });
    }

    /**
     * Shows a rating prompt and records the choice with saveRatingApp, which onCreate reads
     * through loadRatingApp to decide whether to ask again.
     */
    private void showRating() {
        @SuppressLint("InflateParams")
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Same dialog setup as the update prompt, with layout_rating and bold text on both buttons
        // and the body.
        dialog.setContentView(R.layout.layout_rating);
        TextViewCustom txtCapNhat = dialog.findViewById(R.id.txtCapNhat);
        TextViewCustom txtDeSau = dialog.findViewById(R.id.txtDeSau);
        TextViewCustom txtBody1 = dialog.findViewById(R.id.txtBody_1);
        ImageView imgRating = dialog.findViewById(R.id.img_rating);
        txtCapNhat.setTypeface(txtCapNhat.getTypeface(), Typeface.BOLD);
        txtDeSau.setTypeface(txtDeSau.getTypeface(), Typeface.BOLD);
        txtBody1.setTypeface(txtBody1.getTypeface(), Typeface.BOLD);
        txtCapNhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appName = getPackageName();
                // open this app's page in the Play Store
                Uri uri = Uri.parse("market://details?id=" + appName);
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                myAppLinkToMarket.setPackage("com.android.vending");
                // Without the Play Store app nothing opens.
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Marked as rated even when the store app could not be opened, so onCreate no
                // longer offers the dialog.
                Utilities.saveRatingApp(MainActivity.this, true);
                dialog.dismiss();
            }
        });
        txtDeSau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving false keeps the prompt eligible on later launches.
                Utilities.saveRatingApp(MainActivity.this, false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Looks up every view used by the screen and sets up the list; it must run before anything
     * shows the error view or the snackbar.
     */
    private void init() {
        relaError = findViewById(R.id.relaError);
        root = findViewById(R.id.root);
        txtThuLai = findViewById(R.id.txtThuLai);
        txtView1 = findViewById(R.id.txtView1);
        txtView2 = findViewById(R.id.txtView2);
        pwRequestLoadMore = findViewById(R.id.pwRequestLoadMore);
        pwThuLai = findViewById(R.id.pwThuLai);
        imgSetting = findViewById(R.id.imgSetting);
        imgShare = findViewById(R.id.imgShare);
        recyclerView = findViewById(R.id.recyRoot);
        // Lets RecyclerView skip resizing itself when the adapter's content changes.
        recyclerView.setHasFixedSize(true);
        // Attached to root, which is looked up just above.
        snackbarMain = Utilities.notiSnackbar(root, MainActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Loads one interstitial from each ad library and a batch of native ads. It runs at online
     * startup and again on every online retry; the two Facebook objects are replaced on each call,
     * and their old instances are released first.
     */
    private void initAds() {
        setFullAdmob(MainActivity.this);
        initNativeAdsFacebook(getResources().getString(R.string.ads_Native_Main));
        loadInterstitialAdFacebook();
    }

    /**
     * Reads HeaderAds ordered by key. Each child becomes one CyvoliaAds from its id, name,
     * link_image and link_href fields; other keys are ignored. The list is saved through Utilities
     * on every update.
     */
    private void CyvoliaAds() {
        // orderByKey delivers the children sorted by key, so list order follows the keys of
        // HeaderAds.
        Query myQuery = myRefCyvoliaAds.orderByKey();
        myQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each read replaces the list, so a retry's listener adds no copies.
                arrCyvoliaAdsHeader.clear();
                // Each child of HeaderAds is one ad, and each of its own children is one field.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    CyvoliaAds cyvoliaAds = new CyvoliaAds();
                    for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                        // Keys outside the four cases fall through the switch, and a missing field
                        // leaves its setter uncalled on that CyvoliaAds.
                        switch (postSnapshot.getKey()) {
                            case "id": {
                                Long idAds = postSnapshot.getValue(Long.class);
                                // String.valueOf turns a missing numeric id into the text "null".
                                cyvoliaAds.setIdAds(String.valueOf(idAds));
                                break;
                            }
                            case "name": {
                                String name_ads = postSnapshot.getValue(String.class);
                                cyvoliaAds.setNameAds(name_ads);
                                break;
                            }
                            case "link_image": {
                                String line_img = postSnapshot.getValue(String.class);
                                cyvoliaAds.setLinkImg(line_img);
                                break;
                            }
                            case "link_href": {
                                String name_href = postSnapshot.getValue(String.class);
                                cyvoliaAds.setLinkHref(name_href);
                                break;
                            }
                        }
                    }
                    // Ads are added even when some fields were absent.
                    arrCyvoliaAdsHeader.add(cyvoliaAds);
                }
                //Save data
                Utilities.saveDataCyvoliaAdsHeader(MainActivity.this, arrCyvoliaAdsHeader);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("Remote Ads", databaseError.getMessage());
            }
        });

    }

    /**
     * Same parsing as CyvoliaAds, for the FooterAds node, saved through saveDataCyvoliaAdsFooter.
     */
    private void CyvoliaAdsFooter() {
        // Same ordering, switch and save steps as the header list; only the node and the save
        // method differ.
        Query myQuery = myRefCyvoliaAdsFooter.orderByKey();
        myQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each read replaces the list, so a retry's listener adds no copies.
                arrCyvoliaAdsFooter.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    CyvoliaAds cyvoliaAds = new CyvoliaAds();
                    for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                        switch (postSnapshot.getKey()) {
                            case "id": {
                                Long idAds = postSnapshot.getValue(Long.class);
                                cyvoliaAds.setIdAds(String.valueOf(idAds));
                                break;
                            }
                            case "name": {
                                String name_ads = postSnapshot.getValue(String.class);
                                cyvoliaAds.setNameAds(name_ads);
                                break;
                            }
                            case "link_image": {
                                String line_img = postSnapshot.getValue(String.class);
                                cyvoliaAds.setLinkImg(line_img);
                                break;
                            }
                            case "link_href": {
                                String name_href = postSnapshot.getValue(String.class);
                                cyvoliaAds.setLinkHref(name_href);
                                break;
                            }
                        }
                    }
                    arrCyvoliaAdsFooter.add(cyvoliaAds);
                }
                //Save data
                Utilities.saveDataCyvoliaAdsFooter(MainActivity.this, arrCyvoliaAdsFooter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("Remote Ads", databaseError.getMessage());
            }
        });

    }

    /**
     * Reads VideoAds by key like CyvoliaAds, but keeps only the id and html fields of each child
     * and saves the list with saveDataCyvoliaAdsVideo.
     */
    private void CyvoliaAdsVideo() {
        Query myQuery = myRefCyvoliaAdsVideo.orderByKey();
        myQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each read replaces the list, so a retry's listener adds no copies.
                arrCyvoliaAdsVideo.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    CyvoliaAds cyvoliaAds = new CyvoliaAds();
                    for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                        switch (postSnapshot.getKey()) {
                            case "id": {
                                Long idAds = postSnapshot.getValue(Long.class);
                                cyvoliaAds.setIdAds(String.valueOf(idAds));
                                break;
                            }
                            // The html text is stored as it is through setHTML.
                            case "html": {
                                String name_html = postSnapshot.getValue(String.class);
                                cyvoliaAds.setHTML(name_html);
                                break;
                            }
                        }
                    }
                    arrCyvoliaAdsVideo.add(cyvoliaAds);
                }
                //Save data
                Utilities.saveDataCyvoliaAdsVideo(MainActivity.this, arrCyvoliaAdsVideo);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("Remote Ads", databaseError.getMessage());
            }
        });

    }

    /**
     * Loads native ads for the given placement id; the manager created here is the one that
     * loadLayout hands to MainAdapter.
     */
    private void initNativeAdsFacebook(String isPlacementID) {
        // A retry replaces the manager, so the old one stops refreshing first.
        if (manager != null) {
            manager.disableAutoRefresh();
        }
        // The 4 is the number of native ads requested in one batch.
        manager = new NativeAdsManager(this, isPlacementID, 4);
        manager.loadAds();
    }

    private void showPopupSP() {
        // Anchored to the settings image and filled from menu_san_pham.
        final PopupMenu menuCate = new PopupMenu(MainActivity.this, imgSetting);
        menuCate.getMenuInflater().inflate(R.menu.menu_san_pham, menuCate.getMenu());
        // force the popup to show item icons
        try {
            // PopupMenu keeps its MenuPopupHelper in the private field mPopup, and
            // setForceShowIcon is reached through that field. If the field is missing or cannot be
            // read, the exception is printed and the menu still opens without icons.
            Field mPopup = menuCate.getClass().getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) mPopup.get(menuCate);
            mHelper.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Rating, feedback email and more-apps each call one Utilities method; any other item does
        // nothing.
        menuCate.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_Rating) {
                    utilities.ratingGooglePlay(MainActivity.this, getPackageName());
                } else if (item.getItemId() == R.id.action_SendMail) {
                    Utilities.sendEmailFeedback(MainActivity.this, ".gm", "gmail");
                } else if (item.getItemId() == R.id.action_MoreApp) {
                    Utilities.moreAppDev(MainActivity.this);
                }
                // Returning true marks the click as handled for every item.
                return true;
            }
        });
        menuCate.show();
    }

    /**
     * Builds a new adapter over the shared arrTotal, the current native ad manager and
     * arrAdLoacal. Later appends to arrTotal reach the list through notifyDataSetChanged, but a
     * new arrAdLoacal object only reaches an adapter made afterwards.
     */
    private void loadLayout() {
        //add adapter
        mainAdapter = new MainAdapter(MainActivity.this, arrTotal, manager, arrAdLoacal);
        if (recyclerView != null) {
            recyclerView.setAdapter(mainAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counter check runs only online. nextInt(4) + 2 gives 2 to 5, so a saved counter of 3
        // shows a loaded interstitial when the draw is 3, about one time in four.
        if (Utilities.checkNetworkConnection(MainActivity.this)) {
            Random random = new Random();
            int interstitialRandom = random.nextInt(4) + 2;
            int iSave = utilities.getClickItemMain();
            // On a match the ad is shown only if it has finished loading, and the counter is reset
            // either way.
            if (iSave == interstitialRandom) {
                if (mInterstitialAd != null) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                } else {
                    setFullAdmob(MainActivity.this);
                }
                // Restarting at 0 means another series of item taps is needed before the next
                // match.
                utilities.setClickItemMain(0);
            }
            // A counter of 5 or more is reset, but only after the match check above, so a counter
            // that reached 5 still gets its one-in-four chance first.
            if (utilities.getClickItemMain() >= 5) {
                utilities.setClickItemMain(0);
            }
        }
        // Reading mode uses a dark grey background with white text; otherwise a white background
        // with black text, on both the list and the error view.
        if (utilities.getRegimeRead()) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.Grey_700));
            relaError.setBackgroundColor(getResources().getColor(R.color.Grey_700));
            txtView1.setTextColor(getResources().getColor(R.color.White));
            txtView2.setTextColor(getResources().getColor(R.color.White));
            txtThuLai.setTextColor(getResources().getColor(R.color.White));
        } else {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.White));
            relaError.setBackgroundColor(getResources().getColor(R.color.White));
            txtView1.setTextColor(getResources().getColor(R.color.Black));
            txtView2.setTextColor(getResources().getColor(R.color.Black));
            txtThuLai.setTextColor(getResources().getColor(R.color.Black));
        }
        // Rebinds the rows when returning to the screen, as long as the adapter already has
        // content.
        if (arrTotal != null && arrTotal.size() > 0) {
            if (mainAdapter != null && mainAdapter.getItemCount() > 0) {
                mainAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown: clears the saved video object, stops native ad refresh, lets the adapter
        // release its native ads, destroys the Facebook interstitial, and removes every saved ad
        // list.
        super.onDestroy();
        //Save object null
        utilities.saveObjectVideo(null, Utilities.OBJECT_VIDEO);
        // Auto refresh is turned off so the manager stops loading new ads after the screen is
        // gone.
        if (manager != null) {
            manager.disableAutoRefresh();
        }
        if (mainAdapter != null) {
            mainAdapter.setDestroyNativeFacebook();
        }
        if (fInterstitialAd != null) {
            fInterstitialAd.destroy();
        }
        // Removes the header, footer and video lists that the listeners saved, plus the data
        // handled by removeDataCyvoliaAppPost.
        Utilities.removeDataCyvoliaApp(this);
        Utilities.removeDataCyvoliaAppFooter(this);
        Utilities.removeDataCyvoliaAppVideo(this);
        Utilities.removeDataCyvoliaAppPost(this);
    }

//request rss
    private void requestRSS(String url, String end) {
        // Fetches one RSS feed with Retrofit, with url as the base and end as the path. Its
        // callback tags and appends the items for the current step, advances iRunRequest, and
        // starts the next step. Success and failure both move on, so a failed feed is skipped and
        // the rest of the chain still loads.
        Call<RssFeed> call = service.initializeRSS(url).getNews(end);
        call.enqueue(new retrofit2.Callback<RssFeed>() {
            @Override
            public void onResponse(Call<RssFeed> call, Response<RssFeed> response) {
                // A null body or an empty item list adds no section, but the chain still advances
                // below.
                if (response.body() != null) {
                    ArrayList<RssFeedItem> arrRssFeed = response.body().getChannel().getItemList();
                    if (arrRssFeed.size() > 0) {
                        // Each step sets one heading text and a category number equal to the step,
                        // for example step 4 gives category 4. Step 1 keeps no empty section,
                        // while steps 2, 6, 10 and 18 put an empty section ahead of their items.
                        if (iRunRequest == 1) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Tin nổi bật");
                                arrRssFeed.get(i).setCate(1);
                            }
                        } else if (iRunRequest == 2) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Thời Sự");
                                arrRssFeed.get(i).setCate(2);
                            }
                            arrTotal.add(new ArrayList<RssFeedItem>());
                        } else if (iRunRequest == 3) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Chính Trị");
                                arrRssFeed.get(i).setCate(3);
                            }
                        } else if (iRunRequest == 4) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Thế Giới");
                                arrRssFeed.get(i).setCate(4);
                            }
                        } else if (iRunRequest == 5) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Đời Sống");
                                arrRssFeed.get(i).setCate(5);
                            }
                        } else if (iRunRequest == 6) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Giải Trí");
                                arrRssFeed.get(i).setCate(6);
                            }
                            arrTotal.add(new ArrayList<RssFeedItem>());
                        } else if (iRunRequest == 7) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Thể Thao");
                                arrRssFeed.get(i).setCate(7);
                            }
                        } else if (iRunRequest == 8) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Tài Chính - Kinh Doanh");
                                arrRssFeed.get(i).setCate(8);
                            }
                        } else if (iRunRequest == 9) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Giáo Dục");
                                arrRssFeed.get(i).setCate(9);
                            }
                        } else if (iRunRequest == 10) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Bạn cần biết");
                                arrRssFeed.get(i).setCate(10);
                            }
                            arrTotal.add(new ArrayList<RssFeedItem>());
                        } else if (iRunRequest == 18) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Công Nghệ");
                                arrRssFeed.get(i).setCate(18);
                            }
                            arrTotal.add(new ArrayList<RssFeedItem>());
                        } else if (iRunRequest == 19) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Game");
                                arrRssFeed.get(i).setCate(19);
                            }
                        } else if (iRunRequest == 20) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Xe");
                                arrRssFeed.get(i).setCate(20);
                            }
                        } else if (iRunRequest == 21) {
                            for (int i = 0; i < arrRssFeed.size(); i++) {
                                arrRssFeed.get(i).setHeadcate("Video");
                                arrRssFeed.get(i).setCate(21);
                            }
                        }
                        // Appended after any empty section from the branch above, so the empty one
                        // comes first.
                        arrTotal.add(arrRssFeed);
                        // After the last feed, step 21, the local list is appended again when
                        // present, followed by a trailing empty section.
                        if (iRunRequest == 21) {
                            if (arrAdLoacal != null && arrAdLoacal.size() > 0) {
                                arrTotal.add(arrAdLoacal);
                            }
                            arrTotal.add(new ArrayList<RssFeedItem>());
                        }
                        // Step 1 happens only on the retry path. It hides the retry spinner,
                        // places the local items right after the top section, and builds a fresh
                        // adapter. Later steps only refresh the adapter that already exists.
                        if (iRunRequest == 1) {
                            pwThuLai.setVisibility(View.GONE);
                            if (arrAdLoacal.size() > 0) {
                                arrTotal.add(arrAdLoacal);
                            }
                            loadLayout();
                        } else if (mainAdapter != null && mainAdapter.getItemCount() > 0) {
                            mainAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Advance before dispatching, so the value now names the step being requested. For
                // example, a response at step 5 moves to 6 and requests van-hoa-nghe-thuat.rss,
                // whose callback tags its items as category 6.
                iRunRequest++;
                // Offline at this point, no next request is made and the chain stops without
                // hiding the load-more spinner.
                if (iRunRequest <= 21) {
                    if (Utilities.checkNetworkConnection(MainActivity.this)) {
                        if (iRunRequest == 2) {
                            requestRSS("https://thanhnien.vn", "viet-nam.rss");
                        } else if (iRunRequest == 3) {
                            requestRSS("https://thanhnien.vn", "chinh-tri.rss");
                        } else if (iRunRequest == 4) {
                            requestRSS("https://thanhnien.vn", "the-gioi.rss");
                        } else if (iRunRequest == 5) {
                            requestRSS("https://thanhnien.vn", "doi-song.rss");
                        } else if (iRunRequest == 6) {
                            requestRSS("https://thanhnien.vn", "van-hoa-nghe-thuat.rss");
                        } else if (iRunRequest == 7) {
                            requestRSS("https://thethao.thanhnien.vn", "home.rss");
                        } else if (iRunRequest == 8) {
                            requestRSS("https://thanhnien.vn", "tai-chinh-kinh-doanh.rss");
                        } else if (iRunRequest == 9) {
                            requestRSS("https://thanhnien.vn", "giao-duc.rss");
                        } else if (iRunRequest == 10) {
                            requestRSS("https://thanhnien.vn", "ban-can-biet.rss");
                        } else if (iRunRequest == 11) {
                            // Step 11 hands over to requestHTMLWeb, which runs steps 11 to 17
                            // itself and calls requestRSS again at 18; for that reason, steps 12
                            // to 18 have no branch here.
                            if (requestHTMLWeb == null) {
                                requestHTMLWeb = new requestHTMLWeb();
                                requestHTMLWeb.execute("http://site-b.example/van-hoa");
                            } else if (requestHTMLWeb.getStatus() != AsyncTask.Status.RUNNING) {
                                if (requestHTMLWeb.isCancelled()) {
                                    requestHTMLWeb = new requestHTMLWeb();
                                    requestHTMLWeb.execute("http://site-b.example/van-hoa");
                                }
                            }
                        } else if (iRunRequest == 19) {
                            requestRSS("https://game.thanhnien.vn", "home.rss");
                        } else if (iRunRequest == 20) {
                            requestRSS("https://xe.thanhnien.vn", "home.rss");
                        } else if (iRunRequest == 21) {
                            requestRSS("https://video.thanhnien.vn", "home.rss");
                        }
                    }
                } else {
                    // Past step 21 the chain is done, so the load-more spinner is hidden.
                    pwRequestLoadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RssFeed> call, Throwable t) {
                // Same advance and dispatch as onResponse, so the failed category is skipped with
                // no section added for it.
                Log.e("Throwable", "" + t.getMessage());
                iRunRequest++;
                if (iRunRequest <= 21) {
                    if (Utilities.checkNetworkConnection(MainActivity.this)) {
                        if (iRunRequest == 2) {
                            requestRSS("https://thanhnien.vn", "viet-nam.rss");
                        } else if (iRunRequest == 3) {
                            requestRSS("https://thanhnien.vn", "chinh-tri.rss");
                        } else if (iRunRequest == 4) {
                            requestRSS("https://thanhnien.vn", "the-gioi.rss");
                        } else if (iRunRequest == 5) {
                            requestRSS("https://thanhnien.vn", "doi-song.rss");
                        } else if (iRunRequest == 6) {
                            requestRSS("https://thanhnien.vn", "van-hoa-nghe-thuat.rss");
                        } else if (iRunRequest == 7) {
                            requestRSS("https://thethao.thanhnien.vn", "home.rss");
                        } else if (iRunRequest == 8) {
                            requestRSS("https://thanhnien.vn", "tai-chinh-kinh-doanh.rss");
                        } else if (iRunRequest == 9) {
                            requestRSS("https://thanhnien.vn", "giao-duc.rss");
                        } else if (iRunRequest == 10) {
                            requestRSS("https://thanhnien.vn", "ban-can-biet.rss");
                        } else if (iRunRequest == 11) {
                            if (requestHTMLWeb == null) {
                                requestHTMLWeb = new requestHTMLWeb();
                                requestHTMLWeb.execute("http://site-b.example/van-hoa");
                            } else if (requestHTMLWeb.getStatus() != AsyncTask.Status.RUNNING) {
                                if (requestHTMLWeb.isCancelled()) {
                                    requestHTMLWeb = new requestHTMLWeb();
                                    requestHTMLWeb.execute("http://site-b.example/van-hoa");
                                }
                            }
                        } else if (iRunRequest == 19) {
                            requestRSS("https://game.thanhnien.vn", "home.rss");
                        } else if (iRunRequest == 20) {
                            requestRSS("https://xe.thanhnien.vn", "home.rss");
                        } else if (iRunRequest == 21) {
                            requestRSS("https://video.thanhnien.vn", "home.rss");
                        }
                    }
                } else {
                    pwRequestLoadMore.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Scrapes one article-list page with Jsoup off the main thread and turns each article into an
     * RssFeedItem for the current step, 11 to 17. onPostExecute appends the items and starts the
     * next page, or hands back to requestRSS at step 18.
     */
    private class requestHTMLWeb extends AsyncTask<String, Void, ArrayList<RssFeedItem>> {

        @Override
        protected ArrayList<RssFeedItem> doInBackground(String... strings) {
            ArrayList<RssFeedItem> arrRssFeed = new ArrayList<>();
            try {
                // The timeout is 90000 ms, that is 90 seconds, and the fixed user agent string is
                // sent with the request.
                Document doc = Jsoup.connect(strings[0]).userAgent("Mozilla/5.0").timeout(90000).get();
                if (doc != null) {
                    // Only articles inside the element with id main-content are used; without that
                    // element the result stays empty.
                    Elements eleRoot = doc.select("div[id=main-content]");
                    if (eleRoot.size() > 0) {
                        Elements eleItem = eleRoot.select("article");
                        for (Element element : eleItem) {
                            // The title and link come from the same heading anchor, the image from
                            // the thumbnail img src, and the description from the excerpt
                            // paragraph text. The date is left empty, and the category and heading
                            // follow iRunRequest from 11 to 17.
                            RssFeedItem rssFeedItem = new RssFeedItem();
                            //title
                            String title = element.select("div[class=mh-loop-content mh-clearfix] header[class=mh-loop-header] h3 a").text();
                            // text() joins the text of every match, so an article with no heading
                            // anchor gets an empty title.
                            rssFeedItem.setTitle(title);
                            //link
                            String link = element.select("div[class=mh-loop-content mh-clearfix] header[class=mh-loop-header] h3 a").attr("href");
                            rssFeedItem.setLink(link);
                            //image
                            String image = element.select("figure[class=mh-loop-thumb] a img[src]").attr("src");
                            rssFeedItem.setImageNews(image);
                            //caption
                            String caption = element.select("div[class=mh-loop-content mh-clearfix] div[class=mh-loop-excerpt] div[class=mh-excerpt] p").text();
                            rssFeedItem.setDescription(caption);
                            //pubDate
                            rssFeedItem.setPublicationDate("");
                            //set cate
                            if (iRunRequest == 11) {
                                rssFeedItem.setCate(11);
                                rssFeedItem.setHeadcate("Văn Hóa");
                            } else if (iRunRequest == 12) {
                                rssFeedItem.setCate(12);
                                rssFeedItem.setHeadcate("Sức Khỏe");
                            } else if (iRunRequest == 13) {
                                rssFeedItem.setCate(13);
                                rssFeedItem.setHeadcate("Ăn Ngon");
                            } else if (iRunRequest == 14) {
                                rssFeedItem.setCate(14);
                                rssFeedItem.setHeadcate("Mẹo Vặt");
                            } else if (iRunRequest == 15) {
                                rssFeedItem.setCate(15);
                                rssFeedItem.setHeadcate("Blog Cuộc Sống");
                            } else if (iRunRequest == 16) {
                                rssFeedItem.setCate(16);
                                rssFeedItem.setHeadcate("Tâm Lý Học");
                            } else if (iRunRequest == 17) {
                                rssFeedItem.setCate(17);
                                rssFeedItem.setHeadcate("Cộng Đồng Mạng");
                            }
                            // Articles with an empty title are dropped, which also filters out
                            // entries that do not follow this markup.
                            if (!TextUtils.isEmpty(rssFeedItem.getTitle())) {
                                arrRssFeed.add(rssFeedItem);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so an
                // unreachable page appends nothing and requests no next step.
                cancel(true);
            }
            return arrRssFeed;
        }

        @Override
        protected void onPostExecute(ArrayList<RssFeedItem> result) {
            super.onPostExecute(result);
            // After this call isCancelled is true, which the step 11 check in requestRSS uses to
            // tell that this task has ended.
            cancel(true);
            // An empty result ends the chain here: iRunRequest stays as it is and no next page is
            // fetched.
            if (result != null) {
                if (result.size() > 0) {
                    // At step 12 an empty section goes before this page's items, and at step 14
                    // the local list is inserted first.
                    if (iRunRequest == 12) {
                        arrTotal.add(new ArrayList<RssFeedItem>());
                    }
                    if (iRunRequest == 14) {
                        if (arrAdLoacal != null && arrAdLoacal.size() > 0) {
                            arrTotal.add(arrAdLoacal);
                        }
                    }
                    arrTotal.add(result);
                    if (mainAdapter != null) {
                        mainAdapter.notifyDataSetChanged();
                    }
                    // Advance, then request the page for the new step. For example, after the step
                    // 11 page iRunRequest becomes 12, the suc-khoe page is fetched, and its items
                    // are tagged 12.
                    iRunRequest++;
                    if (iRunRequest == 12) {
                        if (Utilities.checkNetworkConnection(MainActivity.this)) {
                            requestHTMLWeb = new requestHTMLWeb();
                            requestHTMLWeb.execute("http://site-a.example/suc-khoe");
                        }
                    } else if (iRunRequest == 13) {
                        if (Utilities.checkNetworkConnection(MainActivity.this)) {
                            requestHTMLWeb = new requestHTMLWeb();
                            requestHTMLWeb.execute("http://site-a.example/an-ngon");
                        }
                    } else if (iRunRequest == 14) {
                        if (Utilities.checkNetworkConnection(MainActivity.this)) {
                            requestHTMLWeb = new requestHTMLWeb();
                            requestHTMLWeb.execute("http://site-b.example/meo-vat");
                        }
                    } else if (iRunRequest == 15) {
                        if (Utilities.checkNetworkConnection(MainActivity.this)) {
                            requestHTMLWeb = new requestHTMLWeb();
                            requestHTMLWeb.execute("http://site-a.example/blog-cuoc-song");
                        }
                    } else if (iRunRequest == 16) {
                        if (Utilities.checkNetworkConnection(MainActivity.this)) {
                            requestHTMLWeb = new requestHTMLWeb();
                            requestHTMLWeb.execute("http://site-a.example/tam-ly-hoc");
                        }
                    } else if (iRunRequest == 17) {
                        if (Utilities.checkNetworkConnection(MainActivity.this)) {
                            requestHTMLWeb = new requestHTMLWeb();
                            requestHTMLWeb.execute("http://site-b.example/cong-dong-mang");
                        }
                    } else if (iRunRequest == 18) {
                        // At step 18 control returns to requestRSS, whose callbacks tag category
                        // 18 and then carry on through steps 19 to 21.
                        if (Utilities.checkNetworkConnection(MainActivity.this)) {
                            requestRSS("https://thanhnien.vn", "cong-nghe-thong-tin.rss");
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrapes the same article-list markup as requestHTMLWeb into items with category 123 and an
     * empty heading. It runs only from the retry button; its result becomes arrAdLoacal and then
     * starts the chain from step 1.
     */
    private class requestAdsLoacal extends AsyncTask<String, Void, ArrayList<RssFeedItem>> {

        @Override
        protected ArrayList<RssFeedItem> doInBackground(String... strings) {
            ArrayList<RssFeedItem> arrAdsLocal = new ArrayList<>();
            try {
                // Same 90-second timeout and user agent as the section pages.
                Document doc = Jsoup.connect(strings[0]).userAgent("Mozilla/5.0").timeout(90000).get();
                if (doc != null) {
                    Elements eleRoot = doc.select("div[id=main-content]");
                    if (eleRoot.size() > 0) {
                        Elements eleItem = eleRoot.select("article");
                        for (Element element : eleItem) {
                            RssFeedItem rssFeedItem = new RssFeedItem();
                            //title
                            String title = element.select("div[class=mh-loop-content mh-clearfix] header[class=mh-loop-header] h3 a").text();
                            rssFeedItem.setTitle(title);
                            //link
                            String link = element.select("div[class=mh-loop-content mh-clearfix] header[class=mh-loop-header] h3 a").attr("href");
                            rssFeedItem.setLink(link);
                            //image
                            String image = element.select("figure[class=mh-loop-thumb] a img[src]").attr("src");
                            rssFeedItem.setImageNews(image);
                            //caption
                            String caption = element.select("div[class=mh-loop-content mh-clearfix] div[class=mh-loop-excerpt] div[class=mh-excerpt] p").text();
                            rssFeedItem.setDescription(caption);
                            //pubDate
                            rssFeedItem.setPublicationDate("");
                            //set cate
                            rssFeedItem.setCate(123);
                            // An empty heading keeps these items from being labelled with a
                            // category name.
                            rssFeedItem.setHeadcate("");
                            if (!TextUtils.isEmpty(rssFeedItem.getTitle())) {
                                arrAdsLocal.add(rssFeedItem);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Cancelling skips onPostExecute, so on a network error the chain never starts and
                // only the error view is shown.
                cancel(true);
                // views may only be changed on the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setVisibility(View.GONE);
                        relaError.setVisibility(View.VISIBLE);
                    }
                });
            }
            return arrAdsLocal;
        }

        @Override
        protected void onPostExecute(ArrayList<RssFeedItem> result) {
            super.onPostExecute(result);
            // The result is still handled below; cancel here only marks the task as ended.
            cancel(true);
            if (result != null) {
                if (result.size() > 0) {
                    // Replaces the local ads (also when none came with the intent), so a retry
                    // does not add them twice; requestRSS and requestHTMLWeb insert this list into
                    // arrTotal.
                    arrAdLoacal = new ArrayList<>(result);
                    // With iRunRequest set back to 1 by the retry handler, this feed becomes the
                    // top section and its callback builds the new adapter.
                    if (Utilities.checkNetworkConnection(MainActivity.this)) {
                        requestRSS("https://thanhnien.vn", "home.rss");
                    }
                } else {
                    // No items at all: the list is replaced by the error view and the chain does
                    // not start.
                    recyclerView.setVisibility(View.GONE);
                    relaError.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                relaError.setVisibility(View.VISIBLE);
            }
        }
    }

//init admob
    private void setFullAdmob(Context context) {
        // Starts loading the AdMob interstitial that onResume may show.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load resets the counter used by onResume, so the count toward the next
                // interstitial starts again from 0.
                utilities.setClickItemMain(0);
            }
        });
    }

    /**
     * Creates and loads the Facebook interstitial for the ads_FullScreen placement; the old one is
     * destroyed first.
     */
    private void loadInterstitialAdFacebook() {
        // A retry replaces the interstitial, so the old one is destroyed first.
        if (fInterstitialAd != null) {
            fInterstitialAd.destroy();
        }
        // The ad object depends on this activity, which is why onDestroy destroys it.
        fInterstitialAd = new InterstitialAd(MainActivity.this, getResources().getString(R.string.ads_FullScreen));
        fInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // Loading again after the ad is dismissed keeps a fresh ad coming for the next
            // display.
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

        // load the ad
        fInterstitialAd.loadAd();
    }
}
