/*
 * Reads a signed 32-bit value into a CodeRecord's code and stores the record in model slot zero,
 * returning true.
 */
package wmf.escape;

import app.emf.records2.CodeRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class WmfSetMiterLimitEscapeHandler extends EscapeHandler{

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        CodeRecord  rec = new CodeRecord(model[0]);
        // A mismatched count is only logged; four bytes are read either way.
        if ((rec.byteCount & 0xffff) != 0x04){
            DebugLog.debug("Warning: Invalid ByteCount for WmfSetMiterLimitEscape record. MUST be 0x0004");
        }
        rec.code = reader.readInt32();
        model[0] = rec;
        return(true);
    }
}
