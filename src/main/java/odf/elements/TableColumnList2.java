/*
 * Holds a table-columns element: an optional unsigned 32-bit count attribute and an ordered list
 * of tableColumn children. readContent stores count and builds a TableColumnElement for each
 * tableColumn child in order. writeContent writes count unless it equals the unset value, then
 * writes every column under the ssml prefix. The reader constructor runs setDefaults and
 * initHandlers before reading, so the list and the count marker are in place first.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableColumnList2 extends ElementBase {
    // <editor-fold defaultstate="collapsed" desc="Element Names Table">
    public static final AttributeNames tableColumnAttrs =
            new AttributeNames("tableColumn", "count");

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Properties IMPL">
    /** Value of the {@code count} attribute; 4294967295 when not set. */
    public long count;

    /** The {@code tableColumn} sub-elements. */
    public ResizableArray<TableColumnElement> columns;

    /** Handler describing how {@code tableColumn} sub-elements are added. */
    public TableColumnElement.TableColumnBase columnListener;

    // </editor-fold>

    //****************************************************
    // IMPLEMENTATION
    //****************************************************

    // <editor-fold defaultstate="collapsed" desc="Fields">
    //___________________________________________________
    // Initialization
    //___________________________________________________

    @Override
    public void initHandlers() {
        columnListener = new TableColumnElement.TableColumnBase() {

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableColumnsElementData.AddTableColumnInternal()";
            }
        };
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        // The unset marker equals the 0xFFFFFFFF mask that writeContent applies. A count attribute
        // of 4294967295 in the input is therefore indistinguishable from no attribute and is not
        // written back.
        count = 4294967295L;

        columns = new ResizableArray<>();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public TableColumnList2() {
        this.initialize();
    }

    public TableColumnList2(XmlReader reader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }
    // </editor-fold>

    //_______________________________________________________
    // OVERRIDES
    //_______________________________________________________

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();

        boolean b;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;

            b = false;

            // Index 1 is count, while index 0, tableColumn, is used only for child elements. The
            // qualified name is tried first, then the resolvePrefixedName form.
            if (tableColumnAttrs.lookup(reader.getName()) == 1) {
                // The mask keeps the long within 0 to 4294967295. If parseUnsignedInt returns an
                // int, a result of -1 widens to long -1, and the mask turns it into 4294967295.
                count = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
                b = true;
            }

            if (!b && tableColumnAttrs.lookup(resolvePrefixedName(reader)) == 1) {
                count = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement()) return;

        b = false;

        // Read child nodes until the end tag of this element
        while (((b && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            if (reader.getNodeType() != 1) {
                b = false;
                continue;
            }

            // Each tableColumn child is parsed by its own constructor and appended in document
            // order, and b stays false so read moves past its end tag. Other elements are skipped
            // with b set true, since skip leaves the reader on the next node.
            switch (tableColumnAttrs.lookup(reader.getLocalName())) {
                case 0:
                    TableColumnElement extTableColumn = new TableColumnElement(reader);

                    columns.appendItem(extTableColumn);
                    b = false;
                    break;
                default:
                    reader.skip();
                    b = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName) {
        writer.writeStartElement(prefix, elemName, null);

        // After reading, count always fits in 32 bits, so the mask matters only for values
        // assigned in code. For example, a count of -1 masks to the marker and is left out.
        if ((count & 0xFFFFFFFFL) != 4294967295L)
            writer.writeAttribute("count", XmlValues.formatUnsigned(count));

        ResizableArray.ListEnumerator<TableColumnElement> columnIterator = columns.iterator();
        try {
            while (columnIterator.hasNext()) {
                TableColumnElement subElement = columnIterator.next();
                // Columns are written in list order with the fixed ssml prefix, whatever prefix is
                // passed in.
                subElement.writeContent("ssml", writer, "tableColumn");
            }
        } finally {
            Callback.class.isInstance(columnIterator);
        }
        writer.writeEndElement(false);

    }
    // </editor-fold>
}
