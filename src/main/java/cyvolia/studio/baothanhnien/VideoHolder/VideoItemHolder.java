/*
 * Holds a row made of a card, a bold text and a next icon. In the constructor it gives the card
 * full width, content height and four margins read from dimension resources.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

public class VideoItemHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextViewCustom txtXemVideo;
    public ImageView imgIconNext;


    public VideoItemHolder(@NonNull View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.cvItemVideoMain);
        txtXemVideo = itemView.findViewById(R.id.txtXemVideo);
        txtXemVideo.setTypeface(txtXemVideo.getTypeface(), Typeface.BOLD);
        imgIconNext = itemView.findViewById(R.id.imgIconNext);
        // The height follows the card's content. RelativeLayout params require the card's parent
        // to be a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each margin is a float pixel value truncated to an int, so 12.75 becomes 12. These
        // margins replace any set on the card in the layout file.
        params.setMargins((int) itemView.getContext().getResources().getDimension(R.dimen.marginLeft_ItemMain),
                (int) itemView.getContext().getResources().getDimension(R.dimen.marginTop_ItemMain),
                (int) itemView.getContext().getResources().getDimension(R.dimen.marginRight_ItemMain),
                (int) itemView.getContext().getResources().getDimension(R.dimen.marginBottom_ItemMain));
        cardView.setLayoutParams(params);
    }
}
