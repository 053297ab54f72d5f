/*
 * Reads and writes a table-columns container. Every table-column child becomes a
 * TableColumnAttributes entry kept in document order, and writeContent writes them all back under
 * the table prefix. Any other child element is skipped.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableColumns extends ElementBase
{
    /**
     * Holds the single child name, so index 0 means table-column and -1 means anything else.
     */
    public static final AttributeNames CHILD_KEYS = new AttributeNames(new String[] { "table-column" });
    public ResizableArray<TableColumnAttributes> tableColumns;
    
    public TableColumns(final XmlReader x) {
        // setDefaults creates the list that readContent appends to; an empty element leaves it
        // empty.
        this.setDefaults();
        this.readContent(x);
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter o, final String e) {
        o.writeStartElement(ns, e, null);
        final ResizableArray.ListEnumerator<TableColumnAttributes> iterator = this.tableColumns.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeContent("table", o, "table-column");
            }
        }
        finally {
            Callback.class.isInstance(iterator);
        }
        o.writeEndElement(false);
    }
    
    public TableColumns() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.tableColumns = new ResizableArray<TableColumnAttributes>();
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void readContent(final XmlReader x) {
        final String e = x.getLocalName();
        if (x.isEmptyElement()) {
            return;
        }
        // b is true after skip(), which has already advanced the reader, so the loop does not call
        // read again.
        boolean b = false;
        // walk the child nodes up to the matching end element (node type 15); 1 is an element start
        while ((b && !x.isEof() || x.read()) && (x.getNodeType() != 15 || !StringUtils.equalsNullSafe(x.getLocalName(), e))) {
            if (x.getNodeType() != 1) {
                b = false;
            }
            else {
                switch (TableColumns.CHILD_KEYS.indexOf(x.getLocalName())) {
                    case 0: {
                        final TableColumnAttributes e2 = new TableColumnAttributes(x);
                        this.tableColumns.appendItem(e2);
                        b = false;
                        // break leaves only the switch; the while condition then moves on exactly
                        // as the continue statements do in the other readers.
                        break;
                    }
                    default: {
                        x.skip();
                        b = true;
                        break;
                    }
                }
            }
        }
    }
    
    @Override
    public void initDefaults() {
    }
}
