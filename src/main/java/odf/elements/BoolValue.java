/*
 * Holds one boolean read from a val attribute and writes it back as "1" or "0". The reader
 * constructor goes straight to readContent, which consumes the whole element and skips any
 * children unread. writeContent always emits the val attribute under the p15 prefix and its
 * namespace URI.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BoolValue extends ElementBase {

    public static final AttributeNames VAL_NAME = new AttributeNames("val");

    /**
     * Stays false when val is absent, because the reader constructor sets no default.
     */
    public boolean value;

    public BoolValue(XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        // parse attributes

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                // skip xmlns and xmlns:* attributes
                continue;
            }

            boolean attrParsed = false;
            if (VAL_NAME.indexOf(reader.getAttributeLocalName()) == 0) {
                String value = reader.getValue();
                // Parsing is left to XmlValues.parseBoolean; a later matching attribute overwrites
                // an earlier one.
                this.value = XmlValues.parseBoolean(value);
                attrParsed = true;
            }

            // Fallback for a prefixed spelling: the prefix-resolved name is compared against "val"
            // only when the local name did not match.
            if (!attrParsed && VAL_NAME.indexOf(resolvePrefixedName(reader)) == 0) {
                String value = reader.getValue();
                this.value = XmlValues.parseBoolean(value);
            }
        }

        // parse contents

        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        boolean contentParsed = false;

        // read child nodes until the matching end tag
        while (((contentParsed && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            contentParsed = false;

            if (reader.getNodeType() != 1) {
                continue;
            }

            // The result is discarded; every child element is skipped, whatever its name.
            VAL_NAME.indexOf(reader.getLocalName());
            reader.skip();
            // Tells the loop test that skip() has already advanced the reader, so read() is not
            // called again.
            contentParsed = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname)
    {
        // The element is always written with the p15 prefix and this namespace URI, so the output
        // is the same for any prefix passed in.
        writer.startElement("p15", localname, "http://schemas.microsoft.com/office/powerpoint/2012/main");

        // attributes

        writer.writeAttribute("val", value ? "1" : "0");

        writer.endElement(false);
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
