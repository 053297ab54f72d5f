/*
 * Holds the width and style name of a chart frame as plain strings. readContent copies the two
 * attributes it knows and skips every child element. writeContent writes them back under their
 * qualified names and leaves out any that is null. No defaults are set, so an attribute absent
 * from the input stays null and is not written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartFrameStyle extends ElementBase {
    /**
     * The entries are qualified names, so the raw name from the reader matches only when the input
     * uses these exact prefixes. Other forms rely on the second lookup through
     * resolvePrefixedName.
     */
    public static final AttributeNames FRAME_ATTRS = new AttributeNames("svg:width", "chart:style-name");
    public String width;
    public String styleName;

    public ChartFrameStyle(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Local name of the start element, used to recognise the matching end element that ends
        // the child loop.
        String end = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            String prefix = reader.getPrefix();
            if (!"xmlns".equals(prefix)) {
                String localName = reader.getName();
                int index = FRAME_ATTRS.indexOf(localName);
                boolean handled = true;
                switch (index) {
                    case 0:
                        this.width = reader.getValue();
                        break;
                    case 1:
                        this.styleName = reader.getValue();
                        break;
                    default:
                        handled = false;
                        break;
                }
                if (!handled) {
                    // Fallback lookup for attributes whose raw name missed; names found by neither
                    // lookup are ignored.
                    int index2 = FRAME_ATTRS.indexOf(resolvePrefixedName(reader));
                    switch (index2) {
                        case 0:
                            this.width = reader.getValue();
                            break;
                        case 1:
                            this.styleName = reader.getValue();
                            break;
                    }
                }
            }
        }
        // Step back from the last attribute to the element before testing whether it is empty.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader may already stand on the next node; node type 1 is an element, 15 an end element.
        boolean skipped = false;
        while ((skipped && !reader.needsRead() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), end))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                String localName2 = reader.getLocalName();
                // No entry of FRAME_ATTRS is handled as a child, so every child element is skipped
                // whole and its content is not kept.
                switch (FRAME_ATTRS.indexOf(localName2)) {
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (this.width != null) {
            // Each attribute name carries its prefix inside the string itself, independent of the
            // prefix argument.
            writer.writeAttribute("svg:width", this.width);
        }
        if (this.styleName != null) {
            writer.writeAttribute("chart:style-name", this.styleName);
        }
        writer.writeEndElement(false);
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
