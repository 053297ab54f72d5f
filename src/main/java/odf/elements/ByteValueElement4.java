/*
 * Holds one byte read from a "val" attribute and writes it back as an element that carries that
 * attribute. The reader constructor presets 30, and readContent then overwrites it from the input.
 * writeContent leaves the attribute out whenever the byte is still 30. Child elements of the input
 * are skipped, not stored.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ByteValueElement4 extends ElementBase {
    public static final AttributeNames attributeNames = new AttributeNames("val");

    public byte value;

    @Override
    public void writeContent(String elementName, OoxmlRelationshipWriter writer, String textName) {
        writer.startElement(elementName, textName, null);
        // The mask compares the byte as unsigned, and since 30 is below 128 the test works the
        // same as value != 30. Example: reading val="30" and writing it back gives an element with
        // no val attribute.
        if ((value & 255) != 30) {
            writer.writeAttribute("val", XmlValues.formatByte(value));
        }
        writer.endElement(false);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        value = (byte) 30;
    }

    @Override
    public void initHandlers() {
    }

    public ByteValueElement4(XmlReader reader) {
        // Preset before reading, so a missing val attribute leaves 30, which writeContent then
        // omits.
        value = (byte) 30;
        readContent(reader);
    }

    public ByteValueElement4() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        boolean attrHandled;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            attrHandled = false;
            switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
                case 0: {
                    value = XmlValues.parseByte(reader.getValue());
                    attrHandled = true;
                    break;
                }
            }

            if (!attrHandled) {
                // Runs only for attributes whose local name did not match. It looks up the name
                // that resolvePrefixedName returns, so a val reachable only in that form is still
                // read.
                int i = attributeNames.indexOf(resolvePrefixedName(reader));
                switch (i) {
                    case 0: {
                        value = XmlValues.parseByte(reader.getValue());
                        break;
                    }
                }
            }
        }
        reader.finishStartTag();

        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element
        boolean complete = false;
        while ((complete && !reader.isEof() || reader.hasChildren()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            complete = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped, even
                // one named val; only the attribute is kept.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skipElement();
                        complete = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Empty abstract type that adds no members to MemberInfoBase.
     */
    public static abstract class ElementBase extends MemberInfoBase {
    }
}
