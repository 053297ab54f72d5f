/*
 * Writes a map-mode record as its value cut to the low 16 bits, and returns true.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetMapModeRecord;

public class ShortFieldWriter2 extends OperatorBase {
    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        // The cast throws ClassCastException if any other record type is passed in.
        SetMapModeRecord data = (SetMapModeRecord)(Object)rec;
        BinaryWriter sink2 = new BinaryWriter(sink);
        sink2.writeInt16((short)(data.value & 65535));
        return true;
    }
}
