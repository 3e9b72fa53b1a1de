/*
 * Finds and keeps the views of a Facebook ads SDK native ad shown as a list item, the same views
 * as AdsHolder but without the Google AdView. Its one layout step gives the media view the
 * height_item_root height plus 14 pixels, so its media area is a little taller than in AdsHolder.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

public class AdsListHolder extends RecyclerView.ViewHolder {
    public CardView cvAdsNativeFacebook;
    public NativeAdLayout nativeAdLayout;
    public AdIconView nativeAdIcon;
    public TextViewCustom nativeAdTitle,nativeAdSocialContext,nativeAdBody,sponsoredLabel,nativeAdCallToAction;
    public MediaView nativeAdMedia;
    public LinearLayout adChoicesContainer;
    public RelativeLayout relaItemMainAds;
    /**
     * itemView is marked non-null. Each lookup below returns null if the inflated layout lacks
     * that id, and a missing native_ad_media view makes the setLayoutParams call throw.
     */
    public AdsListHolder(@NonNull View itemView) {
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

        // The cast truncates first and the 14 raw pixels are added afterwards, without scaling for
        // density: a 240.6 pixel dimension gives 240 + 14 = 254.
        LinearLayout.LayoutParams deminImgMain = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)itemView.getContext().getResources().getDimension(R.dimen.height_item_root)+14);
        nativeAdMedia.setLayoutParams(deminImgMain);
    }
}
