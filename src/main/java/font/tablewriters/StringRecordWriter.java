package font.tablewriters;

import app.office.util.CodecUtils;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import com.app.engine.font.records.StringRecord;

public class StringRecordWriter extends OperatorBase {

    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        // Layout is the 16-bit dimension followed by the handle pairs; the order is fixed.
        StringRecord data = (StringRecord) rec;
        BinaryWriter sink2 = new BinaryWriter(sink);
        sink2.writeInt16(data.dimension);
        CodecUtils.writeHandlePairs(sink2, data.handles);
        return true;
    }
}
