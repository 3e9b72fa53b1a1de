/*
 * Declares one callback method, onLoadMore, with no arguments and no result.
 */
package cyvolia.studio.baothanhnien.Adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
