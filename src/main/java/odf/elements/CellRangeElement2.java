/*
 * Holds nine integer cell coordinates taken from the table: attributes of one element and writes
 * them back as attributes. readContent walks the element's attributes and stores each parsed
 * integer in its field. It matches each attribute first by its qualified name, then by the name
 * resolvePrefixedName gives. It then skips any child elements up to the matching end tag.
 * writeContent emits a start element with one attribute per non-zero field and closes it. The
 * reader constructor zeroes every field through setDefaults first, so attributes absent from the
 * input stay zero.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellRangeElement2 extends ElementBase {
    /**
     * readContent's case numbers are positions in this list: column is 0 and end-table is 8.
     * Reordering or inserting a name would send parsed values to the wrong field.
     */
    public static final AttributeNames attributes = new AttributeNames("table:column", "table:row", "table:table", "table:start-column", "table:start-row", "table:start-table", "table:end-column", "table:end-row", "table:end-table");

    /**
     * Each of these nine fields uses zero as "not written". writeContent omits any attribute whose
     * field is 0, so table:row="0" read from input does not appear on output.
     */
    public int column;
    public int row;
    public int table;
    public int startColumn;
    public int startRow;
    public int startTable;
    public int endColumn;
    public int endRow;
    public int endTable;

    public CellRangeElement2(XmlReader piReader) {
        // setDefaults must run before readContent. Swapping the two calls would overwrite the
        // parsed values with zero.
        setDefaults();
        readContent(piReader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter oxBuilder, String elementName) {
        // The start tag gets no attributes. They are added one by one below, in the fixed order of
        // the attributes list rather than the input order.
        oxBuilder.writeStartElement(namespace, elementName, null);

        if (column != 0) oxBuilder.writeAttribute("table:column", XmlValues.formatInt(column));
        if (row != 0) oxBuilder.writeAttribute("table:row", XmlValues.formatInt(row));
        if (table != 0) oxBuilder.writeAttribute("table:table", XmlValues.formatInt(table));
        if (startColumn != 0) oxBuilder.writeAttribute("table:start-column", XmlValues.formatInt(startColumn));
        if (startRow != 0) oxBuilder.writeAttribute("table:start-row", XmlValues.formatInt(startRow));
        if (startTable != 0) oxBuilder.writeAttribute("table:start-table", XmlValues.formatInt(startTable));
        if (endColumn != 0) oxBuilder.writeAttribute("table:end-column", XmlValues.formatInt(endColumn));
        if (endRow != 0) oxBuilder.writeAttribute("table:end-row", XmlValues.formatInt(endRow));
        if (endTable != 0) oxBuilder.writeAttribute("table:end-table", XmlValues.formatInt(endTable));

        oxBuilder.writeEndElement(false);
    }

    public CellRangeElement2() {
        initialize();
    }

    @Override
    public void readContent(XmlReader piReader) {
        // The local name is saved before moving through attributes. The child-skipping loop below
        // stops only at an end tag carrying this same name.
        String name = piReader.getLocalName();
        boolean b, hasAny;
        do {
            b = piReader.moveToNextAttribute();
            if (!b) break;
            hasAny = false;
            // Namespace declarations go straight to the next attribute, so they never reach the
            // name lookups.
            if ("xmlns".equals(piReader.getPrefix())) continue;
            // This lookup uses the name as written in the document. A hit sets hasAny so the
            // fallback lookup is skipped. With no matching case, hasAny stays false.
            switch (CellRangeElement2.attributes.indexOf(piReader.getName())) {
                case 0: {
                    column = XmlValues.parseInt(piReader.getValue());
                    hasAny = true;
                    break;
                }
                case 1: {
                    row = XmlValues.parseInt(piReader.getValue());
                    hasAny = true;
                    break;
                }
                case 2: {
                    table = XmlValues.parseInt(piReader.getValue());
                    hasAny = true;
                    break;
                }
                case 3: {
                    startColumn = XmlValues.parseInt(piReader.getValue());
                    hasAny = true;
                    break;
                }
                case 4: {
                    startRow = XmlValues.parseInt(piReader.getValue());
                    hasAny = true;
                    break;
                }
                case 5: {
                    startTable = XmlValues.parseInt(piReader.getValue());
                    hasAny = true;
                    break;
                }
                case 6: {
                    endColumn = XmlValues.parseInt(piReader.getValue());
                    hasAny = true;
                    break;
                }
                case 7: {
                    endRow = XmlValues.parseInt(piReader.getValue());
                    hasAny = true;
                    break;
                }
                case 8: {
                    endTable = XmlValues.parseInt(piReader.getValue());
                    hasAny = true;
                    break;
                } }
            if (hasAny) continue;
            // This fallback lookup uses the name from resolvePrefixedName, and each case goes
            // straight on to the next attribute. An attribute matched by neither lookup is left
            // unread.
            switch (CellRangeElement2.attributes.indexOf(this.resolvePrefixedName(piReader))) {
                case 0: {
                    column = XmlValues.parseInt(piReader.getValue());
                    continue;
                }
                case 1: {
                    row = XmlValues.parseInt(piReader.getValue());
                    continue;
                }
                case 2: {
                    table = XmlValues.parseInt(piReader.getValue());
                    continue;
                }
                case 3: {
                    startColumn = XmlValues.parseInt(piReader.getValue());
                    continue;
                }
                case 4: {
                    startRow = XmlValues.parseInt(piReader.getValue());
                    continue;
                }
                case 5: {
                    startTable = XmlValues.parseInt(piReader.getValue());
                    continue;
                }
                case 6: {
                    endColumn = XmlValues.parseInt(piReader.getValue());
                    continue;
                }
                case 7: {
                    endRow = XmlValues.parseInt(piReader.getValue());
                    continue;
                }
                case 8: {
                    endTable = XmlValues.parseInt(piReader.getValue());
                    continue;
                } }
        } while (true);
        // Moves the reader back from the last attribute to the element node, so isEmptyElement and
        // the loop below work on the element itself.
        piReader.moveToElement();
        if (piReader.isEmptyElement()) {
            return;
        }
        // Skip child elements up to this element's end tag (node type 1 = start, 15 = end)
        nextNode:
        while (true) {
            // read() is called on the first pass and after any non-start node. After skip() the
            // reader already sits on the following node, so it is only checked for end of file.
            // The loop ends at an end tag whose local name equals the saved name, or when read()
            // returns false.
            for (boolean skipped = false; (skipped && !piReader.isEof() || piReader.read()) && (piReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(piReader.getLocalName(), name)); skipped = true) {
                // A non-start node restarts the outer loop, which resets skipped to false so that
                // the next node is read.
                if (piReader.getNodeType() != 1) {
                    continue nextNode;
                }
                CellRangeElement2.attributes.indexOf(piReader.getLocalName());
                piReader.skip();
            }
            return;
        }
    }

    @Override
    public void setDefaults() {
        column = 0;
        row = 0;
        table = 0;
        startColumn = 0;
        startRow = 0;
        startTable = 0;
        endColumn = 0;
        endRow = 0;
        endTable = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
