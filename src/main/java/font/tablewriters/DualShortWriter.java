/*
 * Writes a text-justification record as its count and then its value, each cut to 16 bits, and
 * returns true.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.SetTextJustificationRecord;
import app.chart2.metafile.records.RecordBase;

public class DualShortWriter extends OperatorBase {

    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        SetTextJustificationRecord data = (SetTextJustificationRecord) rec;
        BinaryWriter sink2 = new BinaryWriter(sink);
        // The 0xFFFF mask keeps only the low 16 bits, so 70000 is written as 4464.
        sink2.writeInt16((short) (data.count & 0xFFFF));
        sink2.writeInt16((short) (data.value & 0xFFFF));
        return true;
    }
}
