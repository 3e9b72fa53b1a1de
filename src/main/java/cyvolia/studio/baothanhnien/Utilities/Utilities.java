/*
 * Collects app-wide helpers: storage of lists and settings in SharedPreferences, date and time
 * strings, a network check, an offline Snackbar, MD5 hex hashing, and intents for the store,
 * feedback email and sharing. Instance methods go through the static mPrefs, which each
 * constructor call rebinds to the private "MyPrefs" file, so a Utilities object must be built
 * before any of them runs. Static methods instead open their own files by name from the Context
 * they receive: one for rating state and one per ad slot. Lists are stored as Gson JSON strings
 * and read back through a TypeToken so the generic element type survives.
 */
package cyvolia.studio.baothanhnien.Utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cyvolia.studio.baothanhnien.Model.CyvoliaAds;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.R;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utilities {

    /**
     * Used only for the resource lookup in getSizeTextZoom.
     */
    private Context mContext;
    /**
     * Static, so every instance shares it and each construction reassigns it; since the file name
     * is fixed, all instances still read the same data.
     */
    private static SharedPreferences mPrefs;

    /**
     * Preference key names. They are public and not final, so reassigning one changes the key used
     * by later reads and writes, and values stored under the old key are no longer found.
     */
    public static String CLICK_ADMOB_FULL_ITEM_MAIN = "CLICK_ADMOB_FULL_ITEM_MAIN";
    public static String CLICK_ADMOB_FULL_ITEM_DEATAIL_CATE = "CLICK_ADMOB_FULL_ITEM_DEATAIL_CATE";
    public static String CLICK_ADMOB_FULL_ITEM_DEATAIL_VIDEO = "CLICK_ADMOB_FULL_ITEM_DEATAIL_VIDEO";
    public static String REGIME_READ = "REGIME_READ";
    public static String OBJECT_VIDEO = "OBJECT_VIDEO";
    public static String SIZE_TEXT_DETAIL_URL = "SIZE_TEXT_DETAIL_URL";

    public Utilities(Context mContext) {
        this.mContext = mContext;
        mPrefs = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /*
    saveData to SharedPrefs data Video Youtube
             */
    public void saveObjectVideo(ArrayList<RssFeedItem> objectVideoList, String KEY) {
        // Serializes the whole list to one JSON string under KEY, replacing any earlier list.
        // apply() writes to disk in the background, but reads in this process see the new value at
        // once.
        SharedPreferences.Editor editor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(objectVideoList);
        editor.putString(KEY, json);
        editor.apply();
    }

    public ArrayList<RssFeedItem> loadObjectVideo(String KEY) {
        ArrayList<RssFeedItem> textBeanList;
        Gson gson = new Gson();
        // A missing key yields the empty default, which maps to a fresh empty list rather than
        // null.
        String json = mPrefs.getString(KEY, "");
        if (json.isEmpty()) {
            textBeanList = new ArrayList<RssFeedItem>();
        } else {
            // The anonymous TypeToken subclass captures ArrayList<RssFeedItem>, so Gson builds
            // RssFeedItem elements instead of generic maps.
            Type type = new TypeToken<ArrayList<RssFeedItem>>() {
            }.getType();
            textBeanList = gson.fromJson(json, type);
        }
        return textBeanList;
    }

    /**
     * Stores the integer under the main-item key; getClickItemMain returns 0 until a value has
     * been written.
     */
    public void setClickItemMain(int value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(CLICK_ADMOB_FULL_ITEM_MAIN, value);
        editor.apply();
    }

    public int getClickItemMain() {
        return mPrefs.getInt(CLICK_ADMOB_FULL_ITEM_MAIN, 0);
    }

    public void setClickItemDeatailVideo(int value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(CLICK_ADMOB_FULL_ITEM_DEATAIL_VIDEO, value);
        editor.apply();
    }

    public int getClickItemDeatailVideo() {
        return mPrefs.getInt(CLICK_ADMOB_FULL_ITEM_DEATAIL_VIDEO, 0);
    }

    /**
     * Formats the current local time as two-digit day, two-digit month and four-digit year,
     * separated by hyphens.
     */
    public static String getDayCurrent() {
        Date currentTime = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        return formatter.format(currentTime);
    }

    public static String getDayCurrentCateVuAn(int i) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Subtracts i whole 24-hour spans in milliseconds. The 24L literal makes the product long:
        // in int arithmetic, i = 25 would give 25 × 86,400,000 = 2,160,000,000, which is past
        // Integer.MAX_VALUE and would wrap negative. A negative i yields a future date.
        long prev = currentTime - (i * 24L * 1000 * 60 * 60);
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // long can be passed directly; the output is year-month-day.
        return formatter.format(prev);
    }

    public static String getTimeCurrent() {
        Date currentTime = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(currentTime);
    }

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline; otherwise the result is whether that network is
        // connected right now.
        NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnected();
        } else {
            return false;
        }
    }

    public static Snackbar notiSnackbar(final View view, final Context context) {

        // The bar stays up until it is dismissed or replaced. Its action rechecks connectivity
        // when tapped and opens system settings only if the device is still offline, so a tap
        // after the connection returns does nothing.
        Snackbar snackbar = Snackbar.make(view, "Không có kết nối Internet", Snackbar.LENGTH_INDEFINITE)
                .setAction("Cài đặt", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!checkNetworkConnection(view.getContext())) {
                            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }
                });
        snackbar.setActionTextColor(Color.YELLOW);
        View sbView = snackbar.getView();
        // Looks up the Snackbar's own message view by its id so the text color can be changed. The
        // lookup assumes that view is a TextView.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        sbView.setBackgroundColor(sbView.getResources().getColor(R.color.toolbar));
        return snackbar;
    }

    public static final String md5_Admod(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest depends on that
            // encoding; a null s throws here.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0–255 before hex conversion, so
                // byte -1 becomes 255, "ff", instead of "ffffffff". The loop below pads one-digit
                // results, turning 0x0A into "0a" and giving 32 characters for the 16-byte digest.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers get an empty string instead of an
        // exception.
        return "";
    }

    public void ratingGooglePlay(final Context context, String URL) {
        // URL is used as the package id in a market details link, and the intent is pinned to the
        // store package.
        Uri uri = Uri.parse("market://details?id=" + URL);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setPackage("com.android.vending");
        // Without the Play Store app nothing opens.
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void moreAppDev(final Context context) {
        // If the store app is not installed, nothing happens and no message is shown.
        if (isPackageInstalled("com.android.vending", context.getPackageManager())) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.setPackage("com.android.vending");
            context.startActivity(goToMarket);
        }
    }

    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // Flags of 0 request no extra data; only whether the lookup throws matters.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void sendEmailFeedback(Activity activity, String includeGmail, String includeGmail2) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + activity.getResources().getString(R.string.app_name) + "]" + " Góp ý cho phiên bản 1.0.8");
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        final PackageManager pm = activity.getPackageManager();
        // Lists every activity that accepts a plain-text send. The loop never breaks, so when
        // several match, the last one in list order wins.
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(includeGmail) || info.activityInfo.name.toLowerCase().contains(includeGmail2))
                best = info;
        // With no match the intent stays implicit and the system picks a handler or asks the user;
        // startActivity throws ActivityNotFoundException if no app can handle the send at all.
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        activity.startActivity(emailIntent);
    }

    public void openShareApp(Activity activity, String NameApp, String content, String includeGmail, String includeGmail2) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, NameApp);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        final PackageManager pm = activity.getPackageManager();
        // Picks the target the same way as sendEmailFeedback; NameApp becomes the subject and
        // content the message body.
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;

        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(includeGmail) || info.activityInfo.name.toLowerCase().contains(includeGmail2))
                best = info;
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        activity.startActivity(emailIntent);
    }

    public void setSizeTextZoom(int sizeText) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(SIZE_TEXT_DETAIL_URL, sizeText);
        editor.apply();
    }

    public int getSizeTextZoom() {
        // When no size has been saved, falls back to the text_zoom integer resource, which needs
        // the Context given to the constructor.
        return mPrefs.getInt(SIZE_TEXT_DETAIL_URL, mContext.getResources().getInteger(R.integer.text_zoom));
    }

    public boolean getRegimeRead() {
        // Returns false until setRegimeRead stores a value.
        return mPrefs.getBoolean(REGIME_READ, false);
    }

    public void setRegimeRead(boolean regimeRead) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(REGIME_READ, regimeRead);
        editor.apply();
    }

    public long value(String string) {
        // Trimming runs in every recursive call, so spaces around any segment are ignored.
        string = string.trim();
        if (string.contains(".")) {
            final int index = string.lastIndexOf(".");
            // Splits at the last dot and weights everything to its left by 100. For "1.0.8":
            // value("1.0") = 1·100 + 0 = 100, then 100·100 + 8 = 10008. Ordering holds only while
            // each segment after the first stays below 100, since "1.100" and "2.0" both give 200.
            return value(string.substring(0, index)) * 100 + value(string.substring(index + 1));
        } else {
            // A non-numeric or empty segment, as in "1.", throws NumberFormatException.
            return Long.valueOf(string);
        }
    }

    //Save and load data using ratingApp
    public static void saveRatingApp(Context context, boolean isRating) {
        // Uses its own "RatingApp" file, separate from MyPrefs; loadRatingApp reads the same key
        // and returns false when it is absent.
        SharedPreferences appSharedPrefs = context.getSharedPreferences("RatingApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putBoolean("isRating", isRating);
        editor.apply();
    }

    public static boolean loadRatingApp(Context context) {
        SharedPreferences appSharedPrefs = context.getSharedPreferences("RatingApp", Context.MODE_PRIVATE);
        return appSharedPrefs.getBoolean("isRating", false);
    }

    /**
     * Each ad slot uses its own prefs file and key. The header pair has no suffix ("DataCyvoliaAds"
     * / "arrDataCyvoliaAds"). The save, load and remove methods must use matching names.
     */
    public static void saveDataCyvoliaAdsHeader(Context context, ArrayList<CyvoliaAds> listCyvoliaApp) {

        SharedPreferences appSharedPrefs = context.getSharedPreferences("DataCyvoliaAds", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(listCyvoliaApp);
        editor.putString("arrDataCyvoliaAds", json);
        editor.apply();
    }

    /**
     * Same pattern as the header slot, with the slot suffix added to both the file name and the
     * key; the video and post methods follow it too.
     */
    public static void saveDataCyvoliaAdsFooter(Context context, ArrayList<CyvoliaAds> listCyvoliaApp) {

        SharedPreferences appSharedPrefs = context.getSharedPreferences("DataCyvoliaAdsFooter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(listCyvoliaApp);
        editor.putString("arrDataCyvoliaAdsFooter", json);
        editor.apply();
    }

    public static void saveDataCyvoliaAdsVideo(Context context, ArrayList<CyvoliaAds> listCyvoliaApp) {

        SharedPreferences appSharedPrefs = context.getSharedPreferences("DataCyvoliaAdsVideo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(listCyvoliaApp);
        editor.putString("arrDataCyvoliaAdsVideo", json);
        editor.apply();
    }

    public static void saveDataCyvoliaAdsPost(Context context, ArrayList<CyvoliaAds> listCyvoliaApp) {

        SharedPreferences appSharedPrefs = context.getSharedPreferences("DataCyvoliaAdsPost", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(listCyvoliaApp);
        editor.putString("arrDataCyvoliaAdsPost", json);
        editor.apply();
    }

    public static ArrayList<CyvoliaAds> loadDataCyvoliaAdsHeader(Context context) {
        ArrayList<CyvoliaAds> arr;
        SharedPreferences appSharedPrefs = context.getSharedPreferences("DataCyvoliaAds", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = appSharedPrefs.getString("arrDataCyvoliaAds", null);
        Type type = new TypeToken<ArrayList<CyvoliaAds>>() {
        }.getType();
        // A missing key gives null, and Gson returns null for null input; the check below turns
        // that into an empty list, so callers never receive null. The other load methods do the
        // same.
        arr = gson.fromJson(json, type);

        if (arr == null)
            arr = new ArrayList<>();
        return arr;
    }

    public static ArrayList<CyvoliaAds> loadDataCyvoliaAdsFooter(Context context) {
        ArrayList<CyvoliaAds> arr;
        SharedPreferences appSharedPrefs = context.getSharedPreferences("DataCyvoliaAdsFooter", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = appSharedPrefs.getString("arrDataCyvoliaAdsFooter", null);
        Type type = new TypeToken<ArrayList<CyvoliaAds>>() {
        }.getType();
        arr = gson.fromJson(json, type);

        if (arr == null)
            arr = new ArrayList<>();
        return arr;
    }

    public static ArrayList<CyvoliaAds> loadDataCyvoliaAdsVideo(Context context) {
        ArrayList<CyvoliaAds> arr;
        SharedPreferences appSharedPrefs = context.getSharedPreferences("DataCyvoliaAdsVideo", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = appSharedPrefs.getString("arrDataCyvoliaAdsVideo", null);
        Type type = new TypeToken<ArrayList<CyvoliaAds>>() {
        }.getType();
        arr = gson.fromJson(json, type);

        if (arr == null)
            arr = new ArrayList<>();
        return arr;
    }

    public static ArrayList<CyvoliaAds> loadDataCyvoliaAdsPost(Context context) {
        ArrayList<CyvoliaAds> arr;
        SharedPreferences appSharedPrefs = context.getSharedPreferences("DataCyvoliaAdsPost", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = appSharedPrefs.getString("arrDataCyvoliaAdsPost", null);
        Type type = new TypeToken<ArrayList<CyvoliaAds>>() {
        }.getType();
        arr = gson.fromJson(json, type);

        if (arr == null)
            arr = new ArrayList<>();
        return arr;
    }

    public static void removeDataCyvoliaApp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataCyvoliaAds", Context.MODE_PRIVATE);
        // clear() empties the whole file, and commit() writes synchronously, so the data is gone
        // from disk before this returns.
        preferences.edit().clear().commit();
    }

    public static void removeDataCyvoliaAppFooter(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataCyvoliaAdsFooter", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    public static void removeDataCyvoliaAppVideo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataCyvoliaAdsVideo", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    public static void removeDataCyvoliaAppPost(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataCyvoliaAdsPost", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    public static String getMonth() {
        // Pattern "M" gives the month of the current time in the default time zone as 1 to 12,
        // with no leading zero.
        SimpleDateFormat formatter = new SimpleDateFormat("M");
        return formatter.format(new Date());
    }
}
