package cyvolia.studio.baothanhnien.Model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An RSS 2.0 document as the XML converter reads it: the root element and its one channel.
 */
@Root(name = "rss", strict = false)
public class RssFeed {
    @Element(name = "channel")
    private RssFeedChannel channel;

    public RssFeedChannel getChannel() {
        return channel;
    }
}
