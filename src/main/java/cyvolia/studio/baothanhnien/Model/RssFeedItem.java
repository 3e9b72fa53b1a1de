package cyvolia.studio.baothanhnien.Model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * One news item: read from an RSS item (title, link, description, pubDate and the enclosure
 * picture), or filled by the page scrapers. cate and headcate tag the section it belongs to. A new
 * item has a null title, which the category and video lists read as an ad slot.
 */
@Root(name = "item", strict = false)
public class RssFeedItem implements Parcelable {
    @Element(name = "title", required = false)
    private String title;
    @Element(name = "link", required = false)
    private String link;
    @Element(name = "description", required = false)
    private String description;
    @Element(name = "pubDate", required = false)
    private String publicationDate;
    @Path("enclosure")
    @Attribute(name = "url", required = false)
    private String imageWebRSS;
    private String imageNews;
    private String headcate;
    private int cate;

    public RssFeedItem() {
    }

    protected RssFeedItem(Parcel in) {
        title = in.readString();
        link = in.readString();
        description = in.readString();
        publicationDate = in.readString();
        imageWebRSS = in.readString();
        imageNews = in.readString();
        headcate = in.readString();
        cate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(description);
        dest.writeString(publicationDate);
        dest.writeString(imageWebRSS);
        dest.writeString(imageNews);
        dest.writeString(headcate);
        dest.writeInt(cate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RssFeedItem> CREATOR = new Creator<RssFeedItem>() {
        @Override
        public RssFeedItem createFromParcel(Parcel in) {
            return new RssFeedItem(in);
        }

        @Override
        public RssFeedItem[] newArray(int size) {
            return new RssFeedItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getImageNews() {
        return imageNews;
    }

    public void setImageNews(String imageNews) {
        this.imageNews = imageNews;
    }

    /**
     * The picture the feed gives for the item.
     */
    public String getImageWebRSS() {
        return imageWebRSS;
    }

    /**
     * The item's picture: the one a scraper set, else the one the feed gives.
     */
    public String getImage() {
        return TextUtils.isEmpty(imageNews) ? imageWebRSS : imageNews;
    }

    public String getHeadcate() {
        return headcate;
    }

    public void setHeadcate(String headcate) {
        this.headcate = headcate;
    }

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }
}
