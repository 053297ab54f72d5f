/*
 * Reads and writes an element carrying three whole-number counts, for columns, rows and tables.
 * Attributes are matched first by raw name and then by a prefix-resolved name and parsed with
 * XmlValues.parseInt. Child elements are skipped up to the matching end tag. writeContent always
 * writes all three attributes, so a count that was missing on input comes out as 0.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableRangeCounts extends ElementBase {
    /**
     * None of the three counts is set by setDefaults, so each is 0 until its attribute is read.
     */
    public int tables;
    public int rows;
    public int columns;
    /**
     * Table order column, row, table decides the case numbers used in both attribute switches.
     */
    public static final AttributeNames childNames = new AttributeNames("table:column", "table:row", "table:table");

    public TableRangeCounts(XmlReader reader) {
        // Unlike the no-argument constructor, this one calls neither initialize() nor
        // setDefaults(); the counts start at 0 from field initialisation.
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written in column, row, table order regardless of the order read, and with no check for
        // defaults.
        writer.writeAttribute("table:column", XmlValues.formatInt(columns));
        writer.writeAttribute("table:row", XmlValues.formatInt(rows));
        writer.writeAttribute("table:table", XmlValues.formatInt(tables));
        writer.writeEndElement(false);
    }

    public TableRangeCounts() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (childNames.indexOf(reader.getName())) {
                    case 0:
                        columns = XmlValues.parseInt(reader.getValue());
                        handled = true;
                        break;
                    case 1:
                        rows = XmlValues.parseInt(reader.getValue());
                        handled = true;
                        break;
                    case 2:
                        tables = XmlValues.parseInt(reader.getValue());
                        handled = true;
                        break;
                }
                if (!handled) {
                    // A miss on the raw name is retried with the name resolvePrefixedName gives
                    // for the attribute.
                    switch (childNames.indexOf(resolvePrefixedName(reader))) {
                        case 0:
                            columns = XmlValues.parseInt(reader.getValue());
                            break;
                        case 1:
                            rows = XmlValues.parseInt(reader.getValue());
                            break;
                        case 2:
                            tables = XmlValues.parseInt(reader.getValue());
                            break;
                    }
                }
            }
        }
        reader.moveToElement();
        // An empty element has no children, so reading stops after the attributes.
        if (reader.isEmptyElement()) {
            return;
        }
        // Node type 1 starts an element, 15 ends one; after a skip the reader already stands on the next node.
        nextNode:
        while (true) {
            boolean skipped = false;
            while (((skipped && !reader.isEof()) || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }
                // No child names are handled, so every child is skipped whole and the reader ends
                // on this element's end tag.
                switch (childNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
            return;
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
