/*
 * Keeps the Google banner AdView and the CardView around it for one RecyclerView row, each found
 * once by id so the adapter can reach them on every bind without searching again.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;

import cyvolia.studio.baothanhnien.R;

public class AdsMobBannerHolder extends RecyclerView.ViewHolder {
    public AdView adView;
    public CardView cvAdMobBanner;
    public AdsMobBannerHolder(@NonNull View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.adView);
        cvAdMobBanner = itemView.findViewById(R.id.cvAdsMobBanner);
    }
}
