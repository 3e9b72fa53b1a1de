/*
 * Holds the views of a list row that carries a native ad from the Facebook ads SDK next to a
 * Google AdView stored as adView_EAF, finding each by id once when the holder is built. The media
 * view's height is set in code from the height_item_root dimension, the same height the home and
 * single-item rows give their main image.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

public class AdsHolder extends RecyclerView.ViewHolder {
    public CardView cvAdsNativeFacebook;
    public NativeAdLayout nativeAdLayout;
    public AdIconView nativeAdIcon;
    /**
     * These fields are typed as TextViewCustom, so the layout must declare these ids with that
     * class; any other TextView subtype fails the implicit cast at assignment with a
     * ClassCastException.
     */
    public TextViewCustom nativeAdTitle, nativeAdSocialContext, nativeAdBody, sponsoredLabel, nativeAdCallToAction;
    public MediaView nativeAdMedia;
    public LinearLayout adChoicesContainer;
    public AdView adView_EAF;
    public RelativeLayout relaItemMainAds;

    public AdsHolder(View itemView) {
        super(itemView);
        cvAdsNativeFacebook = itemView.findViewById(R.id.cvAdsNativeFacebook);
        relaItemMainAds = itemView.findViewById(R.id.relaItemMainAds);
        nativeAdLayout = itemView.findViewById(R.id.native_ad_container);
        nativeAdIcon = itemView.findViewById(R.id.native_ad_icon);
        nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
        nativeAdMedia = itemView.findViewById(R.id.native_ad_media);
        nativeAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
        nativeAdBody = itemView.findViewById(R.id.native_ad_body);
        sponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
        nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
        adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
        adView_EAF = itemView.findViewById(R.id.adView_EAF);

        // LinearLayout params mean the media view's parent must be a LinearLayout, and the new
        // object discards the width, height and margins from the layout file. The float pixel
        // value is truncated, so 240.6 becomes 240.
        LinearLayout.LayoutParams deminImgMain = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) itemView.getContext().getResources().getDimension(R.dimen.height_item_root));
        nativeAdMedia.setLayoutParams(deminImgMain);
    }
}
