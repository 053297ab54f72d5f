/*
 * Reads and writes an element whose single value is an unsigned 32-bit id attribute. readContent
 * stores the id and skips any children. writeContent always writes the id, formatted back as an
 * unsigned number. The reader constructor sets no default, so a missing attribute leaves id at 0.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeId2 extends ElementBase {

    public static final AttributeNames ID_NAME = new AttributeNames("id");
    /**
     * A long holds 0 to 4294967295 without sign problems.
     */
    public long id;

    public ShapeId2(XmlReader reader)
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
            if (ID_NAME.indexOf(reader.getAttributeLocalName()) == 0) {
                // Masking keeps only the low 32 bits, so the stored value is never negative.
                id = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                attrParsed = true;
            }

            // Fallback that matches a prefixed spelling of id when the local name did not match.
            if (!attrParsed && ID_NAME.indexOf(resolvePrefixedName(reader)) == 0) {
                id = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
            }
        }

        // parse contents

        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skip() so the loop test checks the node skip() landed on instead of reading
        // past it.
        boolean contentParsed = false;

        // read child nodes until the matching end tag
        while (((contentParsed && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            contentParsed = false;

            if (reader.getNodeType() != 1) {
                continue;
            }

            // The result is discarded; every child element is skipped.
            ID_NAME.indexOf(reader.getLocalName());
            reader.skip();
            contentParsed = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname)
    {
        // The prefix and local name come from the caller, as they do for every element here except
        // BoolValue.
        writer.startElement(prefix, localname, null);

        // attributes

        writer.writeAttribute("id", XmlValues.formatUnsignedInt(id));

        writer.endElement(false);
    }

    public ShapeId2()
    {
        initialize();
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
