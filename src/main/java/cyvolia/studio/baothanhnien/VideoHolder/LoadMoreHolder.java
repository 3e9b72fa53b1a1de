/*
 * Keeps the ProgressWheel found by id pwLoadmore in a RecyclerView row, looked up once so the
 * adapter can reach it on each bind without searching the view tree.
 */
package cyvolia.studio.baothanhnien.VideoHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Widget.ProgressBar.ProgressWheel;

public class LoadMoreHolder extends RecyclerView.ViewHolder {
    public ProgressWheel progressWheel;
    public LoadMoreHolder(View itemView) {
        super(itemView);
        progressWheel = itemView.findViewById(R.id.pwLoadmore);
    }
}
