/*
 * Reads and writes one element whose only kept data is the "val" attribute, parsed by
 * OrientationParser into an int code. Reading matches "val" by raw name or by resolvePrefixedName
 * and skips all child elements. Writing emits the element and adds "val" only when the code
 * differs from the "minMax" code, so a missing attribute and an explicit "minMax" write the same
 * output.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element with a single "val" attribute holding an orientation value; "minMax" is the default and is not written.
 */
public class MinMaxValueElement extends ElementBase {

    /**
     * Computed once at class load; the reading constructor and setDefaults reset value to it, and
     * writeContent compares against it.
     */
    public static final int MIN_MAX_KEY = OrientationParser.parseOrientation("minMax");

    public static final AttributeNames VAL_KEY = new AttributeNames("val");

    /**
     * Parsed value of the "val" attribute
     */
    public int value;

    public MinMaxValueElement(XmlReader reader) {
        // Set before reading so an element without a "val" attribute keeps the default.
        value = MIN_MAX_KEY;
        readContent(reader);
    }

    public MinMaxValueElement() {
        initialize();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (value != MIN_MAX_KEY) {
            NameTable2 table = OrientationParser.orientationValues;
            // names is offset by baseIndex: with a baseIndex of 1, a code of 3 writes names[2]; a
            // code outside the table throws ArrayIndexOutOfBoundsException.
            writer.writeAttribute("val", table.names[value - table.baseIndex]);
        }

        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }

    @Override
    public void setDefaults() {
        value = MIN_MAX_KEY;
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        boolean matched;

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            matched = false;

            if (VAL_KEY.indexOf(reader.getName()) == 0) {
                value = OrientationParser.parseOrientation(reader.getValue());
                matched = true;
            }
            // Tried only when the raw name missed; if several attributes match, the last one read
            // sets value.
            if (!matched && VAL_KEY.indexOf(resolvePrefixedName(reader)) == 0) {
                value = OrientationParser.parseOrientation(reader.getValue());
            }
        }

        // Returns from the last attribute to the element node, so isEmptyElement reports on the
        // element itself.
        reader.moveToElement();

        // An empty element has no end tag, so the loop below would read on into the parent's
        // content.
        if (reader.isEmptyElement()) return;

        // after skip() the reader already stands on the next node, so no read() is needed then
        boolean skipped = false;

        // node type 1: start element, 15: end element; every child element is skipped
        while ((skipped && !reader.isEof() || reader.read())
               && (reader.getNodeType() != 15
                   || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;

            if (reader.getNodeType() != 1) continue;

            VAL_KEY.indexOf(reader.getLocalName());
            reader.skip();
            skipped = true;
        }
    }

    public static abstract class ValueRangeBase extends MemberInfoBase {}
}
