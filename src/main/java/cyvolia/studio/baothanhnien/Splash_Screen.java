/*
 * Launch screen that loads content before opening MainActivity. onCreate stores the screen height
 * in Cons.HeightScreen and bumps a saved launch counter. With a connection it requests home.rss
 * through Service; otherwise it waits one second. A successful feed is tagged and kept in
 * arrRssFeedItem, and requestAdsLoacal then scrapes one of two ad pages on a background thread
 * into arrAdLoacal. Each failure path falls back to goToMain, which passes both lists, possibly
 * empty, to MainActivity and closes this screen.
 */
package cyvolia.studio.baothanhnien;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cyvolia.studio.baothanhnien.Model.RssFeed;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.Utilities.Cons;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.Webservice.Service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash_Screen extends AppCompatActivity {
    Utilities utilities;
    private Service service;
    private requestAdsLoacal requestAdsLoacal;
    /**
     * arrAdLoacal holds scraped ad items and arrRssFeedItem holds feed items. Both start empty and
     * are handed to MainActivity as they stand when goToMain runs.
     */
    private ArrayList<RssFeedItem> arrAdLoacal, arrRssFeedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Kept in a static field, readable by any class for the rest of the process.
        Cons.HeightScreen = metrics.heightPixels;
        utilities = new Utilities(this);
        service = new Service();
        arrAdLoacal = new ArrayList<>();
        arrRssFeedItem = new ArrayList<>();
        // Counts launches: a stored 4 becomes 5 and is saved again before any network work starts.
        int clickItemMain = utilities.getClickItemMain();
        clickItemMain++;
        utilities.setClickItemMain(clickItemMain);

        if (Utilities.checkNetworkConnection(this)) {
            requestRSS();
        } else {
            // Offline, the splash is held for one second and MainActivity opens with two empty
            // lists.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMain();
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request Rss
     */
    private void requestRSS() {
        service.initializeRSS("https://thanhnien.vn").getNews("home.rss").enqueue(new Callback<RssFeed>() {
            @Override
            public void onResponse(Call<RssFeed> call, Response<RssFeed> response) {
                call.cancel();
                if (response.body() != null) {
                    final ArrayList<RssFeedItem> arrayList = response.body().getChannel().getItemList();
                    // An empty feed skips the ad scrape and opens MainActivity at once.
                    if (arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            // Feed items are tagged with cate 1 and the heading Tin nổi bật, while
                            // scraped ads get cate 123 and an empty heading.
                            arrayList.get(i).setHeadcate("Tin nổi bật");
                            arrayList.get(i).setCate(1);
                        }
                        arrRssFeedItem.addAll(arrayList);
                        // Checked again because the connection may have dropped while the feed
                        // loaded. Offline, only the feed is passed on.
                        if (Utilities.checkNetworkConnection(Splash_Screen.this)) {
                            String URLIntent;
                            Random rand = new Random();
                            // nextInt(2) yields 0 or 1, so each ad page is picked about half the
                            // time.
                            int n = rand.nextInt(2);
                            if (n == 0) {
                                URLIntent = "https://ads-one.example/page/50/";
                            } else {
                                URLIntent = "https://ads-two.example/page/50/";
                            }
                            // A task starts only when none exists or the last one has finished, so
                            // a running scrape is never started twice.
                            if (requestAdsLoacal == null) {
                                requestAdsLoacal = new requestAdsLoacal();
                                requestAdsLoacal.execute(URLIntent);
                            } else {
                                if (requestAdsLoacal.getStatus() == AsyncTask.Status.FINISHED) {
                                    requestAdsLoacal = new requestAdsLoacal();
                                    requestAdsLoacal.execute(URLIntent);
                                }
                            }
                        } else {
                            goToMain();
                        }
                    } else {
                        goToMain();
                    }
                } else {
                    goToMain();
                }
            }

            @Override
            public void onFailure(Call<RssFeed> call, Throwable throwable) {
                Log.e("Throwable", "" + throwable.getMessage());
                // A network or parsing error opens MainActivity with empty lists.
                call.cancel();
                goToMain();
            }
        });
    }

    /**
     * Both lists are sent as Serializable extras, so RssFeedItem must be serializable. finish()
     * keeps the splash out of the back stack, and a later call opens nothing.
     */
    private void goToMain() {
        // Nothing opens once the user has left the splash screen.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
        intent.putExtra("arrRssFeedItem", arrRssFeedItem);
        intent.putExtra("arrAdLoacal", arrAdLoacal);
        intent.putExtra("isSplash", true);
        startActivity(intent);
        finish();
    }

    /**
     * Class lấy Quảng Cáo dự phòng từ trang web.
     */
    private class requestAdsLoacal extends AsyncTask<String, Void, ArrayList<RssFeedItem>> {

        @Override
        protected ArrayList<RssFeedItem> doInBackground(String... params) {
            ArrayList<RssFeedItem> arrayList = new ArrayList<>();
            String url = params[0];
            try {
                Document doc = Jsoup.connect(url)
                        .userAgent("Mozilla/5.0")
                        .timeout(90*1000)
                        .get();
                if (doc != null) {
                    // Only article elements inside the div with id main-content are read. A page
                    // without that div yields an empty list.
                    Elements body_content = doc.select("div[id=main-content]");
                    if (body_content.size() > 0) {
                        Elements listElement = body_content.select("article");
                        if (listElement.size() > 0) {
                            for (Element element : listElement) {
                                RssFeedItem rssFeedItem = new RssFeedItem();
                                // Jsoup returns an empty string from text() and attr() when a
                                // selector matches nothing, so missing parts give empty fields
                                // rather than null.
                                String title = element.select("div[class=mh-loop-content mh-clearfix] header[class=mh-loop-header] h3 a").text();
                                String link = element.select("div[class=mh-loop-content mh-clearfix] header[class=mh-loop-header] h3 a").attr("href");
                                String imgUrl = element.select("figure[class=mh-loop-thumb] a img[src]").attr("src");
                                String description = element.select("div[class=mh-loop-content mh-clearfix] div[class=mh-loop-excerpt] div[class=mh-excerpt] p").text();
                                String datePublish = "";
                                rssFeedItem.setTitle(title);
                                rssFeedItem.setLink(link);
                                rssFeedItem.setImageNews(imgUrl);
                                rssFeedItem.setDescription(description);
                                rssFeedItem.setPublicationDate(datePublish);
                                rssFeedItem.setCate(123);
                                rssFeedItem.setHeadcate("");
                                // Articles with no title are dropped, since the check reads the
                                // title just set.
                                if (!TextUtils.isEmpty(rssFeedItem.getTitle())) {
                                    arrayList.add(rssFeedItem);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // cancel(true) makes AsyncTask skip onPostExecute. This goToMain call, made from
                // the background thread, is therefore the only exit on this path.
                cancel(true);
                goToMain();
            }
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<RssFeedItem> rssFeedItems) {
            super.onPostExecute(rssFeedItems);
            cancel(true);
            // A null or empty result adds nothing, but goToMain still runs, so a scrape that finds
            // no articles still leaves the splash.
            if (rssFeedItems != null && rssFeedItems.size() > 0) {
                arrAdLoacal.addAll(rssFeedItems);
            }
            goToMain();
        }
    }
}
