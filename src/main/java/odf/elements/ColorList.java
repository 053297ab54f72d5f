/*
 * Reads a container element whose rgbColor children become RgbColorElement objects, kept in
 * document order, and writes them back out under the same container. The reader constructor calls
 * setDefaults before readContent because readContent appends to the list that setDefaults creates.
 * Child elements with any other local name are skipped on read, so they are not written back.
 */
package odf.elements;

import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class ColorList extends ElementBase
{
    /**
     * Child lookup table; the switch in readContent relies on "rgbColor" sitting at position 0.
     */
    public static final AttributeNames rgbColorName;

    /**
     * readContent appends to this list and writeContent emits its items in that same order.
     */
    public ResizableArray<RgbColorElement> colors;

    public ColorList(final XmlReader cxReader) {
        this.setDefaults();
        this.readContent(cxReader);
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter cxWriter, final String name) {
        // The container takes the caller's prefix and name, but each child is always written as
        // ssml:rgbColor, whatever prefix was passed.
        cxWriter.writeStartElement(prefix, name, null);
        final ResizableArray.ListEnumerator<RgbColorElement> cxIterator = this.colors.iterator();
        try {
            while (cxIterator.hasNext()) {
                final RgbColorElement item = cxIterator.next();
                item.writeContent("ssml", cxWriter, "rgbColor");
            }
        }
        finally {
            Disposable.class.isInstance(cxIterator);
        }
        cxWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        this.colors = new ResizableArray<RgbColorElement>();
    }

    @Override
    public void readContent(final XmlReader cxReader) {
        // Captured before the reader moves on; the loop stops at the type 15 node that carries
        // this same local name.
        final String endTagName = cxReader.getLocalName();
        // A self-closing container has no children, so the list stays empty.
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
            // Nodes whose type is not 1, such as text or whitespace, are passed over without a
            // skip.
            if (cxReader.getNodeType() != 1) {
                continue;
            }
            handled = false;
            switch (ColorList.rgbColorName.indexOf(cxReader.getLocalName())) {
                case 0: {
                    // The child constructor reads from the current reader position, and the loop's
                    // next read continues after it.
                    final RgbColorElement color = new RgbColorElement(cxReader);
                    this.colors.appendItem(color);
                    handled = true;
                    break;
                }
            }
            if (handled) {
                continue;
            }
            // An unrecognised element is skipped whole; the flag makes the loop test the node the
            // reader now stands on instead of reading past it.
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
        rgbColorName = new AttributeNames("rgbColor");
    }
}
