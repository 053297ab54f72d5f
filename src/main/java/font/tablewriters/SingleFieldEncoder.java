/*
 * Writes one record value as a single 16-bit field and returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.RestoreDcRecord;

public class SingleFieldEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        RestoreDcRecord rec = (RestoreDcRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // The value is narrowed to 16 bits with no masking.
        writer.writeInt16((short) rec.value);
        return true;
    }
}
