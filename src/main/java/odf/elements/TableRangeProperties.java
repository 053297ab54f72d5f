/*
 * Reads and writes one element carrying up to nine integer attributes in the table namespace: a
 * single column, row and table, plus start and end triples of the same three. Reading resets all
 * nine to 0, copies each recognised attribute and skips any children. Writing emits only the
 * attributes whose field is nonzero. Zero therefore doubles as absent, so an explicit 0 in the
 * input is dropped on the next write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableRangeProperties extends ElementBase {
    /**
     * Each of the nine int fields pairs with the entry at the same index in attributeNames, from
     * column at 0 to endTable at 8. The switch cases in readContent and the order of writes in
     * writeContent follow that order.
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

    /**
     * The index order here fixes the case numbers in both switches of readContent. Reordering the
     * names without the cases would send values to the wrong fields.
     */
    public static final AttributeNames attributeNames = new AttributeNames("table:column", "table:row", "table:table", "table:start-column", "table:start-row", "table:start-table", "table:end-column", "table:end-row", "table:end-table");

    public TableRangeProperties(XmlReader reader) {
        // Clears all nine fields first so that any attribute missing from the element reads as 0,
        // which writeContent treats as absent.
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String startElemName = reader.getElementName();

        while(reader.moveNextAttribute()) {
            // Starts true and is cleared only by the default case, so the fallback lookup runs
            // only when the local name matched none of the nine entries.
            boolean ignoreAttribute = true;
            String attriName = reader.getAttributeName();
            if ("xmlns".equals(attriName)) {
                continue;
            }

            switch(attributeNames.indexOf(reader.getAttributeLocalName())) {
            case 0:
                // XmlValues.parseInt converts the text. A negative result is kept and later
                // written, because only 0 is skipped.
                this.column = XmlValues.parseInt(reader.getAttributeValue());
                break;
            case 1:
                this.row = XmlValues.parseInt(reader.getAttributeValue());
                break;
            case 2:
                this.table = XmlValues.parseInt(reader.getAttributeValue());
                break;
            case 3:
                this.startColumn = XmlValues.parseInt(reader.getAttributeValue());
                break;
            case 4:
                this.startRow = XmlValues.parseInt(reader.getAttributeValue());
                break;
            case 5:
                this.startTable = XmlValues.parseInt(reader.getAttributeValue());
                break;
            case 6:
                this.endColumn = XmlValues.parseInt(reader.getAttributeValue());
                break;
            case 7:
                this.endRow = XmlValues.parseInt(reader.getAttributeValue());
                break;
            case 8:
                this.endTable = XmlValues.parseInt(reader.getAttributeValue());
                break;
            default:
                ignoreAttribute = false;
            }

            // fall back to the prefixed attribute name
            if (!ignoreAttribute) {
                // The same nine cases as above, now keyed by the resolved prefixed name. A name
                // that still matches nothing is ignored.
                switch(attributeNames.indexOf(resolvePrefixedName(reader))) {
                case 0:
                    this.column = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                case 1:
                    this.row = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                case 2:
                    this.table = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                case 3:
                    this.startColumn = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                case 4:
                    this.startRow = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                case 5:
                    this.startTable = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                case 6:
                    this.endColumn = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                case 7:
                    this.endRow = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                case 8:
                    this.endTable = XmlValues.parseInt(reader.getAttributeValue());
                }
            }
        }

        reader.skipToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        nextNode:
        while(true) {
            // Walks the children until a type 15 node with the opening element's name. Every type
            // 1 child is skipped whole, so nested content is not kept.
            for (boolean finishedReading = false;
                    (finishedReading && !reader.isFinished() || reader.hasChildren())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), startElemName));
                    finishedReading = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                attributeNames.indexOf(reader.getElementName());
                reader.skipElement();
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);

        // Example: column=3 with row=0 writes table:column="3" and no table:row. The same test
        // repeats for each field below.
        if (this.column != 0) {
            writer.writeAttribute("table:column", XmlValues.formatInt(this.column));
        }

        if (this.row != 0) {
            writer.writeAttribute("table:row", XmlValues.formatInt(this.row));
        }

        if (this.table != 0) {
            writer.writeAttribute("table:table", XmlValues.formatInt(this.table));
        }

        if (this.startColumn != 0) {
            writer.writeAttribute("table:start-column", XmlValues.formatInt(this.startColumn));
        }

        if (this.startRow != 0) {
            writer.writeAttribute("table:start-row", XmlValues.formatInt(this.startRow));
        }

        if (this.startTable != 0) {
            writer.writeAttribute("table:start-table", XmlValues.formatInt(this.startTable));
        }

        if (this.endColumn != 0) {
            writer.writeAttribute("table:end-column", XmlValues.formatInt(this.endColumn));
        }

        if (this.endRow != 0) {
            writer.writeAttribute("table:end-row", XmlValues.formatInt(this.endRow));
        }

        if (this.endTable != 0) {
            writer.writeAttribute("table:end-table", XmlValues.formatInt(this.endTable));
        }

        writer.endElement(false);
    }

    public TableRangeProperties() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // All nine fields return to 0, the value that writeContent leaves out.
        this.column = 0;
        this.row = 0;
        this.table = 0;
        this.startColumn = 0;
        this.startRow = 0;
        this.startTable = 0;
        this.endColumn = 0;
        this.endRow = 0;
        this.endTable = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
