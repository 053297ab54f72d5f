/*
 * Reads and writes one element with an unsigned-short val attribute that defaults to 75.
 * Attributes are parsed first and any children are skipped. On write, val appears only when it
 * differs from 75, so the default is implied by its absence.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PercentageValue extends ElementBase {
    public int value;

    public static final AttributeNames attributeNames = new AttributeNames("val");

    public PercentageValue(XmlReader reader) {
        // Set before reading so that an element with no val attribute ends with 75, the same value
        // that writeContent treats as absent.
        this.value = 75;
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getElementName();

        while(reader.moveNextAttribute()) {
            boolean ignoreAttribute = false;
            String attriName = reader.getAttributeName();
            if ("xmlns".equals(attriName)) {
                continue;
            }

            switch(attributeNames.indexOf(reader.getAttributeLocalName())) {
            case 0:
                this.value = XmlValues.parseUnsignedShort(reader.getAttributeValue());
                ignoreAttribute = true;
                break;
            default:
                break;
            }

            // fall back to the prefixed attribute name
            if (!ignoreAttribute) {
                switch(attributeNames.indexOf(resolvePrefixedName(reader))) {
                case 0:
                    this.value = XmlValues.parseUnsignedShort(reader.getAttributeValue());
                }
            }
        }

        reader.skipToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        nextNode:
        while(true) {
            // The loop runs until a type 15 node named like the opening element, and each type 1
            // child in between is skipped.
            for (boolean finishedReading = false;
                    (finishedReading && !reader.isFinished() || reader.hasChildren())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), localName));
                    finishedReading = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                attributeNames.indexOf(reader.getElementName());
                reader.skipElement();
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String start) {
        writer.startElement(prefix, start, null);

        // Only the low 16 bits are compared. Both 75 and 65611 omit val, while 100 writes
        // val="100".
        if ((this.value & '\uffff') != 75) {
            writer.writeAttribute("val", XmlValues.formatUnsigned(this.value));
        }

        writer.endElement(false);
    }

    public PercentageValue() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // Must match the 75 preset in the reader constructor and the omit test in writeContent.
        this.value = 75;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public abstract static class PercentageValueBase extends MemberInfoBase {
    }
}
