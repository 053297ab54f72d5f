/*
 * Reads and writes an element with a single val attribute. The attribute is stored as the int that
 * AutoZeroMode.axisModes.indexOf gives for its text and written back by looking the name up in the
 * same table. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElement14 extends ElementBase {
    /**
     * Keeps Java's default of 0 when no val attribute is read, because setDefaults sets nothing.
     */
    public int value;
    public static final AttributeNames ATTRIBUTES = new AttributeNames("val");

    public ValueElement14(XmlReader reader) {
        super();

        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            boolean handled = false;
            switch (ATTRIBUTES.IndexOf(reader.getAttributeLocalName())) {
            case 0:
                String text = reader.getAttributeValue();
                // The value is stored in indexOf's numbering. writeContent subtracts the table's
                // baseIndex to reach the names array, so both must use the same numbering for a
                // round trip.
                this.value = AutoZeroMode.axisModes.indexOf(text);
                handled = true;
                break;
            }

            if (!handled) {
                switch (ATTRIBUTES.IndexOf(resolvePrefixedName(reader))) {
                case 0:
                    String text = reader.getAttributeValue();
                    this.value = AutoZeroMode.axisModes.indexOf(text);
                    break;
                }
            }
        }

        reader.finishStartTag();

        if (!reader.isEmptyElement()) {
            // nodeRead: the reader already stands on the next node, so no read is needed
            boolean nodeRead = false;
            while ((nodeRead && !reader.isEndOfElement() || reader.hasNextNode())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
                if (reader.getNodeType() != 1) {
                    nodeRead = false;
                    continue;
                }
                ATTRIBUTES.IndexOf(reader.getLocalName());
                // Any child element is skipped as a whole, and nodeRead tells the loop that the
                // reader is already on the next node.
                reader.skipElement();
                nodeRead = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(prefix, name, null);
        NameTable2 modeNames = AutoZeroMode.axisModes;
        // The array position is value minus baseIndex, so a value equal to baseIndex writes
        // names[0]. A value outside the array's range throws ArrayIndexOutOfBoundsException.
        writer.writeAttribute("val", modeNames.names[this.value - modeNames.baseIndex]);
        writer.endElement(false);
    }

    public ValueElement14() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
