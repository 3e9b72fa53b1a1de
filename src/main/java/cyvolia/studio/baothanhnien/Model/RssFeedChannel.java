package cyvolia.studio.baothanhnien.Model;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;

/**
 * The channel of an RSS feed; only its items are read.
 */
@Root(name = "channel", strict = false)
public class RssFeedChannel {
    @ElementList(entry = "item", inline = true, required = false)
    private ArrayList<RssFeedItem> itemList;

    /**
     * A feed without items gives an empty list.
     */
    public ArrayList<RssFeedItem> getItemList() {
        return itemList != null ? itemList : new ArrayList<RssFeedItem>();
    }
}
