package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import font.records.PairRecord;
import app.chart2.metafile.records.RecordBase;

public class PairEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        PairRecord rec = (PairRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // First is written before second, each as a 16-bit value with no masking.
        writer.writeInt16(rec.first);
        writer.writeInt16(rec.second);
        return true;
    }
}
