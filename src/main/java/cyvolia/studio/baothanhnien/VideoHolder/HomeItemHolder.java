/*
 * Holds the views of a block that shows one main card with image, title, time, description,
 * category header and source, plus four smaller child cards, each with an image and a title. All
 * lookups and styling happen once, in the constructor. Titles and header texts are made bold, the
 * source text italic, the main image gets the height_item_root height, and the four child images
 * share one height taken from height_item_child plus 100 pixels. On bind, the adapter then only
 * sets content on these public fields.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

public class HomeItemHolder extends RecyclerView.ViewHolder {

    /**
     * Five cards: one main card and four child slots, numbered 1 to 4 to match the image and title
     * fields with the same numbers.
     */
    public CardView cvItemMainRoot, cvItemChild1, cvItemChild2, cvItemChild3, cvItemChild4;
    public ImageView imgHomeRoot, imgHomeChild1, imgHomeChild2, imgHomeChild3, imgHomeChild4,imgLogoWeb;
    public TextViewCustom txtTitleHomeRoot, txtTimePublish, txtXemThem, txtDescriptionHomeRoot, txtHeadCate;
    public TextViewCustom txtTitleHomeChild1, txtTitleHomeChild2, txtTitleHomeChild3, txtTitleHomeChild4, txtSourceWeb;
    public RelativeLayout relaHeaderItemMain;

    public HomeItemHolder(@NonNull View itemView) {
        super(itemView);
        cvItemMainRoot = itemView.findViewById(R.id.cvItemMainRoot);
        cvItemChild1 = itemView.findViewById(R.id.cvItemChild1);
        cvItemChild2 = itemView.findViewById(R.id.cvItemChild2);
        cvItemChild3 = itemView.findViewById(R.id.cvItemChild3);
        cvItemChild4 = itemView.findViewById(R.id.cvItemChild4);

        imgHomeRoot = itemView.findViewById(R.id.imgHomeRoot);
        relaHeaderItemMain = itemView.findViewById(R.id.relaHeaderItemMain);
        // LinearLayout params need imgHomeRoot's parent to be a LinearLayout; the main image is
        // fixed at the truncated height_item_root pixels.
        LinearLayout.LayoutParams deminImgMain = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) itemView.getContext().getResources().getDimension(R.dimen.height_item_root));
        imgHomeRoot.setLayoutParams(deminImgMain);

        txtSourceWeb = itemView.findViewById(R.id.txtSourceWeb);
        txtSourceWeb.setTypeface(txtSourceWeb.getTypeface(), Typeface.ITALIC);
        txtTitleHomeRoot = itemView.findViewById(R.id.txtTitleHomeRoot);
        txtTimePublish = itemView.findViewById(R.id.txtTimePublish);
        txtXemThem = itemView.findViewById(R.id.txtXemThem);
        // setBoldText dereferences its argument, so each field must be assigned before it is
        // passed; styling a view before its findViewById line would throw.
        setBoldText(txtXemThem);
        setBoldText(txtTitleHomeRoot);
        txtDescriptionHomeRoot = itemView.findViewById(R.id.txtDescriptionHomeRoot);
        txtHeadCate = itemView.findViewById(R.id.txtHeadCate);
        setBoldText(txtHeadCate);

        imgLogoWeb = itemView.findViewById(R.id.imgLogoWeb);

        imgHomeChild1 = itemView.findViewById(R.id.imgHomeChild1);
        imgHomeChild2 = itemView.findViewById(R.id.imgHomeChild2);
        imgHomeChild3 = itemView.findViewById(R.id.imgHomeChild3);
        imgHomeChild4 = itemView.findViewById(R.id.imgHomeChild4);
        // The 100 is raw pixels added after truncation, so on every density the child images are
        // 100 px taller than the dimension: 180.4 gives 180 + 100 = 280. One params object is set
        // on all four child images, so they share the same height.
        LinearLayout.LayoutParams demenChild = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , (int) itemView.getContext().getResources().getDimension(R.dimen.height_item_child) + 100);
        imgHomeChild1.setLayoutParams(demenChild);
        imgHomeChild2.setLayoutParams(demenChild);
        imgHomeChild3.setLayoutParams(demenChild);
        imgHomeChild4.setLayoutParams(demenChild);

        txtTitleHomeChild1 = itemView.findViewById(R.id.txtTitleHomeChild1);
        setBoldText(txtTitleHomeChild1);
        txtTitleHomeChild2 = itemView.findViewById(R.id.txtTitleHomeChild2);
        setBoldText(txtTitleHomeChild2);
        txtTitleHomeChild3 = itemView.findViewById(R.id.txtTitleHomeChild3);
        setBoldText(txtTitleHomeChild3);
        txtTitleHomeChild4 = itemView.findViewById(R.id.txtTitleHomeChild4);
        setBoldText(txtTitleHomeChild4);

    }

    /**
     * Called seven times from the constructor. It keeps the view's own font family and adds bold,
     * and a null argument throws.
     */
    private void setBoldText(TextViewCustom txt) {
        txt.setTypeface(txt.getTypeface(), Typeface.BOLD);
    }

}
