/*
 * Holds the views of a single-item row: a card with a main image, a bold title, an italic site
 * text, a site logo and a description text, each found by id once. The main image height is set in
 * code from height_item_root, the same value HomeItemHolder gives its main image.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

public class SingleItemHolder extends RecyclerView.ViewHolder {

    public CardView cvItemMainRoot;
    public ImageView imgHomeRoot, imgLogoWeb;
    public TextViewCustom txtTitleHomeRoot, txtWeb,txtDescriptionAdLocal;

    public SingleItemHolder(View itemView) {
        super(itemView);

        txtDescriptionAdLocal = itemView.findViewById(R.id.txtDescriptionAdLocal);
        cvItemMainRoot = itemView.findViewById(R.id.cvSingleItemMainRoot);

        imgHomeRoot = itemView.findViewById(R.id.imgHomeRoot);
        txtWeb = itemView.findViewById(R.id.txtWeb);
        // LinearLayout params require imgHomeRoot's parent to be a LinearLayout. The float pixel
        // size is truncated, so 240.6 becomes 240.
        LinearLayout.LayoutParams deminImgMain = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) itemView.getContext().getResources().getDimension(R.dimen.height_item_root));
        imgHomeRoot.setLayoutParams(deminImgMain);

        txtTitleHomeRoot = itemView.findViewById(R.id.txtTitleHomeRoot);
        setBoldText(txtTitleHomeRoot);
        imgLogoWeb = itemView.findViewById(R.id.imgLogoWeb);
        txtWeb.setTypeface(txtWeb.getTypeface(), Typeface.ITALIC);


    }

    /**
     * Keeps the view's font family and adds bold; it is used once, for the title.
     */
    private void setBoldText(TextViewCustom txt) {
        txt.setTypeface(txt.getTypeface(), Typeface.BOLD);
    }

}
