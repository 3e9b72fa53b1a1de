/*
 * Holds one entry of a remote list as six strings, each of which may be null, and lets it travel
 * between Android components inside a Parcel. The constructor that reads a Parcel and
 * writeToParcel must handle the fields in the same order, idAds first and HTML1 last. If that
 * order changes on one side only, every later field is read into the wrong slot.
 */
package cyvolia.studio.baothanhnien.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a remote list (header, footer and video ads, the quote of the day, a good
 * article): its id, name or title, picture, link and up to two HTML blocks.
 */
public class CyvoliaAds implements Parcelable {
    private String idAds;
    private String nameAds;
    private String linkImg;
    private String linkHref;
    /**
     * HTML and HTML1 are the two HTML blocks an entry can carry, and either one may stay null.
     */
    private String HTML;
    private String HTML1;

    public CyvoliaAds() {
    }

    /**
     * Reads the six strings back in exactly the order writeToParcel wrote them; a null that was
     * written comes back as null.
     */
    protected CyvoliaAds(Parcel in) {
        idAds = in.readString();
        nameAds = in.readString();
        linkImg = in.readString();
        linkHref = in.readString();
        HTML = in.readString();
        HTML1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idAds);
        dest.writeString(nameAds);
        dest.writeString(linkImg);
        dest.writeString(linkHref);
        dest.writeString(HTML);
        dest.writeString(HTML1);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild entries from a Parcel, for example when a list of them is
     * passed in an Intent extra; newArray returns an array of nulls for the caller to fill.
     */
    public static final Creator<CyvoliaAds> CREATOR = new Creator<CyvoliaAds>() {
        @Override
        public CyvoliaAds createFromParcel(Parcel in) {
            return new CyvoliaAds(in);
        }

        @Override
        public CyvoliaAds[] newArray(int size) {
            return new CyvoliaAds[size];
        }
    };

    public void setIdAds(String idAds) {
        this.idAds = idAds;
    }

    public String getNameAds() {
        return nameAds;
    }

    public void setNameAds(String nameAds) {
        this.nameAds = nameAds;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public String getLinkHref() {
        return linkHref;
    }

    public void setLinkHref(String linkHref) {
        this.linkHref = linkHref;
    }

    public String getHTML() {
        return HTML;
    }

    public void setHTML(String HTML) {
        this.HTML = HTML;
    }

    public String getHTML1() {
        return HTML1;
    }

    public void setHTML1(String HTML1) {
        this.HTML1 = HTML1;
    }
}
