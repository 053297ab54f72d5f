/*
 * Represents one numeric data point: an unsigned 32-bit index and a double value, read from the
 * idx and val attributes and always written back as both. The value starts as NaN in the reader
 * constructor and in setDefaults, so a missing val attribute leaves NaN. Child elements carry
 * nothing and are skipped.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class NumericPointElement extends ElementBase {
    public long idx;
    public double value;
    /**
     * Index 0 is idx and 1 is val in both attribute switches.
     */
    public static final AttributeNames numericKeys = new AttributeNames("idx", "val");

    public NumericPointElement() {
        initialize();
    }

    public NumericPointElement(XmlReader reader) {
        this.value = Double.NaN;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
               continue;
            }

            boolean bool = false;

            // bool records whether the local name matched. Without a match, the
            // resolvePrefixedName form is tried with the same indexes.
            int i = numericKeys.indexOf(reader.getAttributeLocalName());
            switch (i) {
                case 0:
                    // The result is widened to long and cut to its low 32 bits. A 32-bit pattern
                    // of all ones ends up as 4294967295, not -1.
                    this.idx = (XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL);
                    bool = true; break;
                case 1:
                    this.value = parseDouble(reader.getAttributeValue());
                    bool = true;
            }

            if (!bool)
            {
                i = numericKeys.indexOf(resolvePrefixedName(reader));
                switch (i)
                {
                case 0:
                    this.idx = (XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL);
                break;
                case 1:
                    this.value = parseDouble(reader.getAttributeValue());
                }
            }
        }

        // Moves off the attributes so the empty-element test applies to the element itself.
        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        int j = 0;
        do {
            // after a skip the reader already stands on the next node
            if (!((j != 0 && !reader.isAtEnd()) || reader.hasNextChild())) {
                break;
            }
            if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                break;
            }
            j = 0;

            if (reader.getNodeType() == 1) {

                numericKeys.indexOf(reader.getLocalName());
                reader.skipCurrent();
                j = 1;
                continue;
            }
        } while (true);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(namespace, name, null);

        // Both attributes are always written; idx is 0 and val is NaN when their attributes were
        // not read.
        writer.writeAttribute("idx", XmlValues.formatUnsignedInt(this.idx));
        writer.writeAttribute("val", XmlValues.formatDouble(this.value));
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {
        this.value = Double.NaN;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
