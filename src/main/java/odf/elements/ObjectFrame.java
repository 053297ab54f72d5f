/*
 * Models a frame element with a presentation object type and four svg position and size
 * attributes. readContent stores x, y, width and height as the raw attribute strings, maps
 * presentation:object to an int with PlaceholderTypes.typeIndexOf, and then skips any child
 * elements. writeContent maps the int back with typeName and writes all five attributes without
 * checks.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ObjectFrame extends ElementBase {
    public static final AttributeNames FRAME_ATTRIBUTES =
                    new AttributeNames("presentation:object", "svg:x", "svg:y", "svg:width", "svg:height");

    /**
     * Holds an index from PlaceholderTypes.typeIndexOf; the reading constructor and setDefaults
     * both start it at 0.
     */
    public int presentationObject;
    /**
     * The position and size values are kept as text, so units or other suffixes pass through
     * unchanged.
     */
    public String x;
    public String y;
    public String width;
    public String height;

    public ObjectFrame(XmlReader txt) {
        presentationObject = 0;
        readContent(txt);
    }

    public ObjectFrame() {
        initialize();
    }

    @Override
    public void setDefaults() {
        presentationObject = 0;
    }

    @Override
    public void readContent(XmlReader txt) {
        // Declared before the attribute loop but used only by the child loop.
        boolean parseNext = false;
        String elName = txt.getName();

        while (txt.nextAttribute()) {
            if ("xmlns".equals(txt.getAttributePrefix()))
                continue;
            boolean parsed = true;

            switch (FRAME_ATTRIBUTES.indexOf(txt.getAttributeLocalName())) {
                case 0: {
                    presentationObject = PlaceholderTypes.typeIndexOf(txt.getAttributeValue());
                    break;
                }
                case 1: {
                    x = txt.getAttributeValue();
                    break;
                }
                case 2: {
                    y = txt.getAttributeValue();
                    break;
                }
                case 3: {
                    width = txt.getAttributeValue();
                    break;
                }
                case 4: {
                    height = txt.getAttributeValue();
                    break;
                }
                default:
                    parsed = false;
            }
            if (parsed)
                continue;

            // Retry with the attribute name as mapped by the base element
            switch (FRAME_ATTRIBUTES.indexOf(resolvePrefixedName(txt))) {
                case 0: {
                    presentationObject = PlaceholderTypes.typeIndexOf(txt.getAttributeValue());
                    break;
                }
                case 1: {
                    x = txt.getAttributeValue();
                    break;
                }
                case 2: {
                    y = txt.getAttributeValue();
                    break;
                }
                case 3: {
                    width = txt.getAttributeValue();
                    break;
                }
                case 4: {
                    height = txt.getAttributeValue();
                    break;
                }
                default:
                    break;
            }
        }
        txt.moveToContent();
        if (txt.isEmptyElement())
            return;

        // Children are not kept: each element node is skipped, and parseNext lets the next pass
        // look at the node where the skip stopped unless isConsumed reports true.
        while (parseNext && !txt.isConsumed() || txt.hasMore()) {
            if (txt.getNodeType() == 15 && StringUtils.equalsNullSafe(txt.getName(), elName))
                return;
            if (txt.getNodeType() != 1) {
                parseNext = false;
                continue;
            }
            FRAME_ATTRIBUTES.indexOf(txt.getName());
            txt.skipElement();
            parseNext = true;
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter txt, String eName) {
        txt.startElement(ns, eName, null);
        // All five attributes are written even when a field is null. The ns argument chooses only
        // the prefix for the element name.
        txt.writeAttribute("presentation:object", PlaceholderTypes.typeName(presentationObject));
        txt.writeAttribute("svg:x", x);
        txt.writeAttribute("svg:y", y);
        txt.writeAttribute("svg:width", width);
        txt.writeAttribute("svg:height", height);
        txt.endElement(false);
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {
    }
}
