/*
 * Reads a hyperlink element's five attributes into string fields, skipping any child content, and
 * writes them back. When an r:id has to be written and the writer has no prefix bound for the
 * relationships namespace, it also adds that namespace declaration. Except for ref, an attribute
 * is written only when its field is non-null.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class HyperlinkElement2 extends ElementBase {

    
    /**
     * The index order matches the case numbers in both switches of readContent. "r:id" is matched
     * against the literal name first and against resolvePrefixedName's result second.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
            "ref", "r:id", "location", "tooltip", "display");

    
    public String ref;
    public String rId;
    public String location;
    public String tooltip;
    public String display;

    // ---- Lifecycle ----
    public HyperlinkElement2(XmlReader xmlReader) {
        readContent(xmlReader);
    }

    public HyperlinkElement2() {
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
        // Remembered so that the skip loop below ends on this element's own type-15 event.
        String elementEnd = xmlReader.getElementName();

        // Attributes
        while (xmlReader.nextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;

            // Direct match on the literal name. Unmatched names fall through with handled still
            // false.
            switch (ATTRIBUTE_NAMES.lookup(xmlReader.getAttributeName())) {
                case 0:
                    ref = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 1:
                    rId = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 2:
                    location = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 3:
                    tooltip = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 4:
                    display = xmlReader.getAttributeValue();
                    handled = true;
                    break;
            }

            if (!handled) {
                // Retry with the name from resolvePrefixedName. Names that are still unknown are
                // dropped.
                switch (ATTRIBUTE_NAMES.lookup(resolvePrefixedName(xmlReader))) {
                    case 0: ref = xmlReader.getAttributeValue(); break;
                    case 1: rId = xmlReader.getAttributeValue(); break;
                    case 2: location = xmlReader.getAttributeValue(); break;
                    case 3: tooltip = xmlReader.getAttributeValue(); break;
                    case 4: display = xmlReader.getAttributeValue(); break;
                }
            }
        }

        // Child elements are skipped up to the closing tag of this element
        xmlReader.finishAttributes();
        if (xmlReader.isEmptyElement()) return;
        boolean skipped = false;

        // After a skip, next() is called only when needsAdvance says so; otherwise the current
        // event is checked again. Non-type-1 events reset skipped so that the following turn
        // advances.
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

        // ref is written whatever its value, unlike the optional attributes below.
        relWriter.writeAttribute("ref", ref);

        if (rId != null) {
            // The xmlns:r declaration is emitted only when lookupPrefix finds no prefix for the
            // relationships namespace URI, so it is not declared again where one is already in
            // scope. The attribute that follows is always written with the literal r prefix.
            if (relWriter.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                relWriter.writeMappedAttribute("xmlns", "r", null,
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            relWriter.writeAttribute("r:id", rId);
        }

        if (location != null) {
            relWriter.writeAttribute("location", location);
        }
        if (tooltip != null) {
            relWriter.writeAttribute("tooltip", tooltip);
        }
        if (display != null) {
            relWriter.writeAttribute("display", display);
        }

        relWriter.endElement(false);
    }
}
