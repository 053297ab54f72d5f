/*
 * Writes a record's two fields as consecutive 16-bit values, four bytes in all, and returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.LineToRecord;

public class TwoFieldEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        LineToRecord rec = (LineToRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        writer.writeInt16(rec.first);
        writer.writeInt16(rec.second);
        return true;
    }
}
