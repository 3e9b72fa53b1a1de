/*
 * Feeds a RecyclerView with a category's feed items mixed with ad rows. getItemViewType decides
 * each row: position 0 is always an AdMob banner, a row whose item has a null title becomes an
 * AdMob native ad once any have loaded and otherwise a randomly picked local ad item, and every
 * other row is an article. onCreateViewHolder maps that type to a layout and holder, and
 * onBindViewHolder works the type out again and fills the holder. The constructor asks for four
 * AdMob native ads. They arrive later in a list that the type decision reads, so the same position
 * can get a different type before and after they load.
 */
package cyvolia.studio.baothanhnien.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import cyvolia.studio.baothanhnien.Activity.DeatailUrl;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.VideoHolder.AdsListHolder;
import cyvolia.studio.baothanhnien.VideoHolder.AdsMobBannerHolder;
import cyvolia.studio.baothanhnien.VideoHolder.DeatailCateHolder;
import cyvolia.studio.baothanhnien.VideoHolder.NativeAdmobHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;

/**
 * The feed and local ad lists are kept by reference, not copied, so any change the caller makes to
 * them shows up on the next bind; Utilities supplies the reading-mode flag and the click counter.
 */
public class DeatailCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Facebook native ad for the most recent TYPE_ADS bind. onBindViewHolder overwrites it from
     * the manager on each such bind, so all rows share this one field.
     */
    private NativeAd nativeAd;
    private NativeAdsManager manager;

    /**
     * AdMob native ads received so far. The loader callback fills it, a load failure replaces it
     * with an empty list, and getItemViewType reads it to choose between TYPE_ADS_NATIVE and
     * TYPE_SINGLE_ITEM.
     */
    private ArrayList<UnifiedNativeAd> arrNativeAdmob;

    /**
     * View-type ids only need to differ from each other; onCreateViewHolder gives 1, 3 and 5 their
     * ad layouts and sends every other value, including 0 and 4, to the article layout.
     */
    private static final int TYPE_SINGLE_ITEM = 4;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADS = 1;
    private static final int VIEW_TYPE_ADS_BANNER = 3;
    private static final int TYPE_ADS_NATIVE = 5;

    private Utilities utilities;


    private Context mContext;
    private ArrayList<RssFeedItem> arrRssFeedItem;
    /**
     * Local ad items. One is picked at random on each TYPE_SINGLE_ITEM bind, and the whole list is
     * passed to DeatailUrl when an article opens in the app.
     */
    private ArrayList<RssFeedItem> arrAdLoacal;


    /**
     * The AdMob native load starts here, before the adapter is attached, and its results land in
     * arrNativeAdmob later; nothing in this class notifies the RecyclerView when they arrive.
     */
    public DeatailCateAdapter(Context mContext, ArrayList<RssFeedItem> arrRssFeedItem,
                              NativeAdsManager manager, ArrayList<RssFeedItem> arrAdLoacal) {
        this.mContext = mContext;
        this.arrRssFeedItem = arrRssFeedItem;
        utilities = new Utilities(mContext);
        this.manager = manager;
        this.arrAdLoacal = arrAdLoacal;
        arrNativeAdmob = new ArrayList<>();
        loadNativeAdsAdmob(this.mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {

            case TYPE_ADS: //1
                View viewads = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_list, parent, false);
                viewHolder = new AdsListHolder(viewads);
                break;

            case VIEW_TYPE_ADS_BANNER: //3
                View viewAdmob_Banner = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_admob_layout, parent, false);
                viewHolder = new AdsMobBannerHolder(viewAdmob_Banner);
                break;

            case TYPE_ADS_NATIVE: //5
                View viewAdmob_Native = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified_cate, parent, false);
                viewHolder = new NativeAdmobHolder(viewAdmob_Native);
                break;
            // TYPE_ITEM and TYPE_SINGLE_ITEM both land here, so local ad items reuse the article
            // holder and layout.
            default:
                View df = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_deatail_cate, parent, false);
                viewHolder = new DeatailCateHolder(df);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The type is worked out again from the current data instead of being read from the
        // holder.
        int item_view = getItemViewType(position);
        switch (item_view) {

            case TYPE_ADS:
                // Each bind takes the manager's next ad into the shared field; with no manager the
                // field is never set and the ad content stays hidden.
                if (manager != null)
                    nativeAd = manager.nextNativeAd();

                AdsListHolder adsListHolders = (AdsListHolder) holder;

                // Offline, both the card and its content are hidden so a recycled holder shows no
                // stale ad.
                if (Utilities.checkNetworkConnection(mContext))
                    showAdsNativeFacebook(adsListHolders);
                else {
                    adsListHolders.cvAdsNativeFacebook.setVisibility(View.GONE);
                    adsListHolders.relaItemMainAds.setVisibility(View.GONE);
                }
                break;

            case VIEW_TYPE_ADS_BANNER:
                AdsMobBannerHolder adsMobBannerHolder = (AdsMobBannerHolder) holder;

                // A new banner request is made on every bind while online; the listener set in
                // loadAdmobBanner shows or hides the AdView once the request settles.
                if (Utilities.checkNetworkConnection(mContext)) {
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.VISIBLE);
                    loadAdmobBanner(mContext, adsMobBannerHolder.adView);
                }
                else{
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.GONE);
                }
                break;

            case TYPE_ADS_NATIVE:
                NativeAdmobHolder nativeAdmobHolder = (NativeAdmobHolder) holder;
                // The fallback view starts hidden on every bind and is shown only when the picked
                // entry is null.
                nativeAdmobHolder.adView_EAF.setVisibility(View.GONE);
                if (arrNativeAdmob.size() > 0) {

                    // Example: with three loaded ads nextInt(3) gives 0, 1 or 2, so one ad can
                    // fill several rows and a row can show a different ad after it is bound again.
                    int random_index = new Random().nextInt(arrNativeAdmob.size());
                    UnifiedNativeAd nativeAd = arrNativeAdmob.get(random_index);

                    if (nativeAd != null) {
                        nativeAdmobHolder.adView.setVisibility(View.VISIBLE);
                        populateNativeAdView(nativeAd, nativeAdmobHolder.getAdView());
                    } else {
                        nativeAdmobHolder.adView_EAF.setVisibility(View.VISIBLE);
                        nativeAdmobHolder.adView.setVisibility(View.GONE);
                    }
                } else
                    nativeAdmobHolder.adView.setVisibility(View.GONE);
                break;

            case TYPE_SINGLE_ITEM:
                // With no local ads the holder is left untouched and keeps whatever a recycled
                // article or ad item last showed.
                if (arrAdLoacal == null || arrAdLoacal.size() <= 0)
                    break;

                // A fresh random pick on every bind, so scrolling away and back can show a
                // different local ad in the same row.
                int index = new Random().nextInt(arrAdLoacal.size());
                final RssFeedItem rssFeedSingleItem = arrAdLoacal.get(index);

                DeatailCateHolder deatailCateHolder = (DeatailCateHolder) holder;

                // Reading mode gives a Grey_900 background with white text; otherwise the row is
                // white with black text.
                if (utilities.getRegimeRead()) {
                    deatailCateHolder.relaItemCate.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_900));
                    deatailCateHolder.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.White));
                    deatailCateHolder.txtDescription.setTextColor(mContext.getResources().getColor(R.color.White));
                } else {
                    deatailCateHolder.relaItemCate.setBackgroundColor(mContext.getResources().getColor(R.color.White));
                    deatailCateHolder.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.Black));
                    deatailCateHolder.txtDescription.setTextColor(mContext.getResources().getColor(R.color.Black));
                }

                deatailCateHolder.txtTileRssItem.setText(rssFeedSingleItem.getTitle());

                if (!TextUtils.isEmpty(rssFeedSingleItem.getDescription())) {
                    deatailCateHolder.txtDescription.setVisibility(View.VISIBLE);
                    // Jsoup parses the description as HTML, and body().text() keeps only its
                    // visible text.
                    deatailCateHolder.txtDescription.setText(Jsoup.parse(rssFeedSingleItem.getDescription()).body().text());
                } else {
                    deatailCateHolder.txtDescription.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rssFeedSingleItem.getImage())) {
                    Glide.with(mContext).load(rssFeedSingleItem.getImageWebRSS())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .skipMemoryCache(false)
                            .error(R.drawable.ic_img_error)
                            .placeholder(R.color.toolbar_apha)
                            .into(deatailCateHolder.imageLogoWeb);
                }

                // An empty news image loads the error drawable, which replaces the old picture in
                // a recycled holder.
                if (TextUtils.isEmpty(rssFeedSingleItem.getImageNews())) {
                    Glide.with(mContext).load(R.drawable.ic_img_error)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .skipMemoryCache(false)
                            .error(R.drawable.ic_img_error)
                            .placeholder(R.color.toolbar_apha)
                            .into(deatailCateHolder.imageRssItem);
                } else {
                    Glide.with(mContext).load(rssFeedSingleItem.getImageNews())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .skipMemoryCache(false)
                            .error(R.drawable.ic_img_error)
                            .centerCrop()
                            .crossFade()
                            .placeholder(R.color.toolbar_apha)
                            .into(deatailCateHolder.imageRssItem);
                }

                deatailCateHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url = rssFeedSingleItem.getLink();

                        try {
                            Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            //not chrome installed
                        }

                        // The click counter goes up whether or not the browser opened.
                        int count = utilities.getClickItemMain();
                        utilities.setClickItemMain(count + 1);
                    }
                });
                break;

            default:
                // getItemCount equals the list size, so this bound holds for every row the
                // RecyclerView asks for.
                if (position < arrRssFeedItem.size()) {

                    RssFeedItem rssFeedItem = arrRssFeedItem.get(position);

                    DeatailCateHolder deatailCateHolder1 = (DeatailCateHolder) holder;

                    if (utilities.getRegimeRead()) {
                        deatailCateHolder1.relaItemCate.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_900));
                        deatailCateHolder1.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.White));
                        deatailCateHolder1.txtDescription.setTextColor(mContext.getResources().getColor(R.color.White));
                    } else {
                        deatailCateHolder1.relaItemCate.setBackgroundColor(mContext.getResources().getColor(R.color.White));
                        deatailCateHolder1.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.Black));
                        deatailCateHolder1.txtDescription.setTextColor(mContext.getResources().getColor(R.color.Black));
                    }

                    // getTitle cannot be null here, because null-title rows get ad types. Only the
                    // exact e-mag icon tag is removed; any other markup stays in the text.
                    deatailCateHolder1.txtTileRssItem.setText(rssFeedItem.getTitle().replace("<i class=\"e-mag\"></i>", ""));

                    // An empty description clears the text a recycled holder had.
                    if (!TextUtils.isEmpty(rssFeedItem.getDescription())) {
                        deatailCateHolder1.txtDescription.setText(Jsoup.parse(rssFeedItem.getDescription()).body().text());
                    } else {
                        deatailCateHolder1.txtDescription.setText("");
                    }

                    // Article rows always show the app's own logo drawable; only the local-ad
                    // branch loads a logo from the item.
                    Glide.with(mContext).load(R.drawable.ic_logo_web)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_img_error)
                            .placeholder(R.color.toolbar_apha)
                            .into(deatailCateHolder1.imageLogoWeb);

                    // fitCenter keeps the whole error icon visible, while real images are
                    // centre-cropped to fill the cell.
                    if (TextUtils.isEmpty(rssFeedItem.getImage())){
                        Glide.with(mContext).load(R.drawable.ic_img_error)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .error(R.drawable.ic_img_error)
                                .fitCenter()
                                .placeholder(R.color.toolbar_apha)
                                .into(deatailCateHolder1.imageRssItem);
                    }
                    else{
                        Glide.with(mContext).load(rssFeedItem.getImage())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .error(R.drawable.ic_img_error)
                                .centerCrop()
                                .placeholder(R.color.toolbar_apha)
                                .into(deatailCateHolder1.imageRssItem);
                    }

                    deatailCateHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Items in categories 11 to 17 open in the browser through the same
                            // Chrome scheme. Any other category opens DeatailUrl inside the app,
                            // with the item and the local ad list as extras under the keys
                            // rssFeedItem and arrAdLoacal.
                            if (rssFeedItem.getCate() == 11 || rssFeedItem.getCate() == 12
                                    || rssFeedItem.getCate() == 13 || rssFeedItem.getCate() == 14
                                    || rssFeedItem.getCate() == 15 || rssFeedItem.getCate() == 16
                                    || rssFeedItem.getCate() == 17) {

                                String url = rssFeedItem.getLink();

                                try {
                                    Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
                                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                }

                            } else {
                                Intent intent = new Intent(mContext, DeatailUrl.class);
                                intent.putExtra("rssFeedItem", rssFeedItem);
                                intent.putExtra("arrAdLoacal", arrAdLoacal);
                                mContext.startActivity(intent);
                            }

                            // Counted for both the browser and the in-app path.
                            int count = utilities.getClickItemMain();
                            utilities.setClickItemMain(count + 1);

                        }
                    });
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so getItemViewType and onBindViewHolder are never
        // called for it.
        return arrRssFeedItem != null && arrRssFeedItem.size() > 0 ? arrRssFeedItem.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the banner, so the item at index 0 is never shown as an article,
        // whatever its title.
        if (position == 0)
            return VIEW_TYPE_ADS_BANNER;

        // A null title marks an ad slot. Example: items [x, A, null, B] give banner, article, ad,
        // article, and the ad row is native once arrNativeAdmob holds an ad, otherwise a local
        // item.
        if (position < arrRssFeedItem.size() &&
                arrRssFeedItem.get(position).getTitle() == null) {

            if (arrNativeAdmob != null && arrNativeAdmob.size() > 0)
                return TYPE_ADS_NATIVE;

            return TYPE_SINGLE_ITEM;

        } else
            return TYPE_ITEM;
    }

    /**
     * Only the ad held in the field at call time is destroyed; ads that the field held on earlier
     * binds cannot be reached from here.
     */
    public void destroyNativeAdsFacebook() {
        if (nativeAd != null)
            nativeAd.destroy();
    }

    /**
     * Fills a list row from the held Facebook ad, or hides the row content when no ad is held.
     */
    private void showAdsNativeFacebook(AdsListHolder holder) {
        if (nativeAd != null) {
            holder.cvAdsNativeFacebook.setVisibility(View.VISIBLE);
            holder.relaItemMainAds.setVisibility(View.VISIBLE);
            AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, holder.nativeAdLayout);
            // Clearing first stops a recycled holder from building up several ad-options views.
            holder.adChoicesContainer.removeAllViews();
            holder.adChoicesContainer.addView(adOptionsView, 0);
            holder.nativeAdTitle.setText(nativeAd.getAdvertiserName());
            holder.nativeAdBody.setText(nativeAd.getAdBodyText());
            holder.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
            holder.nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            holder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            holder.sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(holder.nativeAdTitle);
            clickableViews.add(holder.nativeAdBody);
            clickableViews.add(holder.nativeAdSocialContext);
            clickableViews.add(holder.nativeAdCallToAction);

            // Register the clickable views to listen for clicks.
            nativeAd.registerViewForInteraction(holder.relaItemMainAds, holder.nativeAdMedia, holder.nativeAdIcon, clickableViews);
        } else {
            holder.relaItemMainAds.setVisibility(View.GONE);
            // A load starts only when online and the manager has not loaded yet. The ad taken
            // right after is stored in the field, but this row stays hidden for the current bind.
            if (Utilities.checkNetworkConnection(mContext) && manager != null && !manager.isLoaded()) {
                manager.loadAds();
                nativeAd = manager.nextNativeAd();
            }
        }
    }

    private void loadAdmobBanner(Context context, final AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener toggles the AdView, so a failed request collapses it inside the
        // still-visible banner card.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded main", "onAdLoaded");
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    private void loadNativeAdsAdmob(Context context) {
        // The ad unit id comes from a string resource.
        String id_ad_unit = context.getString(R.string.ads_native_cate_admob);

        AdLoader adLoader = new AdLoader.Builder(context, id_ad_unit)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Each received ad is appended; it reaches the screen only on later type
                        // checks and binds.
                        arrNativeAdmob.add(unifiedNativeAd);
                    }

                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failure replaces the list with an empty one and drops ads already
                        // received, so null-title rows fall back to TYPE_SINGLE_ITEM on their next
                        // type check.
                        arrNativeAdmob = new ArrayList<>();
                    }

                })
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        // Asks for four native ads in this one request.
        adLoader.loadAds(adRequest, 4);
    }

    /**
     * Copies an AdMob native ad's assets into the unified view. Each optional asset is hidden when
     * absent, so a recycled view never shows another ad's icon, price, store, rating or
     * advertiser.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());

        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after the asset views are filled; it ties the view to this ad so clicks and
        // impressions go to it.
        adView.setNativeAd(nativeAd);

    }
}
