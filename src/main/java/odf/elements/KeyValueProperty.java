/*
 * Maps an element with two string attributes, key and val, to and from XML. readContent stores
 * each attribute's raw text, trying the qualified name first and then resolvePrefixedName, and
 * skips every child element. writeContent writes both attributes on every call, whether or not
 * they were read.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class KeyValueProperty extends ElementBase {
    /**
     * Index 0 is key and 1 is val; the same table is consulted for child element names, though no
     * child case exists.
     */
    public static final AttributeNames keyValueNames = new AttributeNames("key",
            "val");

    // Fields

    public String key;

    /**
     * Null until a val attribute is read; the reader constructor does not call setDefaults.
     */
    public String val;

    // Loads from xml.
    public KeyValueProperty(XmlReader reader) {
        // Read from xml.

        readContent(reader);
    }

    // Cursor is on start element.
    @Override
    public void readContent(XmlReader reader) {
        // Saved so the child loop ends at this element's own end tag.
        String startName = reader.getLocalName();

        // Attributes

        while (true) {
            boolean hasAttributes = reader.moveToNextAttribute();

            boolean wasAttribute = false;

            if (!hasAttributes)
                break;

            // Namespace declaration.
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            switch (keyValueNames.indexOf(reader.getAttributeName())) {
                // key
                case 0:
                    // Stored as raw attribute text with no parsing; a repeated attribute keeps the
                    // last value.
                    key = reader.getAttributeValue();

                    wasAttribute = true;
                    break;

                // val
                case 1:
                    val = reader.getAttributeValue();

                    wasAttribute = true;
                    break;

                default:
                    break;
            }

            // Prefixed.
            if (!wasAttribute) {
                // Fallback lookup for a name the qualified match missed; an unmatched attribute
                // falls to default and is ignored.
                switch (keyValueNames.indexOf(resolvePrefixedName(reader))) {
                    // key
                    case 0:
                        key = reader.getAttributeValue();
                        continue;

                    // val
                    case 1:
                        val = reader.getAttributeValue();
                        continue;

                    default:
                        continue;
                }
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
            switch (keyValueNames.indexOf(reader.getLocalName())) {
                default:
                    // Every child element is skipped, and the loop test then reuses the current
                    // node instead of calling read().
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    // Writes to xml.
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Fields

        // key
        writer.writeAttribute("key", key);

        // val
        writer.writeAttribute("val", val);

        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
    }

    // Ctor.
    public KeyValueProperty() {
        // The no-argument path calls the inherited initialize(), leaving key and val null until
        // assigned.
        initialize();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
