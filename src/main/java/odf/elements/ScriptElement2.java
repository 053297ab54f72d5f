/*
 * Maps a script element to and from XML: the reader constructor calls readContent, which fills
 * href, type and language from attributes and gathers the element's text into content.
 * writeContent emits those attributes and the text back. Attributes are matched by their position
 * in ATTRIBUTES, first by raw name and then by resolved prefixed name.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class ScriptElement2 extends ElementBase {
    /**
     * Value of type when no xlink:type attribute is read; writeContent leaves the attribute out
     * while type equals it.
     */
    public static final int DEFAULT_TYPE = SimpleModeValues.parseMode("simple");
    /**
     * Order matters: readContent's cases 0, 1 and 2 map to href, type and language.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("xlink:href", "xlink:type", "script:language");
    public String href;
    public int type;
    public String language;
    public String content;

    public ScriptElement2() {
        initialize();
    }

    public ScriptElement2(XmlReader reader) {
        // Set before reading so an element without xlink:type keeps the default.
        type = DEFAULT_TYPE;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Remembered so the text loop can stop at the end event carrying this name.
        String name = reader.getName();
        while (reader.nextAttribute()) {
            // Namespace declarations are skipped before lookup.
            if ("xmlns".equals(reader.getAttributePrefix())) continue;
            String attrName = reader.getAttributeName();
            boolean matched = true;
            switch (ATTRIBUTES.indexOf(attrName)) {
                case 0: {
                    this.href = reader.getValue();
                    break;
                }
                case 1: {
                    this.type = SimpleModeValues.parseMode(reader.getValue());
                    break;
                }
                case 2: {
                    this.language = reader.getValue();
                    break;
                }
                default: {
                    matched = false;
                }
            }
            // Unknown raw name: try again with the resolved attribute name
            if (!matched) {
                // With no default branch here, an attribute unmatched under both names is ignored.
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                    case 0: {
                        this.href = reader.getValue();
                        break;
                    }
                    case 1: {
                        this.type = SimpleModeValues.parseMode(reader.getValue());
                        break;
                    }
                    case 2: {
                        this.language = reader.getValue();
                        break;
                    }
                }
            }
        }
        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }
        // Collect text up to this element's end tag; nested elements are skipped
        boolean skipped = false;
        // When skipped is set, next() is not called, so the node where skipElement left the reader
        // is examined rather than passed over.
        while ((skipped && !reader.isEof() || reader.next()) && (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), name))) {
            skipped = false;
            if (reader.getEventType() == 1) {
                ATTRIBUTES.indexOf(reader.getName());
                reader.skipElement();
                skipped = true;
            } else if (reader.getEventType() == 3 || reader.getEventType() == 13 || reader.getEventType() == 14) {
                // Text events are appended in order; content stays null when there are none.
                this.content = StringUtils.concatNonNull(this.content, reader.getValue());
            }
        }
    }

    @Override
    public void writeContent(String tag, OoxmlRelationshipWriter writer, String nsPrefix) {
        writer.startElement(tag, nsPrefix, null);
        if (this.href != null) {
            writer.writeAttribute("xlink:href", this.href);
        }
        if (this.type != DEFAULT_TYPE) {
            writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(this.type));
        }
        if (this.language != null) {
            writer.writeAttribute("script:language", this.language);
        }
        if (this.content != null) {
            writer.writeText(this.content);
        }
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {
        // Only type is reset; href, language and content keep their values.
        this.type = DEFAULT_TYPE;
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }
}
