/*
 * Reads the number:style and number:calendar attributes of a number-format element and writes them
 * back, skipping any child elements. The style is stored as an index obtained from ShortLongValues
 * and turned back into its name on output, while calendar is kept as text. Unlike the elements
 * that compare local names, this class uses reader.getName() both to remember the root and to find
 * its matching end tag.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberStyleElement extends ElementBase {
    /**
     * Index of "short" in ShortLongValues, used both as the default and to decide whether
     * number:style is written.
     */
    public static final int DEFAULT_STYLE = ShortLongValues.valueOf("short");

    /**
     * Index 0 is number:style and 1 is number:calendar, and the cases in readContent follow that
     * order.
     */
    public static final AttributeNames attrKeys = new AttributeNames("number:style", //0
            "number:calendar"); //1

    public int style; // default "short"
    public String calendar;


    /**
     * Only style is preset before reading; calendar stays null unless its attribute is present.
     */
    public NumberStyleElement(XmlReader reader) {
        super();
        style = DEFAULT_STYLE;
        readContent(reader);
    }

    public NumberStyleElement() {
        super();
        initialize();
    }


    @Override
    public void readContent(XmlReader reader) {
        final String rootName = reader.getName();

        for ( ; reader.hasNextAttribute(); ) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // isKnown records whether the local-name lookup matched, so the prefixed-name lookup
            // below runs only for attributes it missed.
            boolean isKnown = false;
            for ( ; ; ) {
                switch (attrKeys.indexOf(reader.getAttributeLocalName())) {
                case 0:
                    style = ShortLongValues.valueOf(reader.getAttributeValue());
                    isKnown = true;
                    break;

                case 1:
                    calendar = reader.getAttributeValue();
                    isKnown = true;
                    break;

                default:
                }
                break;
            }
            if (isKnown) {
                continue;
            }

            for ( ; ; ) {
                switch (attrKeys.indexOf(resolvePrefixedName(reader))) {
                case 0:
                    style = ShortLongValues.valueOf(reader.getAttributeValue());
                    break;

                case 1:
                    calendar = reader.getAttributeValue();
                    break;

                default:
                }
                break;
            }

        }

        reader.moveToElementContent();

        if (reader.isEmptyElement()) {
            return;
        }

        boolean isKnown = false;
        // After a skipped child, isKnown stops hasNext() from being called again unless atEnd() is
        // true, so the event after the skip is examined next.
        for ( ; isKnown && !reader.atEnd() || reader.hasNext(); ) {
            if (reader.getEventType() == 15 // end element
                    && StringUtils.equalsNullSafe(reader.getName(), rootName)) {
                return;
            }
            if (reader.getEventType() != 1) { // not a start element
                isKnown = false;
                continue;
            }

            for ( ; ; ) {
                // There is no case other than default, so every child element is skipped with its
                // content.
                switch (attrKeys.indexOf(reader.getName())) {

                default:
                    reader.skipElement();
                    isKnown = true;
                }
                break;
            }
        }
        return;
    }


    @Override
    public void setDefaults() {
        style = DEFAULT_STYLE;
    }


    @Override
    public void initDefaults() {
    }


    @Override
    public void initHandlers() {
    }


    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer,
            String name) {
        writer.startElement(prefix, name, null);

        // style is written only when it is neither DEFAULT_STYLE nor 0, so an input of short is
        // dropped on output.
        if (style != DEFAULT_STYLE && style != 0) {
            writer.writeAttribute("number:style", ShortLongValues.nameOf(style));
        }

        if (calendar != null) {
            // When the writer returns null for the data style namespace, an xmlns:number
            // declaration is written on this element before number:calendar.
            if (writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") ==
                    null) {
                writer.writeMappedAttribute("xmlns", "number",
                        null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            writer.writeAttribute("number:calendar", calendar);
        }

        writer.endElement(false);
    }
}
