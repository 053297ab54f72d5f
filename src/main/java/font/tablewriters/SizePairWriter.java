package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import com.app.engine.font.records.SizePairRecord;

public class SizePairWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        SizePairRecord data = (SizePairRecord)(Object)rec;
        BinaryWriter sink2 = new BinaryWriter(sink);
        // X then y, 16 bits each.
        sink2.writeInt16(data.x);
        sink2.writeInt16(data.y);
        return true;
    }
}
