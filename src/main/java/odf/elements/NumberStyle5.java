/*
 * Reads and writes an element with two optional attributes, number:style and number:calendar, and
 * no known children. style holds a code from ShortLongValues and starts at the code for "short",
 * and writeContent omits it when it equals that default or 0.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberStyle5 extends ElementBase {

    // Static default value
    public static final int defaultValue = ShortLongValues.valueOf("short");

    // Attribute names
    public static final AttributeNames attributeNames = new AttributeNames(
            "number:style", "number:calendar");

    // Field declarations
    public String calendar;
    /**
     * Code from ShortLongValues; both defaultValue and 0 mean nothing is written.
     */
    public int style;

    // Constructors
    public NumberStyle5(XmlReader reader) {
        // Only style needs a default; calendar stays null unless the attribute is read.
        this.style = defaultValue;
        this.readContent(reader);
    }

    public NumberStyle5() {
        this.initialize();
    }

    // Reading and writing
    @Override
    public void readContent(XmlReader reader) {

        // Kept so the child loop ends at this element's own closing event.
        String elementName = reader.getElementName();

        // Attributes reading
        while (reader.moveNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributeName())) {
                // Lookup by local name first; the prefixed-name pass below runs only when this one
                // sets no field.
                int local_index = this.attributeNames.indexOf(reader.getAttributeLocalName());
                boolean matched = false;
                switch (local_index) {
                    case 1: this.calendar = reader.getValue(); matched = true; break;
                    case 0: this.style = ShortLongValues.valueOf(reader.getValue()); matched = true; break;
                }
                if (!matched) {
                    String resolvedName = this.resolvePrefixedName(reader);
                    switch (this.attributeNames.indexOf(resolvedName)) {
                        case 1: this.calendar = reader.getValue(); break;
                        case 0: this.style = ShortLongValues.valueOf(reader.getValue()); break;
                    }
                }
            }
        }
        // Back on the element so isEmptyElement describes it; an empty element has no children to
        // walk.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after skipElement(), which already leaves the reader on the following node
        boolean skipped = false;
        // Every start event found is skipped, so this loop only moves the reader to this element's
        // closing event or to the end of input.
        while ((skipped && !reader.isEof() || reader.moveNext())
                && (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), elementName))) {
            skipped = false;
            if (reader.getEventType() != 1) {
                continue;
            }
            // No child elements are known; every child is skipped
            this.attributeNames.indexOf(reader.getElementName());
            reader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement(namespace, elementName, null);
        // Example: a style read as "short" equals defaultValue and is not written, so an explicit
        // default is dropped on a read and write.
        if (this.style != defaultValue && this.style != 0) writer.writeAttribute("number:style", ShortLongValues.nameOf(this.style));
        if (this.calendar != null) {
            // When the writer has no prefix for the data-style namespace, it is declared as
            // "number". This happens only when a calendar is about to be written.
            String prefix = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            if (prefix == null) {
                writer.writeMappedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            writer.writeAttribute("number:calendar", this.calendar);
        }
        writer.endElement(false);
    }

    // Overrides
    @Override
    public void setDefaults() {
        // Resets style only; calendar keeps its value.
        this.style = defaultValue;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
