package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetLayoutRecord;

public class ShortPairEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SetLayoutRecord rec = (SetLayoutRecord)record;
        BinaryWriter w = new BinaryWriter(output);
        // The layout is masked to 16 bits, but the reserved flag goes to writeInt16 unchanged.
        w.writeInt16((short)(rec.value & 65535));
        w.writeInt16(rec.flag);
        return true;
    }
}
