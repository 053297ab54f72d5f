/*
 * Writes a Polygon record as its 16-bit count followed by its points, encoded by
 * CodecUtils.writeHandlePairs, and returns true.
 */
package font.tablewriters;

import app.office.util.CodecUtils;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.PolygonRecord;

public class TextRecordWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        PolygonRecord data = (PolygonRecord)(Object)rec;
        BinaryWriter sink2 = new BinaryWriter(sink);
        // count is written as stored, separately from however many points writeHandlePairs emits.
        sink2.writeInt16(data.count);
        CodecUtils.writeHandlePairs(sink2, data.points);
        return true;
    }
}
