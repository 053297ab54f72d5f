/*
 * Reads a container whose pivotCache children each become a LayoutStyle, kept in document order,
 * and writes them back under the container's own prefix and name. setDefaults runs before
 * readContent in the reader constructor because readContent appends to the list it creates.
 * Elements with other local names are skipped and not written back; a self-closing container
 * leaves the list empty.
 */
package odf.elements;

import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class PivotCacheList extends ElementBase
{
    /**
     * "pivotCache" must stay at position 0 to line up with case 0 in readContent.
     */
    public static final AttributeNames pivotCacheName;

    /**
     * Items in document order, written back in the same order.
     */
    public ResizableArray<LayoutStyle> pivotCaches;

    public PivotCacheList(final XmlReader cxReader) {
        this.setDefaults();
        this.readContent(cxReader);
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter cxWriter, final String name) {
        // Every child is written as ssml:pivotCache regardless of the prefix passed for the
        // container.
        cxWriter.writeStartElement(prefix, name, null);
        final ResizableArray.ListEnumerator<LayoutStyle> cxIterator = this.pivotCaches.iterator();
        try {
            while (cxIterator.hasNext()) {
                final LayoutStyle item = cxIterator.next();
                item.writeContent("ssml", cxWriter, "pivotCache");
            }
        }
        finally {
            Disposable.class.isInstance(cxIterator);
        }
        cxWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        this.pivotCaches = new ResizableArray<LayoutStyle>();
    }

    @Override
    public void readContent(final XmlReader cxReader) {
        // The starting element's name, used to stop at the matching type 15 node.
        final String endTagName = cxReader.getLocalName();
        if (cxReader.isEmptyElement()) {
            return;
        }
        boolean handled = false;
        boolean skipped = false;
        // after a skip the reader already stands on the next node
        while ((skipped && !cxReader.isEof()) || cxReader.read()) {
            if (cxReader.getNodeType() == 15 && StringUtils.equalsNullSafe(cxReader.getLocalName(), endTagName)) {
                break;
            }
            skipped = false;
            // Only type 1 nodes are examined; others are stepped over.
            if (cxReader.getNodeType() != 1) {
                continue;
            }
            handled = false;
            switch (PivotCacheList.pivotCacheName.indexOf(cxReader.getLocalName())) {
                case 0: {
                    // LayoutStyle reads its element from the reader, after which the loop reads
                    // the next node.
                    final LayoutStyle item = new LayoutStyle(cxReader);
                    this.pivotCaches.appendItem(item);
                    handled = true;
                    break;
                }
            }
            if (handled) {
                continue;
            }
            // An unknown child is skipped; skipped makes the loop test the current node instead of
            // reading past it.
            cxReader.skip();
            skipped = true;
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        pivotCacheName = new AttributeNames("pivotCache");
    }

    /**
     * No members of its own; anything it offers is inherited from MemberInfoBase.
     */
    public abstract static class PivotCacheListBase extends MemberInfoBase
    {
    }
}
