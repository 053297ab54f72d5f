/*
 * Holds one filter condition read from the five table: attributes field-number, value, operator,
 * case-sensitive and data-type, and writes them back as attributes of an element. Child elements
 * are consumed and discarded, so only attribute data round-trips. readContent runs the attribute
 * pass first, then returns to the element to skip its contents.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FilterCondition extends ElementBase {

    public static final AttributeNames ATTR_NAMES = new AttributeNames(
        "table:field-number", "table:value", "table:operator", "table:case-sensitive", "table:data-type"
    );

    /**
     * Kept as a long so the full unsigned 32-bit range fits.
     */
    public long fieldNumber;
    public String value;
    public String operator;
    public String caseSensitive;
    /**
     * Index into ValueTypes2.TYPES; 0 when the attribute is absent or names no entry of that
     * table.
     */
    public int dataType;

    public FilterCondition(XmlReader reader) {
        super();
        // Set before reading so a missing data-type attribute leaves 0.
        dataType = 0;
        readContent(reader);
    }

    public FilterCondition() {
        initialize();
    }

    @Override
    public void setDefaults() {
        dataType = 0;
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no data of this element.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            boolean handled = true;
            // Attributes are matched first by the name as read; when that fails, the same lookup
            // is tried again with the name from resolvePrefixedName.
            switch (ATTR_NAMES.indexOf(reader.getName())) {
                case 0:
                    // The parsed value is masked to its low 32 bits, so a result that comes back
                    // as the int -1 is stored as 4294967295.
                    fieldNumber = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                    break;
                case 1:
                    value = reader.getValue();
                    break;
                case 2:
                    operator = reader.getValue();
                    break;
                case 3:
                    caseSensitive = reader.getValue();
                    break;
                case 4:
                    // containsName is checked first so an unknown type name falls back to 0
                    // instead of using indexOf's result.
                    dataType = ValueTypes2.TYPES.containsName(reader.getValue()) ? ValueTypes2.TYPES.indexOf(reader.getValue()) : 0;
                    break;
                default:
                    handled = false;
            }

            if (!handled) {
                switch (ATTR_NAMES.indexOf(this.resolvePrefixedName(reader))) {
                    case 0:
                        fieldNumber = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                        break;
                    case 1:
                        value = reader.getValue();
                        break;
                    case 2:
                        operator = reader.getValue();
                        break;
                    case 3:
                        caseSensitive = reader.getValue();
                        break;
                    case 4:
                        dataType = ValueTypes2.TYPES.containsName(reader.getValue()) ? ValueTypes2.TYPES.indexOf(reader.getValue()) : 0;
                }
            }
        }

        // moveToElement returns from the last attribute to the element node, which isEmptyElement
        // and the child loop need.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Skip every child element until the end tag (node type 15) of this element.
        children:
        while (true) {
            boolean skipped = false;

            // skipped keeps the loop from calling read() right after skip(), which has already
            // moved to the next node.
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                if (reader.getNodeType() != 1) {
                    continue children;
                }

                ATTR_NAMES.indexOf(reader.getLocalName());
                reader.skip();
                skipped = true;
            }

            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("table:field-number", XmlValues.formatLong(fieldNumber));
        writer.writeAttribute("table:value", value);
        writer.writeAttribute("table:operator", operator);
        writer.writeAttribute("table:case-sensitive", caseSensitive);
        // The stored index is turned back into a name by subtracting the table's baseIndex.
        writer.writeAttribute("table:data-type", ValueTypes2.TYPES.names[dataType - ValueTypes2.TYPES.baseIndex]);
        writer.writeEndElement(false);
    }
}
