/*
 * Replaces the record in model slot zero with a WmfGetScalingFactorEscape built from it; no
 * payload bytes are read in the normal case, and the method returns true.
 */
package wmf.escape;

import app.emf.records2.WmfGetScalingFactorEscape;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class WmfGetScalingFactorEscapeHandler extends EscapeHandler{

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        WmfGetScalingFactorEscape rec = new WmfGetScalingFactorEscape(model[0]);
        // The count is compared as an unsigned 16-bit value, so 0xFFFF means 65535 bytes to skip,
        // not minus one.
        if ((rec.byteCount & 0xffff) != 0x00){
            DebugLog.debug("Warning: Invalid ByteCount for WmfGetScalingFactorEscape record. MUST be 0x0000");
            // skip the unexpected payload
            reader.stream.seek(rec.byteCount & 0xffff, 1);
        }
        model[0] = rec;
        return(true);
    }

}
