/*
 * Writes an offset-clip-region record as two 16-bit values, first then second, and returns true.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.OffsetClipRegionRecord;

public class SizePairWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        // The cast throws ClassCastException if any other record type is passed in.
        OffsetClipRegionRecord data = (OffsetClipRegionRecord)(Object)rec;
        BinaryWriter sink2 = new BinaryWriter(sink);
        sink2.writeInt16(data.first);
        sink2.writeInt16(data.second);
        return true;
    }
}
