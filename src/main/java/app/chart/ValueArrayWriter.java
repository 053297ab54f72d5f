/*
 * A stream task whose prepare writes the rows of the record's page setup as a list of typed value
 * records. A list header carrying the row count comes first. Each row then gets a short marker
 * followed by one record per value, chosen by the value's runtime type, and a closing record ends
 * the list.
 */
package app.chart;

import java.util.ArrayList;

public class ValueArrayWriter extends AbstractStreamTask {

    public AbstractRecord record;

    public ValueArrayWriter(AbstractRecord record)
    {
        this.record = record;
    }

    @Override
    public void prepare() throws Exception
    {
        // throw null raises a NullPointerException when the owning workbook is missing.
        if (this.record.container.owner.workbook == null)
            throw null;
        
        var wssetup = this.record.pageSetup;
        // A record with no page setup writes nothing.
        if (wssetup == null)
            return;
        
        ArrayList rows = wssetup.rows;
        // A null or empty row list writes nothing, not even the header or the end record.
        if (rows != null && rows.size() != 0)
        {
            BiffRecord.writeListHeader(193, rows.size(), 4, this.stream);
            byte[] tmp = null;
            for(int i = 0; i < rows.size(); i++)
            {
                tmp = new byte[8];
                // A fresh 8-byte buffer is used for each row. The bytes written are the count that
                // putHeader returns plus one, and that extra byte is a zero from the new array.
                this.stream.write(tmp, 0, BiffRecord.putHeader(tmp, 0, 34) + 1);
                Object[] row = (Object[])rows.get(i);
                for (int j = 0; j < row.length; j++)
                {
                    Object cell = row[j];
                    // A null value matches no instanceof test and gets a DefaultRowSpec. Any value
                    // of an unlisted type becomes an ErrorCodeValue.
                    var record = cell instanceof Double ? new DoubleBlob(cell) :
                                        cell instanceof Integer ? new IntBytes(cell) :
                                        cell instanceof String ? new TextBuffer(cell) :
                                        cell instanceof Boolean ? new BooleanCell(cell) :
                                        cell instanceof DateValue ? new SummaryHeader(cell) :
                                        cell == null ? new DefaultRowSpec() :
                                        new ErrorCodeValue(cell);
                    record.write(this.stream);
                }
            }
            BiffRecord.writeEndRecord(194, this.stream);
        }
    }

}
