/*
 * Feeds a RecyclerView grid of video items in which any item with a null or empty title becomes a
 * Facebook native ad cell. getItemViewType makes that choice and onCreateViewHolder inflates the
 * matching grid layout. onBindViewHolder then either takes the manager's next ad into one shared
 * field and binds it, or sets the video cell's colours, image and title.
 */
package cyvolia.studio.baothanhnien.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import cyvolia.studio.baothanhnien.Model.RssFeedItem;
import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.VideoHolder.AdsGridHolder;
import cyvolia.studio.baothanhnien.VideoHolder.VideoGridHolder;

import java.util.ArrayList;

public class DeatailVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADS_FACE = 1;
    /**
     * Facebook ad from the most recent ad-cell bind; overwritten on every such bind and shared by
     * all ad cells.
     */
    private NativeAd nativeAd;
    private NativeAdsManager manager;

    Utilities utilities;

    private Context mContext;
    private ArrayList<RssFeedItem> arrRssFeedItem;


    /**
     * The list is kept by reference. No ad load starts here; the manager is asked to load only
     * from showAdsNativeFacebook, once a bind finds no ad.
     */
    public DeatailVideoAdapter(Context mContext, ArrayList<RssFeedItem> arrRssFeedItem,
                               NativeAdsManager nativeAdsManager) {
        this.mContext = mContext;
        this.arrRssFeedItem = arrRssFeedItem;
        utilities = new Utilities(this.mContext);
        this.manager = nativeAdsManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_ADS_FACE:
                View viewads = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_grid, parent, false);
                viewHolder = new AdsGridHolder(viewads);
                break;
            default:
                View df = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_grid, parent, false);
                viewHolder = new VideoGridHolder(df);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats both null and "" as empty. Example: titles ["a", "", "b"] give
        // video, ad, video.
        return TextUtils.isEmpty(arrRssFeedItem.get(position).getTitle()) ? VIEW_TYPE_ADS_FACE : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int item_view = getItemViewType(position);
        switch (item_view) {
            case VIEW_TYPE_ADS_FACE:
                // With no manager the field is never set, so ad cells stay hidden.
                if (manager != null) {
                    nativeAd = manager.nextNativeAd();
                }

                final AdsGridHolder adsGridHolders = (AdsGridHolder) holder;

                // Offline, the cell is hidden and the held ad is left as it is.
                if (Utilities.checkNetworkConnection(mContext)) {
                    showAdsNativeFacebook(adsGridHolders);
                } else {
                    adsGridHolders.container.setVisibility(View.GONE);
                }
                break;

            default:
                VideoGridHolder videoGridHolder = (VideoGridHolder) holder;

                // Reading mode gives a Grey_900 background with white title text; otherwise white
                // with black text.
                if (utilities.getRegimeRead()) {
                    videoGridHolder.lineItemVideo.setBackgroundColor(mContext.getResources().getColor(R.color.Grey_900));
                    videoGridHolder.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.White));
                } else {
                    videoGridHolder.lineItemVideo.setBackgroundColor(mContext.getResources().getColor(R.color.White));
                    videoGridHolder.txtTileRssItem.setTextColor(mContext.getResources().getColor(R.color.Black));
                }

                // With an empty image URL the error image replaces whatever a recycled cell last
                // showed.
                if (!TextUtils.isEmpty(arrRssFeedItem.get(position).getImageNews())) {
                    Glide.with(mContext).load(arrRssFeedItem.get(position).getImageNews())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.ic_img_error)
                            .placeholder(R.color.toolbar_apha)
                            .centerCrop()
                            .into(videoGridHolder.imageRssItem);
                } else {
                    Glide.with(mContext).load(R.drawable.ic_img_error).into(videoGridHolder.imageRssItem);
                }

                // Empty titles become ad cells, so a video row always has a title here and the
                // text is always set.
                if (!TextUtils.isEmpty(arrRssFeedItem.get(position).getTitle()))
                    videoGridHolder.txtTileRssItem.setText(arrRssFeedItem.get(position).getTitle());

                videoGridHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return arrRssFeedItem == null ? 0 : arrRssFeedItem.size();
    }

    private void showAdsNativeFacebook(AdsGridHolder holder) {
        // When no ad is available the cell is hidden, and a load is started only if the manager
        // has not loaded yet. Otherwise the ad is bound to the cell and shown.
        if (nativeAd == null) {
            holder.container.setVisibility(View.GONE);
            if (manager != null && !manager.isLoaded()) {
                manager.loadAds();
            }
        } else {
            holder.container.setVisibility(View.VISIBLE);
            holder.ad_choices_container.removeAllViews();
            // Clearing first stops a recycled cell from building up several AdChoices views.
            holder.ad_choices_container.addView(new AdChoicesView(mContext, nativeAd, true), 0);
            holder.title.setText(nativeAd.getAdvertiserName());
            holder.txtSocialContext.setText(nativeAd.getAdSocialContext());
            holder.txtAdbody.setText(nativeAd.getAdBodyText());
            holder.btnInstall.setText(nativeAd.getAdCallToAction());
            // The whole container is registered for clicks and impressions, with the media and
            // icon views handed to the SDK.
            nativeAd.registerViewForInteraction(holder.container, holder.media, holder.imgAds);
        }
    }

    /**
     * Only the ad held in the field at call time is destroyed; ads it held on earlier binds are
     * not reached from here.
     */
    public void destroyNativeFacebook() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
