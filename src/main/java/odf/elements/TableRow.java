/*
 * Models a table row with four attributes (repeat count, style name, default cell style name,
 * visibility) and an ordered list of cells, each a StyleEntry naming either a plain or a covered
 * cell. Construction from XML sets defaults, builds the cell factory, then reads the attributes
 * and cells. writeContent omits any attribute still at its default and then writes the cells in
 * list order. The cell factory is a second way to add cells: it creates an empty cell by element
 * name and appends it to the same list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableRow extends ElementBase {
    /**
     * Visibility index used both as the default and as the value that suppresses the attribute on
     * write.
     */
    public static final int visibleValue = VisibilityParser.toVisibilityIndex("visible");
    /**
     * Indices 0 and 1 are child cell elements and 2 to 5 are attributes, stored with the "table:"
     * prefix so they match qualified names as written.
     */
    public static final AttributeNames cellNames = new AttributeNames(
        "table-cell"
        ,"covered-table-cell"
        ,"table:number-rows-repeated"
        ,"table:style-name"
        ,"table:default-cell-style-name"
        ,"table:visibility"
    );
    /**
     * Held as a long so the full unsigned 32-bit range fits; it defaults to 1 and is then left out
     * on write.
     */
    public long rowsRepeated;
    public String styleName;
    public String defaultCellStyleName;
    public int visibility;
    public ResizableArray<StyleEntry> cells;

    /**
     * Built by initHandlers; each create call appends its new cell to cells as well as returning
     * it.
     */
    public StyleEntry.StyleFactory cellFactory;
    
    public TableRow(final XmlReader xmlReader) {
        // Defaults come first so absent attributes keep a repeat count of 1 and visible, and so
        // cells exists before cell parsing appends to it.
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean b = false;
            switch (TableRow.cellNames.indexOf(xmlReader.getName())) {
                case 5: {
                    this.visibility = VisibilityParser.toVisibilityIndex(xmlReader.getValue());
                    b = true;
                    break;
                }
                case 4: {
                    this.defaultCellStyleName = xmlReader.getValue();
                    b = true;
                    break;
                }
                case 3: {
                    this.styleName = xmlReader.getValue();
                    b = true;
                    break;
                }
                case 2: {
                    // The mask keeps only the low 32 bits, so the count lies between 0 and
                    // 4294967295; a parsed result of -1 is stored as 4294967295, not as a negative
                    // number.
                    this.rowsRepeated = XmlValues.parseUInt(xmlReader.getValue()) & 0xffffffffL;
                    b = true;
                    break;
                }
            }
            if (b) {
                continue;
            }
            // Reached only when the qualified name matched no attribute; the name from
            // resolvePrefixedName is checked against the same indices.
            String s = resolvePrefixedName(xmlReader);
            switch (TableRow.cellNames.indexOf(s)) {
                case 5: {
                    this.visibility = VisibilityParser.toVisibilityIndex(xmlReader.getValue());
                    break;
                }
                case 4: {
                    this.defaultCellStyleName = xmlReader.getValue();
                    break;
                }
                case 3: {
                    this.styleName = xmlReader.getValue();
                    break;
                }
                case 2: {
                    this.rowsRepeated = XmlValues.parseUInt(xmlReader.getValue()) & 0xffffffffL;
                    break;
                }
            }
        }
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node, so no read is needed
        boolean skipped = false;
        while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
            // node type 15 is an end element, 1 is an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                break;
            }
            if (xmlReader.getNodeType() != 1) {
                skipped = false;
                continue;
            }
            // Children are matched by local name against indices 0 and 1; anything else, including
            // names at the attribute indices, is skipped.
            switch (TableRow.cellNames.indexOf(xmlReader.getLocalName())) {
                default: {
                    xmlReader.skip();
                    skipped = true;
                    continue;
                }
                case 1: {
                    this.cells.appendItem(new StyleEntry("covered-table-cell", new TableCell4(xmlReader)));
                    skipped = false;
                    continue;
                }
                case 0: {
                    this.cells.appendItem(new StyleEntry("table-cell", new TableCell2(xmlReader)));
                    skipped = false;
                    continue;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Compares only the low 32 bits to 1, so the default count of 1 writes nothing, while for
        // example 3 writes "3".
        if ((this.rowsRepeated & 0xffffffffL) != 0x1L) {
            writer.writeAttribute("table:number-rows-repeated", XmlValues.formatLong(this.rowsRepeated));
        }
        if (this.styleName != null) {
            writer.writeAttribute("table:style-name", this.styleName);
        }
        if (this.defaultCellStyleName != null) {
            writer.writeAttribute("table:default-cell-style-name", this.defaultCellStyleName);
        }
        if (this.visibility != TableRow.visibleValue) {
            NameTable2 visibilityNames = VisibilityParser.VISIBILITY_KEYS;
            // Turns the index back into a name by subtracting the table's base index; for example,
            // with base 1, index 2 selects names[1]. The index must lie within the table or the
            // array access throws.
            writer.writeAttribute("table:visibility", visibilityNames.names[this.visibility - visibilityNames.baseIndex]);
        }
        final ResizableArray.ListEnumerator<StyleEntry> itemAccess = this.cells.iterator();
        try {
            while (itemAccess.hasNext()) {
                final StyleEntry itemData = itemAccess.next();
                // The stored name picks the cast, so a value of the wrong cell type throws
                // ClassCastException; cells are written under the fixed prefix "table".
                switch (TableRow.cellNames.indexOf(itemData.name)) {
                    case 0: {
                        TableCell2 cell = (TableCell2)itemData.value; 
                        String itemElem = itemData.name;
                        cell.writeContent("table", writer, itemElem);
                        break;
                    }
                    case 1: {
                        TableCell4 coveredCell = (TableCell4)itemData.value; 
                        String itemElem = itemData.name;
                        coveredCell.writeContent("table", writer, itemElem);
                        break;
                    }
                }
            }
        }
        finally {
            Callback.class.isInstance(itemAccess);
        }
        writer.writeEndElement(false);
    }

    public TableRow() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.rowsRepeated = 1L;
        this.visibility = TableRow.visibleValue;
        this.cells = new ResizableArray<StyleEntry>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.cellFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String s) {
                StyleEntry e = null;
                switch (TableRow.cellNames.indexOf(s)) {
                    default: {
                        // Unknown names are rejected with an exception carrying "Wrong element: "
                        // followed by the name, and nothing is appended.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
                    }
                    case 0: {
                        e = new StyleEntry("table-cell", new TableCell2());
                        break;
                    }
                    case 1: {
                        e = new StyleEntry("covered-table-cell", new TableCell4());
                        break;
                    }
                }
                cells.appendItem(e);
                return e;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_TableRowElementData.AddCellsInternal(System.String)";
            }
        };
    }

    /**
     * Returns the cells in list order as a StyleEntry array.
     */
    public final StyleEntry[] getCells() {
        return this.cells.toArray(new StyleEntry[0]);
    }
}
