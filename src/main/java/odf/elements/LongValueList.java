/*
 * Holds an ordered list of numbers, each read from and written as an idx child that carries a val
 * attribute. The reading constructor sets an empty list and then calls readContent. readContent
 * ignores the element's own attributes and appends one value per idx child, in document order.
 * writeContent emits the same children under the cx prefix, and getValues hands the list out as a
 * long array.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.ArrayHelper;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class LongValueList extends ElementBase {
    public static final AttributeNames IDX_NAME = new AttributeNames("idx");
    /**
     * Boxed values held in document order; duplicates are kept.
     */
    public ResizableArray<Long> values;

    public LongValueList(XmlReader reader) {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        ResizableArray.ListEnumerator<Long> iterator = this.values.iterator();
        try {
            while (iterator.hasNext()) {
                Object value = iterator.next();
                ObjectConverter.requireNotNull(value);
                long longValue = (Long) value;
                // Each value becomes its own cx:idx child, in list order.
                writer.startElement("cx", "idx", null);
                // The masked value is what gets formatted, so a stored 4294967295 is written as
                // that number and not as -1.
                writer.writeAttribute("val", XmlValues.formatLong(longValue));
                writer.endElement(false);
            }
        } finally {
            Callback.class.isInstance(iterator);
        }

        writer.endElement(false);
    }

    public LongValueList() {
        this.initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        // No attributes are consumed here, so the emptiness test applies to the node the reader is
        // on when called.
        if (reader.isEmptyElement()) {
            return;
        }

        // Walk the child nodes until the end tag of this element
        nextNode:
        while (true) {
            for (boolean advanced = false;
                    (advanced && !reader.isEndElement() || reader.read())
                            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));
                    advanced = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                // Only the val attribute of an idx child is taken. The outer loop then reads the
                // next node.
                if (IDX_NAME.indexOf(reader.getLocalName()) == 0) {
                    // The value is stored as an unsigned 32-bit number
                    long value = XmlValues.parseInt(reader.getAttribute("val")) & 0xffffffffL;
                    // Example: val="-1" parses to -1, and the mask turns it into 4294967295 before
                    // it is stored.
                    this.values.appendItem(value);
                    continue nextNode;
                }

                // Any child other than idx is passed over with skip.
                reader.skip();
            }

            return;
        }
    }

    /**
     * Gives callers the values as a primitive array in list order.
     */
    public final long[] getValues() {
        return ArrayHelper.toLongArray(this.values);
    }

    @Override
    public void setDefaults() {
        this.values = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public abstract static class Info extends MemberInfoBase {
    }
}
