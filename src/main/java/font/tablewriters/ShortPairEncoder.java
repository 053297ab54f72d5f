package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import font.records.ShortPairRecord;

public class ShortPairEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        ShortPairRecord rec = (ShortPairRecord)record;
        BinaryWriter w = new BinaryWriter(output);
        // The index is masked to 16 bits, but value goes to writeInt16 unchanged.
        w.writeInt16((short)(rec.index & 65535));
        w.writeInt16(rec.value);
        return true;
    }
}
