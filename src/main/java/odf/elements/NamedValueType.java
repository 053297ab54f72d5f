/*
 * Reads and writes an element with two attributes whose names include their prefixes, text:name
 * and office:value-type, and stores them as plain strings. Matching attributes, children and the
 * closing node all use reader.getName, the qualified name, so the prefixed table entries can match
 * directly. Any children are skipped, and writeContent writes both attributes without null checks.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NamedValueType extends ElementBase {
    /**
     * Entries include the prefix, so they match qualified names: index 0 is text:name and index 1
     * is office:value-type.
     */
    public static final AttributeNames attributeNames = new AttributeNames("text:name", "office:value-type");
    public String textName;
    public String valueType;

    public NamedValueType(final XmlReader reader) {
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        // The qualified name is saved, and the end test compares it with getName in the same form.
        final String name = reader.getName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            switch (attributeNames.indexOf(reader.getAttributeName())) {
                case 0: {
                    this.textName = reader.getValue();
                    handled = true;
                    break;
                }
                case 1: {
                    this.valueType = reader.getValue();
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                // Fallback on the resolved prefixed name; anything else is ignored.
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 0: {
                        this.textName = reader.getValue();
                        continue;
                    }
                    case 1: {
                        this.valueType = reader.getValue();
                        continue;
                    }
                }
            }
        }
        reader.moveToContent();
        // No child name is handled, so every node of type 1 is skipped until the matching type-15
        // node is reached.
        if (!reader.isEmptyElement()) {
            boolean skipped = false;
            // after skipElement() the reader already stands on the next node
            while (((skipped && !reader.isDone()) || reader.readNext())
                    && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), name))) {
                skipped = false;
                if (reader.getNodeType() != 1) {
                    continue;
                }
                switch (attributeNames.indexOf(reader.getName())) {
                    default: {
                        reader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The prefix is written as part of the attribute name, with no separate prefix argument.
        writer.writeAttribute("text:name", this.textName);
        writer.writeAttribute("office:value-type", this.valueType);
        writer.writeEnd(false);
    }

    public NamedValueType() {
        this.initialize();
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
