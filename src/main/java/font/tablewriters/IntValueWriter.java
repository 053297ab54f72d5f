/*
 * Writes a mapper-flags record as a single 32-bit value and returns true.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.SetMapperFlagsRecord;
import app.chart2.metafile.records.RecordBase;

public class IntValueWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        SetMapperFlagsRecord data = (SetMapperFlagsRecord)(Object)rec;
        BinaryWriter sink2 = new BinaryWriter(sink);
        // The mask and int cast keep only the low 32 bits of value.
        sink2.writeInt32((int)(data.value & 4294967295L));
        return true;
    }
}
