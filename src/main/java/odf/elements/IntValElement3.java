/*
 * Holds one enumerated value read from a single attribute and writes it back as a w:val attribute.
 * The attribute value is looked up in the WValValues name table and kept as its index, or 0 when
 * the name is not in the table; child elements are skipped. writeContent always writes the
 * attribute, turning the index back into a name by subtracting the table's baseIndex.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IntValElement3 extends ElementBase {

    /**
     * The only attribute name readContent matches, both by local name and through
     * resolvePrefixedName; index 0 is the only hit.
     */
    public static final AttributeNames ATTRIBUTE_NAME = new AttributeNames("w_Val");

    public int value;

    /**
     * Sets value to 0 directly instead of calling setDefaults; both leave the same starting state.
     */
    public IntValElement3(XmlReader reader) {
        value = 0;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {

        String hostName = reader.getLocalName();

        while (reader.nextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;

            // A local-name match continues to the next attribute, so the prefixed lookup below is
            // tried only when it fails.
            if (0 == ATTRIBUTE_NAME.indexOf( reader.getAttributeLocalName() )) {
                String valueName = reader.getAttributeValue();
                value = WValValues.VALUES.containsName(valueName) ? WValValues.VALUES.indexOf(valueName) : 0;
                continue;
            }
            if (0 == ATTRIBUTE_NAME.indexOf(resolvePrefixedName(reader))) {
                String valueName = reader.getAttributeValue();
                value = WValValues.VALUES.containsName(valueName) ? WValValues.VALUES.indexOf(valueName) : 0;
            }
        }
        reader.moveToContent(); if (reader.isEmptyElement()) return; // content

        // after skipElement the reader already stands on the next node, so it is only read again at the end
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasChildren())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), hostName))) { // 15: end element
            skipped = false;
            if (reader.getNodeType(  ) == 1) { // element
                // The switch handles no names, so every child element is skipped.
                switch (ATTRIBUTE_NAME.indexOf(reader.getLocalName())) {
                    default: break;
                }
                reader.skipElement();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement(prefix, elementName, null);
        writer.writeAttribute("w:val", WValValues.VALUES.names[value - WValValues.VALUES.baseIndex]);
        writer.endElement(false);
    }

    public IntValElement3() { initialize(); }

    @Override
    public void setDefaults() {

        value = 0;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

}
