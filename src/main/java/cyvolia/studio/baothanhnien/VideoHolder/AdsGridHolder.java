/*
 * Caches the views of one grid cell that shows a native ad from the Facebook ads SDK, looking each
 * up by id once in the constructor so an adapter can fill them on bind without searching again. It
 * also fixes two heights in code: the media view gets half of the heght_item_ads_main dimension
 * and the imgAds image gets the full value.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import cyvolia.studio.baothanhnien.R;

public class AdsGridHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView title;
    public MediaView media;
    public Button btnInstall;
    public TextView txtSocialContext, txtAdbody;
    public ImageView imgAds, imgAdsAppMain;
    public LinearLayout ad_choices_container;
    public CardView cvNativeRoot;

    public AdsGridHolder(View itemView) {
        super(itemView);
        // Every id looked up below must exist in the inflated layout; if native_ad_media or imgAds
        // is missing, findViewById returns null and the setLayoutParams calls below throw.
        media = itemView.findViewById(R.id.native_ad_media);
        title = itemView.findViewById(R.id.native_ad_title);
        btnInstall = itemView.findViewById(R.id.native_ad_call_to_action);
        container = itemView.findViewById(R.id.native_ad_unit);
        ad_choices_container = itemView.findViewById(R.id.ad_choices_container);
        imgAds = itemView.findViewById(R.id.native_ad_icon);
        txtSocialContext = itemView.findViewById(R.id.native_ad_social_context);
        txtAdbody = itemView.findViewById(R.id.native_ad_body);
        cvNativeRoot = itemView.findViewById(R.id.cvAdsNativeFacebook);
        imgAdsAppMain = itemView.findViewById(R.id.imgAds);
        // getDimension returns pixels as a float, and the cast truncates before the integer
        // division, so 301.5 becomes 301 and then 150. RelativeLayout params assume the media view
        // sits directly in a RelativeLayout, and they replace any size, margins and rules set in
        // the layout file.
        RelativeLayout.LayoutParams deminImgMain = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)itemView.getContext().getResources().getDimension(R.dimen.heght_item_ads_main)/2);
        media.setLayoutParams(deminImgMain);

        // The same value, not halved, goes to the imgAds image, so it is twice as tall as the
        // media view (301 against 150 in the example above).
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)itemView.getContext().getResources().getDimension(R.dimen.heght_item_ads_main));
        imgAdsAppMain.setLayoutParams(params2);
    }
}
