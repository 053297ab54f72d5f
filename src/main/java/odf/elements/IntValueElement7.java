/*
 * Holds one integer taken from a val attribute, with 5 as the default. readContent reads the
 * attributes and then skips every child element up to this element's end tag, and writeContent
 * writes an element with no children that carries val only when the value is not 5.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IntValueElement7 extends ElementBase {
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("val");
    public int value;

    public IntValueElement7(XmlReader reader) {
        // Set before reading so that an element without a val attribute keeps 5.
        this.value = 5;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            // The reader reports namespace declarations as attributes; they are ignored.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            boolean readAttr = false;
            // Matched first by the name as written, which may carry a prefix; when several
            // attributes match, the last one read wins.
            if (ATTRIBUTE_NAMES.indexOf(reader.getName()) == 0) {
                this.value = XmlValues.parseInt32(reader.getValue());
                readAttr = true;
            }
            // fall back to the namespace-resolved attribute name
            if (!readAttr && ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)) == 0) {
                this.value = XmlValues.parseInt32(reader.getValue());
            }
        }
        // Moves the reader back from the last attribute to the element itself, which
        // isEmptyElement and the read loop need.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        // node type 1 is an element start, 15 an element end
        while (((skipRead && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
            skipRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
            // Each child element is skipped with its whole subtree; this element keeps no child
            // content.
            reader.skip();
            skipRead = true;
        }
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter writer, String name2) {
        writer.writeStartElement(name, name2, null);
        int value = this.value;
        // val is written only when it differs from 5, the value the constructor and
        // setDefaults assign. For example, 7 is written and 5 is omitted.
        if (value != 5) {
            writer.writeAttribute("val", XmlValues.formatInt(value));
        }
        writer.writeEndElement(false);
    }

    public IntValueElement7() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.value = 5;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public static abstract class IntValueElementFactory extends MemberInfoBase {
    }
}
