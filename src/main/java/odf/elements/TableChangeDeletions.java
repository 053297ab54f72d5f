/*
 * Keeps an ordered list of deletion entries, each a StyleEntry pairing the child element name with
 * its parsed object: "cell-content-deletion" holds a TableCellAddressElement and "change-deletion"
 * holds a TableIdElement. readContent appends entries in document order and skips other children.
 * writeContent walks the list in the same order and picks the writer by the stored name. The
 * element has no attributes of its own.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class TableChangeDeletions extends ElementBase {
    public static final AttributeNames deletionTypes = new AttributeNames(
        "cell-content-deletion"
        ,"change-deletion"
    );
    /**
     * The entry name decides which cast writeContent uses, so each value must be of the type
     * matching its name or the cast throws ClassCastException.
     */
    public ResizableArray<StyleEntry> changes;

    public TableChangeDeletions(final XmlReader xmlReader) {
        // Creates the list before reading; without it the first appendItem would act on a null
        // list.
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name){
        writer.writeStartElement(prefix, name, null);
        ResizableArray.ListEnumerator<StyleEntry> itemAccess = this.changes.iterator();
        try {
            while (itemAccess.hasNext()) {
                StyleEntry itemData = itemAccess.next();
                // Entries whose name is neither known deletion type produce no output.
                switch (TableChangeDeletions.deletionTypes.indexOf(itemData.name)) {
                    case 1: {
                        TableIdElement obj = (TableIdElement)itemData.value; 
                        String itemElem = itemData.name;
                        // A null value fails here with NullPointerException before any tag for it
                        // is written.
                        if (obj == null) {
                            throw new NullPointerException();
                        }
                        writer.writeStartElement("table", itemElem, null);
                        // Only the id attribute is written for this entry, and only when non-null;
                        // otherwise the element is written empty.
                        String tableId2 = obj.tableId;
                        if (tableId2 != null) {
                            writer.writeAttribute("table:id", tableId2);
                        }
                        writer.writeEndElement(false);
                        break;
                    }
                    case 0: {
                        TableCellAddressElement obj2= (TableCellAddressElement)itemData.value; 
                        String itemElem2 = itemData.name;
                        obj2.writeContent("table", writer, itemElem2);
                        break;
                    }
                }
            }
        } finally {
            Callback.class.isInstance(itemAccess);
        }
        writer.writeEndElement(false);
    }

    public TableChangeDeletions() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.changes = new ResizableArray<StyleEntry>();
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        // No attribute pass runs, so the reader must already stand on this element for the empty
        // check to apply to it.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node, so no read is needed
        boolean b = false;
        // Reads until this element's end tag or the end of input; repeated children each add an
        // entry, so duplicates are kept.
        while ((b && !xmlReader.isEof()) || xmlReader.read()) {
            // node type 15 is an end element, 1 is an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                break;
            }
            if (xmlReader.getNodeType() != 1) {
                b = false;
                continue;
            }
            switch (TableChangeDeletions.deletionTypes.indexOf(xmlReader.getLocalName())) {
                default: {
                    xmlReader.skip();
                    b = true;
                    continue;
                }
                case 1: {
                    this.changes.appendItem(new StyleEntry("change-deletion", new TableIdElement(xmlReader)));
                    b = false;
                    continue;
                }
                case 0: {
                    this.changes.appendItem(new StyleEntry("cell-content-deletion", new TableCellAddressElement(xmlReader)));
                    b = false;
                    continue;
                }
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
