/*
 * Writes a PolyPolygon record: its value as 16 bits, each index as 16 bits, and then the points
 * through CodecUtils.writeHandlePairs.
 */
package font.tablewriters;

import app.office.util.CodecUtils;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.PolyPolygonRecord;
import app.chart2.metafile.records.RecordBase;

public class IndexArrayWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        PolyPolygonRecord typedRec = (PolyPolygonRecord) rec;
        BinaryWriter writer = new BinaryWriter(sink);
        writer.writeInt16((short) (typedRec.value & 0xFFFF));
        int[] values = typedRec.indices;
        // A null index array writes no indices, but the points are still written.
        if (values != null) {
            for (int i = 0; i < values.length; ++i) {
                writer.writeInt16((short) (values[i] & 0xFFFF));
            }
        }
        CodecUtils.writeHandlePairs(writer, typedRec.points);
        return true;
    }
}
