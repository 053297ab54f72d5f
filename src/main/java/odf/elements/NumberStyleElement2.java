/*
 * Reads and writes an element carrying a number style and an optional calendar name. The reader
 * constructor sets the style to its default, reads both attributes and skips any child elements.
 * writeContent writes the style only when it differs from the default and from 0. It writes the
 * calendar, together with a namespace declaration when one is needed, only when a calendar is
 * present.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberStyleElement2 extends ElementBase {
    /**
     * The value ShortLongValues gives for "short". A style equal to it counts as the default and
     * is not written.
     */
    public static final int DEFAULT_STYLE = ShortLongValues.valueOf("short");
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("number:style", "number:calendar");
    public String calendar;
    public int numberStyle;

    public NumberStyleElement2(XmlReader xmlReader) {
        // Only the style has a default; calendar stays null unless the attribute is present.
        this.numberStyle = DEFAULT_STYLE;
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elemName = xmlReader.getElementName();
        while (xmlReader.hasNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getLocalName())) {
                boolean handled = false;
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getAttributeName())) {
                    case 0:
                        this.numberStyle = ShortLongValues.valueOf(xmlReader.getValue());
                        handled = true;
                        break;
                    case 1:
                        this.calendar = xmlReader.getValue();
                        handled = true;
                        break;
                }
                if (!handled) {
                    // Retry with the name from resolvePrefixedName when the raw attribute name
                    // matched no case; the cases assign the same fields as above.
                    switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                        case 0:
                            this.numberStyle = ShortLongValues.valueOf(xmlReader.getValue());
                            break;
                        case 1:
                            this.calendar = xmlReader.getValue();
                            break;
                    }
                }
            }
        }
        xmlReader.skipToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // attrHandled is set after a child element was skipped
        boolean attrHandled = false;
        while (true) {
            // After a skip the reader already sits on the next node, so it is reused rather than
            // advanced. A failed advance ends the read.
            if ((attrHandled && !xmlReader.isEof()) || xmlReader.advance()) {
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), elemName)) {
                    return;
                }
                boolean attrHandled2 = xmlReader.getNodeType() == 1;
                if (attrHandled2) {
                    // The table names only attributes, so every child falls to default and is
                    // skipped.
                    switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getElementName())) {
                        default:
                            xmlReader.skip();
                            break;
                    }
                }
                attrHandled = attrHandled2;
            } else {
                return;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter docwriter, String elemName) {
        docwriter.writeStartElement(prefix, elemName, null);
        // A style of 0 is left out, as is the default. For example, after reading "short" no
        // number:style attribute is written.
        if (this.numberStyle != DEFAULT_STYLE && this.numberStyle != 0) {
            docwriter.writeAttribute("number:style", ShortLongValues.nameOf(this.numberStyle));
        }
        if (this.calendar != null) {
            // The datastyle namespace is declared with prefix "number" whenever
            // strictToTransitional returns null for its URI. This check runs only when a calendar
            // is present, just before number:calendar is written.
            if (docwriter.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                docwriter.writeMappedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            docwriter.writeAttribute("number:calendar", this.calendar);
        }
        docwriter.endElement(false);
    }

    public NumberStyleElement2() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.numberStyle = DEFAULT_STYLE;
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }
}
