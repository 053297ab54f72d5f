/*
 * Reads and writes an element that carries one float in its val attribute. Reading takes value
 * from val, leaving it NaN when the attribute is absent, and then skips every child element.
 * Writing emits the element with val formatted by XmlValues and no children.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FloatValueElement extends ElementBase {
    public float value;

    public static final AttributeNames valueAttribute = new AttributeNames("val");

    public FloatValueElement(XmlReader reader) {
        // NaN marks an absent val, since the attribute loop may never assign value.
        value = Float.NaN;
        readContent(reader);
    }

    public FloatValueElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        value = Float.NaN;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        boolean parsed;
        while (true) {
            parsed = false;
            if (!reader.moveToNextAttribute()) break;
            // Namespace declarations carry no data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (valueAttribute.indexOf(reader.getName())) {
                case 0:
                    value = (float) parseDouble(reader.getValue());
                    parsed = true;
                    break;
            }
            // fall back to the prefix-resolved attribute name
            if (!parsed) {
                if (valueAttribute.indexOf(resolvePrefixedName(reader)) == 0) {
                    value = (float) parseDouble(reader.getValue());
                }
            }
        }

        // Return from the last attribute to the element so the empty check and the read loop start
        // from the element itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) return;

        // after a skip the reader already stands on the next node
        boolean skipped = false;
        // skipped stays true after reader.skip(), so read() is not called and the node the skip
        // landed on is not lost.
        while ((skipped && !reader.isEof()) || reader.read()) {
            // The loop ends on a type-15 node with the starting element's local name; only type-1
            // nodes reach the switch.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName))
                return;
            skipped = false;
            if (reader.getNodeType() != 1) continue;

            // The switch has no cases, so every child element is skipped whole.
            switch (valueAttribute.indexOf(reader.getLocalName())) {
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter writer, String tagName) {
        writer.writeStartElement(name, tagName, null);
        writer.writeAttribute("val", XmlValues.formatFloat(value));
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {
    }
}
