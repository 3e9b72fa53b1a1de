/*
 * Stand-in for Google Mobile Ads (not served by any registry here). An ad service is not rebuilt:
 * this one never has an ad. Every load reports a failure to its listener later, on the main thread,
 * as the real SDK does on a phone without network.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader implements AdRequest.AdListenerHolder {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener adListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(this);
    }

    /** One request for up to count ads; it fails once, like a single request offline. */
    public void loadAds(AdRequest request, int count) {
        AdRequest.failLater(this);
    }

    public static final class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
