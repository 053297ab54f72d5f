/*
 * Holds the w:displayText and w:value attributes of one element. readContent matches each
 * attribute by its full name, falling back to the prefix-resolved name, and then skips child
 * elements until the end tag with the same local name. writeContent emits one empty element and
 * leaves out each attribute whose field is null. Nothing assigns defaults, so an attribute that is
 * absent on input stays absent on output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DisplayTextElement extends ElementBase {
    public String displayText;
    public String value;
    public static final AttributeNames ATTRIBUTES = new AttributeNames("w:displayText", "w:value");

    public DisplayTextElement(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        // The local name is used, so the end tag is matched regardless of its prefix.
        String elementName = xmlReader.getLocalName();
        boolean isFullName;
        while (xmlReader.moveNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeLocalName())) {
                continue;
            }
            isFullName = true;
            // The case numbers follow the ATTRIBUTES order: 0 is w:displayText and 1 is w:value. A
            // later duplicate attribute overwrites an earlier one.
            switch (ATTRIBUTES.indexOf(xmlReader.getAttributeFullName())) {
                case 0:
                    this.displayText = xmlReader.readText();
                    break;
                case 1:
                    this.value = xmlReader.readText();
                    break;
                default:
                    isFullName = false;
            }
            if (!isFullName) {
                // fall back to the name with its resolved prefix
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(xmlReader))) {
                    case 0:
                        this.displayText = xmlReader.readText();
                        break;
                    case 1:
                        this.value = xmlReader.readText();
                        break;
                    default:
                        break;
                }
            }
        }
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // child elements (event 1) are skipped until the end tag (event 15) of this element
        boolean skipped = false;
        // Once skipElement has run, the reader already sits on the following node, so the flag
        // makes the loop examine it without advancing again.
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
        // Example: an element read with only w:value="x" is written back with the w:value
        // attribute alone.
        if (displayText != null) {
            relationshipWriter.writeAttribute("w:displayText", displayText);
        }
        if (value != null) {
            relationshipWriter.writeAttribute("w:value", value);
        }
        relationshipWriter.finishElement(false);
    }

    public DisplayTextElement() {
        initialize();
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
}
