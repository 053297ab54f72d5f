/*
 * Reads a line-join escape record. records[0] is rebuilt as an HheaTable, and a 32-bit value is
 * read and kept in metricCount only if LineJoinValues defines it; otherwise handle returns false.
 */
package f.g.b.yf0.escape;

import app.draw.constants.LineJoinValues;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.HheaTable;
import app.graphics.core.metafile.records.EscapeRecord;
import app.registry.ObjectConverter;
import app.text.EnumBase;

public class SetLineJoinEscapeHandler extends WmfEscapeHandler {
    public SetLineJoinEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        HheaTable record = new HheaTable(records[0]);

        // A wrong count only warns: exactly four bytes are still read next, and no skip is done.
        if ((record.byteCount & 0xffff) != 0x0004) {
            DebugLog.debug("Warning: Invalid ByteCount for WmfSetLineJoinEscape record. MUST be 0x0004");
        }

        int join = reader.readInt32();

        if (EnumBase.isDefinedValue(ObjectConverter.typeOf(LineJoinValues.class), join)) {
            record.metricCount = join;
        } else {
            DebugLog.debug("Invalid Join value for WmfSetLineJoinEscape.");
            // On this path records[0] keeps the original record, because the write-back below is
            // never reached, though the four bytes are already consumed.
            return false;
        }

        records[0] = record;

        return true;
    }
}
