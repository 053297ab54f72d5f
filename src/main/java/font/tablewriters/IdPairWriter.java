package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import com.app.engine.font.records.IdPairRecord;
import app.chart2.metafile.records.RecordBase;

public class IdPairWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        IdPairRecord data = (IdPairRecord)(Object)rec;
        BinaryWriter sink2 = new BinaryWriter(sink);
        // Begin then end, 16 bits each.
        sink2.writeInt16(data.begin);
        sink2.writeInt16(data.end);
        return true;
    }
}
