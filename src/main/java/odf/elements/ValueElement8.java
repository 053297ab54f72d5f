/*
 * Reads one integer attribute from an element into value, skipping any child content, and writes
 * the element back with that number as w:val.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ValueElement8 extends ElementBase {

   
    /**
     * Single-entry table. Case 0 matches "w_Val", tried first against the literal attribute name
     * and then against resolvePrefixedName's result.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("w_Val");

    
    /**
     * With the reader constructor, this stays 0 when no matching attribute is found. writeContent
     * writes it in every case, so w:val="0" is emitted.
     */
    public int value;

    // ---- Lifecycle ----
    public ValueElement8(XmlReader xmlReader) {
        readContent(xmlReader);
    }

    public ValueElement8() {
        initialize();
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elementEnd = xmlReader.getElementName();

        // Attributes
        while (xmlReader.nextAttribute()) {
            // Namespace declarations are skipped before the lookup.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;

            switch (ATTRIBUTE_NAMES.lookup(xmlReader.getAttributeName())) {
                case 0:
                    value = XmlValues.parseInt(xmlReader.getAttributeValue());
                    handled = true;
                    break;
            }

            if (!handled) {
                switch (ATTRIBUTE_NAMES.lookup(resolvePrefixedName(xmlReader))) {
                    case 0:
                        value = XmlValues.parseInt(xmlReader.getAttributeValue());
                        break;
                }
            }
        }

        // Child elements are skipped up to the closing tag of this element
        xmlReader.finishAttributes();
        if (xmlReader.isEmptyElement()) return;
        boolean skipped = false;

        // next() is called unless a child was just skipped and needsAdvance reports no advance is
        // needed. The loop stops at a type-15 event carrying this element's captured name.
        while (((skipped && !xmlReader.needsAdvance()) || xmlReader.next())
                && (xmlReader.getEventType() != 15
                        || !StringUtils.equalsNullSafe(xmlReader.getElementName(), elementEnd))) {
            if (xmlReader.getEventType() != 1) {
                skipped = false;
                continue;
            }
            ATTRIBUTE_NAMES.lookup(xmlReader.getElementName());
            xmlReader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter relWriter, String elementTag) {
        relWriter.startElement(namespacePrefix, elementTag, null);

        // Written unconditionally, formatted through XmlValues.formatInt, unlike the optional
        // attributes of the other elements here.
        relWriter.writeAttribute("w:val", XmlValues.formatInt(value));

        relWriter.endElement(false);
    }
}
