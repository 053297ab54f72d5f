/*
 * Reads and writes an element with an unsigned idx attribute and a text value. Reading takes idx,
 * then the value of the single node after the start tag as the text. Writing puts out idx and that
 * text inside the element named by the caller.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IndexEntry3 extends ElementBase {
    public static final AttributeNames attributeNames = new AttributeNames("idx");
    public long index;
    public String text;

    public IndexEntry3(final XmlReader reader) {
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        reader.getName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            if (attributeNames.indexOf(reader.getAttributeName()) == 0) {
                // Masked into the range 0 to 4294967295. A missing idx leaves index at 0.
                this.index = (0xFFFFFFFFL & XmlValues.parseUnsignedInt(reader.getValue()));
                handled = true;
            }
            if (handled) {
                continue;
            }
            if (attributeNames.indexOf(resolvePrefixedName(reader)) != 0) {
                continue;
            }
            this.index = (0xFFFFFFFFL & XmlValues.parseUnsignedInt(reader.getValue()));
        }
        reader.moveToContent();
        // For an empty element the text stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        // Moves forward exactly one node and takes its value. The reader stays on that node and
        // does not move on to the closing tag.
        reader.readNext();
        this.text = reader.getValue();
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // idx is always written, as 0 if it was never set. The text follows as it is.
        writer.writeAttribute("idx", XmlValues.formatUnsigned(this.index));
        writer.writeText(this.text);
        writer.writeEnd(false);
    }

    public IndexEntry3() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public abstract static class AbstractPart extends MemberInfoBase {
    }
}
