/*
 * Fills a RecyclerView home feed in which each position has a fixed kind of row: AdMob banners,
 * one randomly chosen article, AdMob native ads, or a category block of five feed items. Rows are
 * counted from arrTotal, one outer list per position, so the ad and single-article positions also
 * take up an entry of arrTotal. The constructor starts an asynchronous request for four native ads
 * into arrNativeAdmob, and binding reads that list by fixed position. Article clicks open either
 * Chrome or a detail screen and raise a click counter stored through Utilities.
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

import cyvolia.studio.baothanhnien.Activity.DeatailCate;
import cyvolia.studio.baothanhnien.Activity.DeatailUrl;
import cyvolia.studio.baothanhnien.Activity.DeatailVideo;
import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.VideoHolder.AdsHolder;
import cyvolia.studio.baothanhnien.VideoHolder.AdsMobBannerHolder;
import cyvolia.studio.baothanhnien.VideoHolder.HomeItemHolder;
import cyvolia.studio.baothanhnien.VideoHolder.NativeAdmobHolder;
import cyvolia.studio.baothanhnien.VideoHolder.SingleItemHolder;
import cyvolia.studio.baothanhnien.VideoHolder.VideoItemHolder;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One inner list per row position; category rows read indexes 0 to 4 of their list, and
     * single-article rows pick one entry at random.
     */
    private ArrayList<ArrayList<RssFeedItem>> arrTotal;
    /**
     * Handed unchanged to the detail screens as the "arrAdLoacal" extra.
     */
    private ArrayList<RssFeedItem> arrAdLoacal;
    /**
     * Source of Facebook native ads; it may be null and is checked before use.
     */
    private NativeAdsManager manager;
    /**
     * The Facebook ad most recently taken from manager, shared by every TYPE_ADS row, and released
     * by setDestroyNativeFacebook.
     */
    private NativeAd nativeAd;
    private Context mContext;
    private Utilities utilities;

    /**
     * Filled asynchronously by loadNativeAdsAdmob; binding uses it only once it holds exactly four
     * ads.
     */
    private ArrayList<UnifiedNativeAd> arrNativeAdmob;

    /**
     * Values returned by getItemViewType and switched on when creating and binding holders.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADS = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_ADS_BANNER = 3;
    private static final int TYPE_SINGLE_ITEM = 4;
    private static final int TYPE_ADS_NATIVE = 5;

    /**
     * The native ad request starts here, so the first rows may bind before any ads arrive; those
     * rows show the banner fallback until they are bound again.
     */
    public MainAdapter(Context mContext, ArrayList<ArrayList<RssFeedItem>> arrTotal, NativeAdsManager nativeAdsManager, ArrayList<RssFeedItem> arrAd) {
        this.mContext = mContext;
        this.arrTotal = arrTotal;
        utilities = new Utilities(mContext);
        this.manager = nativeAdsManager;
        this.arrAdLoacal = arrAd;
        // Must exist before loadNativeAdsAdmob runs, because its callback appends to this list.
        arrNativeAdmob = new ArrayList<>();
        loadNativeAdsAdmob(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ADS:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false);
                return new AdsHolder(v1);
            case VIEW_TYPE_ADS_BANNER:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_admob_layout, parent, false);
                return new AdsMobBannerHolder(v2);
            case TYPE_VIDEO:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_video, parent, false);
                return new VideoItemHolder(v3);
            case TYPE_SINGLE_ITEM:
                View v4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_single_item, parent, false);
                return new SingleItemHolder(v4);
            case TYPE_ADS_NATIVE:
                View v5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new NativeAdmobHolder(v5);
            default:
                View v0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_main, parent, false);
                return new HomeItemHolder(v0);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                if (position < arrTotal.size()) {
                    final ArrayList<RssFeedItem> arrItemMain = arrTotal.get(position);
                    final HomeItemHolder homeItemHolder = (HomeItemHolder) holder;
                    // A block needs items 0 to 4; a list of, for example, four items hides the
                    // whole card instead of filling it partly.
                    if (arrItemMain.size() >= 5) {
                        homeItemHolder.cvItemMainRoot.setVisibility(View.VISIBLE);
                        RssFeedItem itemFistMain = arrItemMain.get(0);
                        // The header logo is a local drawable, loaded through Glide with the same
                        // placeholder colour as the article images.
                        Glide.with(mContext).load(R.drawable.ic_logo_web).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .fitCenter().placeholder(R.color.toolbar_apha).into(homeItemHolder.imgLogoWeb);
                        loadTitle(itemFistMain.getHeadcate(), homeItemHolder.txtHeadCate);
                        loadTitle(itemFistMain.getTitle(), homeItemHolder.txtTitleHomeRoot);
                        loadImage(mContext, itemFistMain.getImage(), homeItemHolder.imgHomeRoot);
                        // Descriptions hold HTML; Jsoup keeps only the body text, so "<p>Hi
                        // <b>all</b></p>" becomes "Hi all". An empty or null description hides the
                        // view.
                        if (TextUtils.isEmpty(itemFistMain.getDescription())) {
                            homeItemHolder.txtDescriptionHomeRoot.setVisibility(View.GONE);
                        } else {
                            String content = Jsoup.parse(itemFistMain.getDescription()).body().text();
                            homeItemHolder.txtDescriptionHomeRoot.setVisibility(View.VISIBLE);
                            homeItemHolder.txtDescriptionHomeRoot.setText(content);
                        }
                        setClickItem(homeItemHolder.imgHomeRoot, itemFistMain);
                        setClickItem(homeItemHolder.txtTitleHomeRoot, itemFistMain);
                        setClickItem(homeItemHolder.txtDescriptionHomeRoot, itemFistMain);

                        RssFeedItem itemHomeChild1 = arrItemMain.get(1);
                        // Child image views are null-checked because the layout may lack them;
                        // when a view is null, the image load for it is skipped.
                        if (homeItemHolder.imgHomeChild1 != null) {
                            loadImage(mContext, itemHomeChild1.getImage(), homeItemHolder.imgHomeChild1);
                        }
                        loadTitle(itemHomeChild1.getTitle(), homeItemHolder.txtTitleHomeChild1);
                        setClickItem(homeItemHolder.imgHomeChild1, itemHomeChild1);
                        setClickItem(homeItemHolder.txtTitleHomeChild1, itemHomeChild1);

                        RssFeedItem itemHomeChild2 = arrItemMain.get(2);
                        if (homeItemHolder.imgHomeChild2 != null) {
                            loadImage(mContext, itemHomeChild2.getImage(), homeItemHolder.imgHomeChild2);
                        }
                        loadTitle(itemHomeChild2.getTitle(), homeItemHolder.txtTitleHomeChild2);
                        setClickItem(homeItemHolder.imgHomeChild2, itemHomeChild2);
                        setClickItem(homeItemHolder.txtTitleHomeChild2, itemHomeChild2);

                        RssFeedItem itemHomeChild3 = arrItemMain.get(3);
                        if (homeItemHolder.imgHomeChild3 != null) {
                            loadImage(mContext, itemHomeChild3.getImage(), homeItemHolder.imgHomeChild3);
                        }
                        loadTitle(itemHomeChild3.getTitle(), homeItemHolder.txtTitleHomeChild3);
                        setClickItem(homeItemHolder.imgHomeChild3, itemHomeChild3);
                        setClickItem(homeItemHolder.txtTitleHomeChild3, itemHomeChild3);

                        RssFeedItem itemHomeChild4 = arrItemMain.get(4);
                        if (homeItemHolder.imgHomeChild4 != null) {
                            loadImage(mContext, itemHomeChild4.getImage(), homeItemHolder.imgHomeChild4);
                        }
                        loadTitle(itemHomeChild4.getTitle(), homeItemHolder.txtTitleHomeChild4);
                        setClickItem(homeItemHolder.imgHomeChild4, itemHomeChild4);
                        setClickItem(homeItemHolder.txtTitleHomeChild4, itemHomeChild4);

                        //Xem thêm
                        homeItemHolder.txtXemThem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "See more" passes the row's whole item list and the local ad
                                // list to the category screen.
                                Intent intent = new Intent(mContext, DeatailCate.class);
                                intent.putExtra("arrRssFeedItem", arrItemMain);
                                intent.putExtra("arrAdLoacal", arrAdLoacal);
                                mContext.startActivity(intent);
                                // Read, increment and write back, the same counter that
                                // setClickItem raises for article clicks.
                                int countClick = utilities.getClickItemMain();
                                countClick++;
                                utilities.setClickItemMain(countClick);
                            }
                        });
                    } else
                        homeItemHolder.cvItemMainRoot.setVisibility(View.GONE);

                }
                break;
            case TYPE_ADS:
                AdsHolder adsHolder = (AdsHolder) holder;
                // A new ad is taken only once the manager has loaded; otherwise nativeAd keeps
                // what an earlier bind took, which may be null.
                if (manager != null && manager.isLoaded()) {
                    nativeAd = manager.nextNativeAd();
                }

                // The fallback banner is requested whenever the device is online, before
                // showAdsNativeFacebook decides which of the two to show.
                if (Utilities.checkNetworkConnection(mContext))
                    loadAdmob_EAF(mContext, adsHolder.adView_EAF);
                if (Utilities.checkNetworkConnection(mContext)) {
                    showAdsNativeFacebook(adsHolder);
                } else {
                    // When offline, both the Facebook card and its content area are hidden.
                    adsHolder.cvAdsNativeFacebook.setVisibility(View.GONE);
                    adsHolder.relaItemMainAds.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_ADS_BANNER:
                AdsMobBannerHolder adsMobBannerHolder = (AdsMobBannerHolder) holder;
                // The card is shown only when online; after that, loadAdmob hides the AdView
                // itself if the request fails, but the card stays visible.
                if (Utilities.checkNetworkConnection(mContext)) {
                    adsMobBannerHolder.cvAdMobBanner.setVisibility(View.VISIBLE);
                    loadAdmob(mContext, adsMobBannerHolder.adView);
                } else adsMobBannerHolder.cvAdMobBanner.setVisibility(View.GONE);
                break;
            case TYPE_SINGLE_ITEM:
                if (position < arrTotal.size()) {
                    ArrayList<RssFeedItem> arrRssFeedItems = arrTotal.get(position);
                    final SingleItemHolder singleItemHolder = (SingleItemHolder) holder;
                    Random random = new Random();
                    if (arrRssFeedItems.size() > 0) {
                        // The index is picked again on every bind, so scrolling away and back can
                        // show a different article; a list of 10 gives an index from 0 to 9.
                        int index = random.nextInt(arrRssFeedItems.size());
                        String source;
                        // The label depends only on whether the link contains that domain; any
                        // other link is labelled with the second domain.
                        if (arrRssFeedItems.get(index).getLink().contains("songkhoedep365.com"))
                            source = "songkhoedep365.com";
                        else source = "doisongxahoi365.com";
                        singleItemHolder.txtWeb.setText("Nguồn: " + source);
                        // Uses getImageNews, where category rows use getImage.
                        loadImage(mContext, arrRssFeedItems.get(index).getImageNews(), singleItemHolder.imgHomeRoot);
                        singleItemHolder.txtTitleHomeRoot.setText(arrRssFeedItems.get(index).getTitle());
                        singleItemHolder.txtDescriptionAdLocal.setText(arrRssFeedItems.get(index).getDescription());
                        // Only the image is clickable in this row.
                        setClickItem(singleItemHolder.imgHomeRoot, arrRssFeedItems.get(index));
                    } else
                        singleItemHolder.cvItemMainRoot.setVisibility(View.GONE);
                }
                break;
            case TYPE_VIDEO:
                final VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
                // The reading-mode flag chooses dark colours (Grey_900 card, white text and arrow)
                // or light ones; both branches set all three values, so a recycled holder does not
                // keep the previous theme.
                boolean isRegime = utilities.getRegimeRead();
                if (isRegime) {
                    videoItemHolder.cardView.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_900));
                    videoItemHolder.txtXemVideo.setTextColor(mContext.getResources().getColor(R.color.White));
                    videoItemHolder.imgIconNext.setImageResource(R.drawable.ic_next_while);
                } else {
                    videoItemHolder.cardView.setBackgroundColor(mContext.getResources().getColor(R.color.White));
                    videoItemHolder.txtXemVideo.setTextColor(mContext.getResources().getColor(R.color.Black));
                    videoItemHolder.imgIconNext.setImageResource(R.drawable.ic_next);
                }
                // Opens the video screen with no extras and raises the separate video click
                // counter.
                videoItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(videoItemHolder.itemView.getContext(), DeatailVideo.class);
                        videoItemHolder.itemView.getContext().startActivity(intent);
                        int countClick = utilities.getClickItemDeatailVideo();
                        countClick++;
                        utilities.setClickItemDeatailVideo(countClick);
                    }
                });
                break;
            case TYPE_ADS_NATIVE:
                NativeAdmobHolder nativeAdmobHolder = (NativeAdmobHolder) holder;
                // The fallback banner loads on every online bind, even when a native ad then
                // replaces it on screen.
                if (Utilities.checkNetworkConnection(mContext))
                    loadAdmob_EAF(mContext, nativeAdmobHolder.adView_EAF);
                // Native ads are used only when all four have arrived; positions 7, 12, 23 and 29
                // map in order to indexes 0 to 3. With three ads loaded, every native row shows
                // the banner.
                if (arrNativeAdmob.size() == 4) {
                    UnifiedNativeAd unifiedNativeAd = null;
                    if (position == 7) {
                        unifiedNativeAd = arrNativeAdmob.get(0);
                    } else if (position == 12) {
                        unifiedNativeAd = arrNativeAdmob.get(1);
                    } else if (position == 23) {
                        unifiedNativeAd = arrNativeAdmob.get(2);
                    } else if (position == 29) {
                        unifiedNativeAd = arrNativeAdmob.get(3);
                    }
                    // Stays null only for a position outside the four mapped ones.
                    if (unifiedNativeAd != null) {
                        nativeAdmobHolder.adView_EAF.setVisibility(View.GONE);
                        nativeAdmobHolder.adView.setVisibility(View.VISIBLE);
                        populateNativeAdView(unifiedNativeAd, nativeAdmobHolder.getAdView());
                    } else {
                        nativeAdmobHolder.adView_EAF.setVisibility(View.VISIBLE);
                        // The native view is hidden so that only the fallback banner takes up the
                        // row.
                        nativeAdmobHolder.adView.setVisibility(View.GONE);
                    }
                } else {
                    nativeAdmobHolder.adView_EAF.setVisibility(View.VISIBLE);
                    nativeAdmobHolder.adView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise one row per outer list; with 10 lists,
        // positions 15 and up never bind.
        return arrTotal != null && arrTotal.size() > 0 ? arrTotal.size() : 0;
    }

    /**
     * Center-cropped, with a solid colour placeholder shown while loading; SOURCE caches the
     * original download on disk.
     */
    private void loadImage(Context mContext, String linkImage, ImageView imageView) {
        Glide.with(mContext).load(linkImage).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop().placeholder(R.color.toolbar_apha).into(imageView);
    }

    /**
     * Removes two fixed HTML fragments before display; an empty or null title leaves the view's
     * current text unchanged.
     */
    private void loadTitle(String title, TextViewCustom textViewCustom) {
        if (!TextUtils.isEmpty(title)) {
            title = title.replace("<i class=\"e-mag\"></i>", "");
            title = title.replace("<label>Infographic</label>", "");
            textViewCustom.setText(title);
        }
    }

    private void setClickItem(View view, final RssFeedItem rssFeedItem) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rssFeedItem.getCate() == 123 || rssFeedItem.getCate() == 11 || rssFeedItem.getCate() == 12 ||
                        rssFeedItem.getCate() == 13 || rssFeedItem.getCate() == 14 || rssFeedItem.getCate() == 15 ||
                        rssFeedItem.getCate() == 16 || rssFeedItem.getCate() == 17) {
                    String url = rssFeedItem.getLink();
                    try {
                        Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Lets the start succeed even when the view's context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException ex) {

                    }
                } else {
                    Intent intent = new Intent(v.getContext(), DeatailUrl.class);
                    intent.putExtra("rssFeedItem", rssFeedItem);
                    intent.putExtra("arrAdLoacal", arrAdLoacal);
                    v.getContext().startActivity(intent);
                }
                // Counted after either branch, including when Chrome was not found.
                int countClick = utilities.getClickItemMain();
                countClick++;
                utilities.setClickItemMain(countClick);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 2 || position == 15)
            return VIEW_TYPE_ADS_BANNER;
        if (position == 1 || position == 18 || position == 28) {
            return TYPE_SINGLE_ITEM;
        }
        if (position == 7 || position == 12 || position == 23 || position == 29) {
            return TYPE_ADS_NATIVE;
        }
        return TYPE_ITEM;
    }

    /**
     * With an ad, shows the Facebook card, hides the fallback banner, fills in the text and
     * registers clicks. Without one, shows the fallback banner and hides the ad content.
     */
    private void showAdsNativeFacebook(AdsHolder holder) {
        if (nativeAd != null) {
            holder.cvAdsNativeFacebook.setVisibility(View.VISIBLE);
            holder.relaItemMainAds.setVisibility(View.VISIBLE);
            holder.adView_EAF.setVisibility(View.GONE);

            AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, holder.nativeAdLayout);
            // Clearing first stops AdOptionsViews from piling up when a recycled holder is bound
            // again.
            holder.adChoicesContainer.removeAllViews();
            holder.adChoicesContainer.addView(adOptionsView, 0);
            // Set the Text.
            holder.nativeAdTitle.setText(nativeAd.getAdvertiserName());
            holder.nativeAdBody.setText(nativeAd.getAdBodyText());
            holder.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            holder.nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            holder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            holder.sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            /**
             * Create a list of clickable view
             */
            List<View> clickableViews = new ArrayList<>();
            // These four, together with the container, media and icon views, are passed to
            // registerViewForInteraction so that clicks on them count as ad clicks.
            clickableViews.add(holder.nativeAdTitle);
            clickableViews.add(holder.nativeAdBody);
            clickableViews.add(holder.nativeAdSocialContext);
            clickableViews.add(holder.nativeAdCallToAction);

            /*
             * Register the clickable views to listen for clicks.
             */
            nativeAd.registerViewForInteraction(holder.relaItemMainAds, holder.nativeAdMedia, holder.nativeAdIcon, clickableViews);
        } else {
            holder.adView_EAF.setVisibility(View.VISIBLE);
            holder.relaItemMainAds.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the ad currently held in nativeAd, if there is one.
     */
    public void setDestroyNativeFacebook() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Shows the AdView when an ad loads and hides it on failure, so an empty banner takes no
     * space.
     */
    private void loadAdmob(final Context mContext, final AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("onAdLoaded main", "onAdLoaded");
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("onAdFailedToLoad main", "onAdFailedToLoad 3");
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends a request with no listener; callers decide the view's visibility.
     */
    private void loadAdmob_EAF(Context mContext, AdView adViewEAF) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewEAF.loadAd(adRequest);
    }

    /**
     * Requests four native ads for the unit id in the string resource and appends each one as it
     * arrives. A failure replaces the list with an empty one and drops any ads already received,
     * so the size check in binding fails. The adapter is not notified when ads arrive, so only
     * rows bound afterwards use them.
     */
    private void loadNativeAdsAdmob(Context mContext) {
        AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getString(R.string.ads_native_main_admob));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                arrNativeAdmob.add(unifiedNativeAd);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                arrNativeAdmob = new ArrayList<>();
            }
        }).build();

        // Four matches both the size check in binding and the four native positions.
        adLoader.loadAds(new AdRequest.Builder().build(), 4);
    }

    /**
     * Copies the headline, body, call to action and advertiser into the views bound in the ad
     * layout. The optional assets (icon, price, store, rating and advertiser) are hidden when null
     * and shown otherwise, so recycled views do not keep stale visibility. setNativeAd comes last,
     * once every asset is filled in.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());

        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();

        // A missing icon hides its view instead of leaving an earlier drawable visible.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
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

        // The rating is a Double when present and is converted to float for the RatingBar.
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
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
