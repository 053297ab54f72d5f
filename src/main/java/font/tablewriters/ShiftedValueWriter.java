/*
 * Writes no bytes; instead it moves the sink position by twice the record's sequence minus 6,
 * masked to 32 bits.
 */
package font.tablewriters;

import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;

public class ShiftedValueWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        // For example, sequence 10 gives 20 - 6 = 14.
        sink.seek(((((rec.sequence & 4294967295L) << 1) & 4294967295L) - 6L) & 4294967295L, 1);
        return true;
    }
}
