/*
 * Holds one grid cell with an image, a bold title and the LinearLayout around them, each found by
 * id once. It sets the image height from the heght_item_deatailVideo dimension, so every cell's
 * image is equally tall whatever picture is loaded into it.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvolia.studio.baothanhnien.R;

public class VideoGridHolder extends RecyclerView.ViewHolder {

    public ImageView imageRssItem;
    public TextView txtTileRssItem;
    public LinearLayout lineItemVideo;

    public VideoGridHolder(@NonNull View itemView) {
        super(itemView);
        imageRssItem = itemView.findViewById(R.id.imgRssItemGrid);
        txtTileRssItem = itemView.findViewById(R.id.txtTitleRssItemGrid);
        txtTileRssItem.setTypeface(txtTileRssItem.getTypeface(), Typeface.BOLD);
        lineItemVideo = itemView.findViewById(R.id.lineItemVideo);
        // The width fills the cell. LinearLayout params require the image's parent to be a
        // LinearLayout, and they replace the margins from the layout file.
        LinearLayout.LayoutParams deminImage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) itemView.getContext().getResources().getDimension(R.dimen.heght_item_deatailVideo));
        imageRssItem.setLayoutParams(deminImage);
    }
}
