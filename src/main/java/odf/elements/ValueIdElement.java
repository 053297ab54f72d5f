/*
 * Carries an unsigned 32-bit value and an int id taken from the attributes of an XML element, and
 * writes them back as an element that has attributes only. readContent fills the two fields and
 * then skips every child until it reaches the type-15 node that has the parent's local name.
 * writeContent always writes the value and writes the id only when it is non-zero.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ValueIdElement extends ElementBase {

    public static final AttributeNames attributeNames;

    static {
        // Each key is matched against the attribute's local name and then against the result of
        // resolvePrefixedName. Index 0 feeds value and index 1 feeds id.
        attributeNames = new AttributeNames(
                new String[] { "w_Val", "w_Id" });
    }

    public long value;
    public int id;

    public ValueIdElement(XmlReader xmlReader) {
        // id is cleared before reading, and a new object already holds 0 in value, so both stay 0
        // when their attributes are absent.
        this.id = 0;
        readContent(xmlReader);
    }

    public ValueIdElement() {
        initialize();
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String parentName = xmlReader.getLocalName();

        boolean processed;

        while (xmlReader.hasNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getAttributeName())) {

                processed = true;
                int index0 = attributeNames.indexOf(xmlReader.getAttributeLocalName());

                switch (index0) {
                    case 0:
                        // Masking keeps the low 32 bits as a non-negative long; for example, a
                        // parsed -1 becomes 4294967295.
                        this.value = XmlValues.parseUnsignedInt(xmlReader.readString()) & 0xFFFFFFFFL;
                        break;
                    case 1:
                        // id is stored as a plain int with no masking, unlike value.
                        this.id = XmlValues.parseInt(xmlReader.readString());
                        break;
                    default:
                        processed = false;
                        break;
                }
                if (!processed) {
                    int index1 = attributeNames.indexOf(resolvePrefixedName(xmlReader));

                    switch (index1) {
                        case 0:
                            this.value = XmlValues.parseUnsignedInt(xmlReader.readString()) & 0xFFFFFFFFL;
                            break;
                        case 1:
                            this.id = XmlValues.parseInt(xmlReader.readString());
                            break;
                    }
                }
            }
        }

        xmlReader.moveToContent();

        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after a skipped element the reader already stands on the next node
        for (processed = false; processed && !xmlReader.isAtEnd() || xmlReader.readNext(); ) {
            if (xmlReader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(xmlReader.getLocalName(), parentName)) {
                return;
            }
            if (xmlReader.getNodeType() != 1) {
                processed = false;
            } else {
                attributeNames.indexOf(xmlReader.getLocalName());
                xmlReader.skipElement();
                processed = true;

            }
        }
    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespaceUri, localName, null);
        // val is written even when value is 0, while id is left out when it is 0, so an id of 0
        // and a missing id produce the same output.
        xmlWriter.writeAttribute("w:val", XmlValues.formatUnsigned(this.value));

        if (this.id != 0) {
            xmlWriter.writeAttribute("w:id", XmlValues.formatInt(this.id));
        }
        xmlWriter.writeEndElement(false);

    }

    @Override
    public void setDefaults() {
        this.id = 0;
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
