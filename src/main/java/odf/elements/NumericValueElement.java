/*
 * Holds one double read from a val attribute. The reader constructor sets the value to NaN before
 * reading, so NaN marks an element that had no val. readContent parses val with parseDouble, then
 * skips any children up to the end tag with the same local name. writeContent always writes val
 * through XmlValues.formatDouble, so a NaN value goes to the formatter too.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumericValueElement extends ElementBase {
    public double value;
    public static final AttributeNames ATTRIBUTES = new AttributeNames("val");

    public NumericValueElement(XmlReader reader) {
        this.value = Double.NaN;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getLocalName();
        boolean isFullName;
        while (xmlReader.moveNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeLocalName())) {
                continue;
            }
            isFullName = false;
            // ATTRIBUTES has a single entry, so index 0 is the only possible match and every other
            // attribute is ignored.
            if (ATTRIBUTES.indexOf(xmlReader.getAttributeFullName()) == 0) {
                this.value = parseDouble(xmlReader.readText());
                isFullName = true;
            }
            if (!isFullName && ATTRIBUTES.indexOf(resolvePrefixedName(xmlReader)) == 0) {
                this.value = parseDouble(xmlReader.readText());
            }
        }
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // child elements (event 1) are skipped until the end tag (event 15) of this element
        boolean skipped = false;
        // After skipElement the reader is already on the next node, so the flag avoids a second
        // advance.
        while ((skipped && !xmlReader.isEof() || xmlReader.advance())
                && (xmlReader.getEventType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
            skipped = false;
            if (xmlReader.getEventType() != 1) {
                continue;
            }
            ATTRIBUTES.indexOf(xmlReader.getLocalName());
            xmlReader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void writeContent(final String namespace, final OoxmlRelationshipWriter relationshipWriter, final String s) {
        relationshipWriter.writeStartElement(namespace, s, null);
        relationshipWriter.writeAttribute("val", XmlValues.formatDouble(value));
        relationshipWriter.finishElement(false);
    }

    public NumericValueElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // This is the same NaN the reader constructor starts from, so both construction paths
        // begin with no value.
        value = Double.NaN;
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
