/*
 * Prepares one RecyclerView row to show a Google unified native ad. It finds the
 * UnifiedNativeAdView and a separate AdView kept as adView_EAF, and sizes the media view. It also
 * registers each asset view with the native ad view, so the headline, body, call to action, icon,
 * price, stars, store and advertiser each go into the right child. Because this registration
 * happens once here, binding an ad to a recycled row needs no further lookups.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

public class NativeAdmobHolder extends RecyclerView.ViewHolder {
    public UnifiedNativeAdView adView;
    /**
     * Returns the same object as the public adView field.
     */
    public UnifiedNativeAdView getAdView() {
        return adView;
    }
    public AdView adView_EAF;

    public NativeAdmobHolder(@NonNull View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.ad_view);
        MediaView mediaView = itemView.findViewById(R.id.ad_media);
        adView_EAF = itemView.findViewById(R.id.adView_EAF);
        mediaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) itemView.getContext().getResources().getDimension(R.dimen.height_item_root)));

        // The listener fires whenever the media view adds a child. Image children are set to fit
        // inside the fixed height with their aspect ratio kept, and any other child is left as is.
        // It is attached in the constructor, so the first image added already gets these settings.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setAdjustViewBounds(true);
                }
            }
            @Override public void onChildViewRemoved(View arg0, View arg1) {}
        });

        adView.setMediaView(mediaView);
        // These assignments need the layout to declare the headline and call-to-action views as
        // TextViewCustom. Each keeps its current typeface and adds bold.
        TextViewCustom txtCall =  adView.findViewById(R.id.ad_call_to_action);
        TextViewCustom txtHead =  adView.findViewById(R.id.ad_headline);
        txtCall.setTypeface(txtCall.getTypeface(), Typeface.BOLD);
        txtHead.setTypeface(txtHead.getTypeface(), Typeface.BOLD);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    }
}
