/*
 * Reads an element with a type attribute and an unsigned lvl attribute, then writes them back.
 * type is stored as its position in the chart element name table, and any child elements are
 * skipped. On write, type is always emitted by turning the stored position back into a name, while
 * lvl is emitted only when nonzero.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class TypeLevelParser extends ElementBase {

    public TypeLevelParser(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String closingTag = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = true;
            switch (attrNames.indexOf(reader.getAttributeLocalName())) {
            case 0:
                // type keeps the table position, narrowed to a byte, not the string. writeContent
                // maps it back through names and baseIndex.
                type = (byte) ChartElementValues.chartElementValues.indexOf(reader.getValue());
                break;
            case 1:
                // Masked to the low 32 bits, matching the check in writeContent.
                level = XmlValues.parseUnsigned(reader.getValue()) & 0xFFFFFFFFL;
                break;
            default:
                handled = false;
                break;
            }
            if (!handled) {
                // fall back to the prefixed attribute name
                switch (attrNames.indexOf(getQualifiedAttributeName(reader))) {
                case 0:
                    type = (byte) ChartElementValues.chartElementValues.indexOf(reader.getValue());
                    break;
                case 1:
                    level = XmlValues.parseUnsigned(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                default:
                    break;
                }
            }
        }

        reader.skipToContent();

        if (!reader.isEmptyElement()) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // node type 15 is an end element, 1 a start element
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), closingTag))) {
                skipped = false;
                if (reader.getNodeType() != 1) {
                    continue;
                }
                // Every child element is skipped without being kept, whatever its name.
                attrNames.indexOf(reader.getLocalName());
                reader.skip();
                skipped = true;
            }
        }

    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String name) {

        writer.writeStartElement(ns, name, null);
        NameTable2 typeNames = ChartElementValues.chartElementValues;
        // The stored position is offset by the table's baseIndex to reach the array slot, so type
        // must hold a position that this table produced.
        writer.writeAttribute("type", typeNames.names[type - typeNames.baseIndex]);
        // For example, level 2 writes lvl="2", while level 0, the default, writes nothing.
        if ((level & 0xFFFFFFFFL) != 0L) {
            writer.writeAttribute("lvl", XmlValues.formatLong(level));
        }

        writer.writeEnd(false);
    }

    public TypeLevelParser() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // A level of 0 matches what writeContent treats as absent for lvl.
        type = 0;
        level = 0L;

    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }

    public byte type;

    public long level;

    public static final AttributeNames attrNames = new AttributeNames("type", "lvl");

}
