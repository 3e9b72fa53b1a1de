/*
 * Round-trips one fully set RssFeedItem and one fully set CyvoliaAds through a Parcel, as used in
 * intents, and through the Utilities preference store, comparing the Gson JSON of each copy with
 * that of the original. Because Gson writes every field, one string comparison per model checks
 * all of them.
 */
package cyvolia.studio.baothanhnien;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import cyvolia.studio.baothanhnien.Model.CyvoliaAds;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.Utilities.Utilities;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    /** Both models keep every field through a Parcel (intents) and through Gson (preferences). */
    @Test
    public void modelsKeepEveryFieldThroughAParcelAndThePreferences() {
        Application app = RuntimeEnvironment.getApplication();
        RssFeedItem item = new RssFeedItem();
        item.setTitle("t");
        item.setLink("l");
        item.setDescription("d");
        item.setPublicationDate("p");
        item.setImageNews("i");
        item.setHeadcate("h");
        item.setCate(7);
        CyvoliaAds ads = new CyvoliaAds();
        ads.setIdAds("1");
        ads.setNameAds("n");
        ads.setLinkImg("img");
        ads.setLinkHref("href");
        ads.setHTML("a");
        ads.setHTML1("b");

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(item, 0);
        parcel.writeParcelable(ads, 0);
        // Rewinds so the two objects are read back in the order they were written.
        parcel.setDataPosition(0);
        Gson gson = new Gson();
        // The Object cast picks Gson's toJson(Object) overload; the generic result of
        // readParcelable could otherwise also match toJson(JsonElement).
        assertEquals(gson.toJson(item), gson.toJson((Object) parcel.readParcelable(RssFeedItem.class.getClassLoader())));
        assertEquals(gson.toJson(ads), gson.toJson((Object) parcel.readParcelable(CyvoliaAds.class.getClassLoader())));

        Utilities utilities = new Utilities(app);
        // Video items go through the instance store under the OBJECT_VIDEO key, header ads through
        // the static Utilities methods.
        utilities.saveObjectVideo(new ArrayList<>(Collections.singletonList(item)), Utilities.OBJECT_VIDEO);
        assertEquals(gson.toJson(item), gson.toJson(utilities.loadObjectVideo(Utilities.OBJECT_VIDEO).get(0)));
        Utilities.saveDataCyvoliaAdsHeader(app, new ArrayList<>(Collections.singletonList(ads)));
        assertEquals(gson.toJson(ads), gson.toJson(Utilities.loadDataCyvoliaAdsHeader(app).get(0)));
    }
}
