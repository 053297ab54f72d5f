/*
 * Holds an ordered list of numeric point children read from one XML element and writes them back
 * in the same order. The reader constructor first gives the list a fresh empty array through
 * setDefaults. readContent then walks the children up to the matching end tag, appending one
 * NumericPointElement per "adj" child and skipping any other child whole. writeContent emits the
 * start tag with the caller's prefix and name, then each point as dgm:adj, then the end tag.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AdjustListElement extends ElementBase {
    /**
     * Filled in document order by readContent; setDefaults must run before reading, or appending
     * would hit a null array.
     */
    public ResizableArray<NumericPointElement> adjustments;
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(new String[]{"adj"});

    public AdjustListElement(XmlReader xmlElementReader) {
        setDefaults();
        readContent(xmlElementReader);
    }

    @Override
    public void readContent(XmlReader elementReader) {
        final var elementName = elementReader.getLocalName();
        // A self-closing element has no children, so the list stays empty.
        if (elementReader.isEmptyElement()) {
            return;
        }
        // set when the last child element was passed over with skip()
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !elementReader.isEof() || elementReader.advance())
                && (elementReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(elementReader.getLocalName(), elementName))) {
            skipped = false;
            if (elementReader.getNodeType() != 1) {
                continue;
            }
            final int index = ATTRIBUTE_NAMES.indexOf(elementReader.getLocalName());
            // Only the single registered name "adj" gives index 0; every other child name gives a
            // different index and is skipped.
            if (index == 0) {
                final var value = new NumericPointElement(elementReader);
                adjustments.appendItem(value);
            } else {
                // skip moves past the whole unknown subtree and leaves the reader on the following
                // node, so the loop must not advance again; the flag makes the next test check
                // isEof instead.
                elementReader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(final String fragmentPrefix, final OoxmlRelationshipWriter elementWriter,
                             final String fragmentLocalName) {
        elementWriter.writeStartElement(fragmentPrefix, fragmentLocalName, null);
        for (final var adjustment : adjustments) {
            adjustment.writeContent("dgm", elementWriter, "adj");
        }
        elementWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        adjustments = new ResizableArray<>();
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }
}
