/*
 * Holds the views of one RSS item row: the item image, a site logo, the title, description and
 * source texts, and the RelativeLayout that wraps the row. The constructor makes the title bold
 * and the source italic, then fixes the item image height to the height_item_root dimension.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Utilities.Cons;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

public class DeatailCateHolder extends RecyclerView.ViewHolder {
    public ImageView imageRssItem,imageLogoWeb;
    public TextViewCustom txtTileRssItem,txtDescription,txtSourceWeb;
    public RelativeLayout relaItemCate;

    public DeatailCateHolder(@NonNull View itemView) {
        super(itemView);
        imageRssItem = itemView.findViewById(R.id.imgRssItem);
        imageLogoWeb = itemView.findViewById(R.id.imgLogoWeb);
        txtTileRssItem = itemView.findViewById(R.id.txtTitleRssItem);
        // Passing the view's current typeface keeps its font family and adds only the bold style;
        // passing null instead would fall back to the default family.
        txtTileRssItem.setTypeface(txtTileRssItem.getTypeface(), Typeface.BOLD);
        txtDescription = itemView.findViewById(R.id.txtDescription);
        relaItemCate = itemView.findViewById(R.id.relaItemCate);
        txtSourceWeb = itemView.findViewById(R.id.txtSourceWeb);
        txtSourceWeb.setTypeface(txtSourceWeb.getTypeface(), Typeface.ITALIC);

        int heightBitmap = Cons.HeightScreen/itemView.getContext().getResources().getInteger(R.integer.height_ItemDeatailCate);
        // RelativeLayout params require imgRssItem's parent to be a RelativeLayout. They also
        // replace the size and margins from the layout file with full width and the truncated
        // height_item_root pixels.
        RelativeLayout.LayoutParams deminImage = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemView.getContext().getResources().getDimension(R.dimen.height_item_root));

        imageRssItem.setLayoutParams(deminImage);
    }
}
