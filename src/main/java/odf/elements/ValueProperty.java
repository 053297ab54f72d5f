/*
 * Maps an element with a single enumerated attribute to an int index into LockedStates.VALUES.
 * readContent turns the attribute text into that index, falling back to 0 for an unknown name, and
 * skips every child element. writeContent writes the matching name as w:val only when the value is
 * nonzero, so zero stands for an absent or unrecognised value in both directions.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueProperty extends ElementBase {
    /**
     * Attributes are matched against the single name w_Val at index 0, first as given and then
     * through resolvePrefixedName.
     */
    public static final AttributeNames valueNames = new AttributeNames("w_Val");

    // Fields

    public int value;

    // Loads from xml.
    public ValueProperty(XmlReader reader) {
        // Set default values.

        value = 0;

        // Read from xml.

        readContent(reader);
    }

    // Cursor is on start element.
    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();

        // Attributes

        while (true) {
            boolean hasAttributes = reader.moveToNextAttribute();

            // Starts true and is cleared only when the qualified name misses, which enables the
            // prefixed lookup.
            boolean wasAttribute = true;

            if (!hasAttributes)
                break;

            // Namespace declaration.
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            if (valueNames.indexOf(reader.getAttributeName()) != 0) {
                wasAttribute = false;
            } else {
                // w_Val
                String str = reader.getAttributeValue();

                // Names not in LockedStates.VALUES map to 0, the same value writeContent treats as
                // absent, so an unknown value is dropped on write.
                value = LockedStates.VALUES.containsName(str)
                        ? LockedStates.VALUES.indexOf(str)
                        : 0;
            }

            // Prefixed.
            if (!wasAttribute && valueNames.indexOf(resolvePrefixedName(reader)) == 0) {
                String str = reader.getAttributeValue();

                value = LockedStates.VALUES.containsName(str)
                        ? LockedStates.VALUES.indexOf(str)
                        : 0;
            }
        }

        reader.finishStartElement();

        // Empty element.
        if (reader.isEmptyElement())
            return;

        // Elements

        boolean skipped = false;

        // Event type 15 is an end element, 1 a start element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getEventType() != 15
                        || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            skipped = false;

            if (reader.getEventType() != 1)
                continue;

            // Element.
            switch (valueNames.indexOf(reader.getLocalName())) {
                default:
                    // Every child is skipped; after skip() the loop test reuses the current node
                    // instead of reading again.
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    // Writes to xml.
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        // The stored index is shifted by LockedStates.VALUES.baseIndex to reach its position in
        // the names array.
        writer.writeStartElement(prefix, localName, null);

        // Fields

        // value
        if (value != 0)
            writer.writeAttribute("w:val", LockedStates.VALUES.names[value - LockedStates.VALUES.baseIndex]);

        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        // Fields

        // value
        value = 0;
    }

    // Ctor.
    public ValueProperty() {
        initialize();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
