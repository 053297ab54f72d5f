/*
 * Tracks the active paragraph for an owner that must be an HtmlExporter. When that paragraph is
 * cleared, it closes the current node of the exporter's HTML builder and resets the state to 0 and
 * the active item to null. Any other paragraph is ignored.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class SelectionTracker {
    public Taggable owner;
    public int state;
    public Paragraph activeItem;
    public ListWriter host;

    public SelectionTracker(Taggable owner, ListWriter host) {
        this.owner = owner;
        this.host = host;
    }

    public final void onItemCleared(Paragraph item) {
        if (item == this.activeItem) {
            HtmlExporter owner = (HtmlExporter) this.owner;
            DocumentBuilder2 builder = owner.htmlWriter;
            StringUtils2.equalsNullSafe(builder.currentNode.tagName, "div");
            builder.closeNode();
            this.state = 0;
            this.activeItem = null;
        }
    }
}
