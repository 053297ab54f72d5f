/*
 * Writes a single record value as a 16-bit field, keeping its low 16 bits, and returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetTextCharExtraRecord;

public class ShortValueEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SetTextCharExtraRecord rec = (SetTextCharExtraRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // For example 65535 is written as the short -1.
        writer.writeInt16((short)(rec.value & 65535));
        return true;
    }
}
