/*
 * Writes pivot cache records as XML: a root element with namespace declarations and a row count,
 * then one "r" element per cached row whose values become child elements tagged by their Java
 * type. The rows come from the record's pageSetup table; when that table or its row list is null,
 * only the empty root is written. The output stream is flushed at the end.
 */
package app.chart;

import app.crypto.ColumnNameUtil;
import java.util.ArrayList;
import java.util.Objects;

public class PivotCacheWriter extends PartWriter {
    public ChunkHeader context;
    public AbstractRecord cache;

    public PivotCacheWriter(ChunkHeader header, AbstractRecord rec) {
        this.context = header;
        this.cache = rec;
    }

    @Override
    public void writeTo(XmlWriter xw) throws Exception {
        // Throws NullPointerException before anything is written if the owning part has no parent.
        Objects.requireNonNull(this.cache.container.part.parent);
        xw.beginDocument(true);
        xw.startElement(null, "pivotCacheRecords");
        xw.attribute("xmlns", this.context.namespaces.spreadsheetNs());
        xw.attributeNs("xmlns", "r", this.context.namespaces.relationshipsNs());
        FlagTable records = this.cache.pageSetup;
        ArrayList rows = records == null ? null : records.rows;
        if (rows != null) {
            int rowCount = rows.size();
            // Written only when a row list exists, so an empty list still yields a count of 0.
            xw.attribute("count", HashUtil.countToString(rowCount));

            for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
                xw.startElement(null, "r");
                Object[] row = (Object[]) rows.get(rowIndex);

                for (Object value : row) {
                    // Missing values are written as an empty "m" element
                    if (value == null) {
                        xw.writeEmptyElement(null, "m", null, true);
                    }

                    // A null value also fails every type test below and reaches the continue, so
                    // it gets only the "m" element.
                    String sValue;
                    if (value instanceof String) {
                        xw.startElement(null, "s");
                        sValue = (String) value;
                    } else if (value instanceof Double) {
                        sValue = ColumnNameUtil.formatDouble((Double) value);
                        xw.startElement(null, "n");
                    } else if (value instanceof Integer) {
                        int index = (Integer) value;
                        sValue = Integer.toString(index);
                        xw.startElement(null, "x");
                    } else if (value instanceof Short) {
                        short sIndex = (Short) value;
                        sValue = Integer.toString(sIndex);
                        xw.startElement(null, "n");
                    } else if (value instanceof DateValue) {
                        DateValue dt = (DateValue) value;
                        sValue = dt.format("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        xw.startElement(null, "d");
                    } else {
                        // Values of any other type are skipped and produce no element.
                        if (!(value instanceof Boolean)) {
                            continue;
                        }

                        boolean b = (Boolean) value;
                        sValue = b ? "1" : "0";
                        xw.startElement(null, "b");
                    }

                    // Each branch that reaches here has opened exactly one element, which
                    // endElement closes.
                    xw.attribute("v", sValue);
                    xw.endElement();
                }

                xw.endElement();
            }
        }

        xw.endElement();
        xw.endDocument();
        xw.out.flush();
    }
}
