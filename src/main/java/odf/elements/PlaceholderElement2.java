/*
 * Reads and writes a placeholder element made of a placeholder type looked up in
 * ShapeTypes.shapeTypeNames, an optional description and the element's text. readContent stores
 * the attributes, joins every text event into text and skips any child element. writeContent emits
 * the type, the description if set, and then the text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PlaceholderElement2 extends ElementBase {

    public static final AttributeNames ATTRIBUTES =
        new AttributeNames("text:placeholder-type", "text:description");

    public String description;
    public String text;
    /**
     * Index into ShapeTypes.shapeTypeNames; 0 is used when the type attribute is missing or not in
     * that table.
     */
    public int placeholderType;

    public PlaceholderElement2() {
        initialize();
    }

    /**
     * Sets the type to 0 directly, instead of through setDefaults, before reading.
     */
    public PlaceholderElement2(XmlReader data) {
        placeholderType = 0;
        readContent(data);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        placeholderType = 0;
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader data) {
        boolean skipped = false;
        // Uses the qualified name rather than the local name, both here and in the end-tag check
        // below.
        String closingElement = data.getName();

        while (data.moveToNextAttribute()) {
            if ("xmlns".equals(data.getAttributeName()))
                continue;

            boolean found = true;
            String prefixedName = data.getAttributeLocalName();
            switch (ATTRIBUTES.indexOf(prefixedName)) {
            case 0:
                String value0 = data.getValue();
                // Unknown type names become 0 rather than failing.
                this.placeholderType = ShapeTypes.shapeTypeNames.containsName(value0) ? ShapeTypes.shapeTypeNames.indexOf(value0) : 0;
                break;
            case 1:
                this.description = data.getValue();
                break;
            default:
                found = false;
            }

            if (!found) {
                String name = resolvePrefixedName(data);
                switch (ATTRIBUTES.indexOf(name)) {
                case 0:
                    String value0 = data.getValue();
                    this.placeholderType = ShapeTypes.shapeTypeNames.containsName(value0) ? ShapeTypes.shapeTypeNames.indexOf(value0) : 0;
                    break;
                case 1:
                    this.description = data.getValue();
                    break;
                }
            }
        }

        data.moveToElement();
        if (data.isEmptyElement())
            return;

        // event types: 1 = start element, 3/13/14 = text content, 15 = end element
        while (skipped && !data.isEof() || data.hasNext()) {
            if (data.getEventType() == 15 && StringUtils.equalsNullSafe(data.getName(), closingElement))
                break;
            skipped = false;

            switch (data.getEventType()) {
            case 3:
            case 13:
            case 14:
                // Text pieces from the three listed event kinds are joined in reading order into
                // one string.
                this.text = StringUtils.concatNonNull(this.text, data.getValue());
                break;
            case 1:
                // No child name is handled, so every nested element is skipped together with its
                // content.
                switch (ATTRIBUTES.indexOf(data.getName())) {
                default:
                    data.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter data, String localname) {
        data.startElement(prefix, localname, null);

        {
            // The type attribute is written on every call; the stored index becomes a name again
            // by subtracting baseIndex.
            String value0 = ShapeTypes.shapeTypeNames.names[placeholderType - ShapeTypes.shapeTypeNames.baseIndex];
            data.writeAttribute("text:placeholder-type", value0);
        }

        if (description != null) {
            data.writeAttribute("text:description", description);
        }

        // Text is written after both attributes and is left out when nothing was read.
        if (text != null) {
            data.writeText(text);
        }

        data.endElement(false);
    }
}
