/*
 * Writes value then flag as two 16-bit fields, four bytes in all, and returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.SetWindowOrgRecord;
import app.chart2.metafile.records.RecordBase;

public class PairEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SetWindowOrgRecord rec = (SetWindowOrgRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // Neither field is masked here; each goes to writeInt16 as it is.
        writer.writeInt16(rec.value);
        writer.writeInt16(rec.flag);
        return true;
    }
}
