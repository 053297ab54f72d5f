/*
 * Reads a WmfGetDeviceUnitsEscape, which has no payload, by wrapping the record in model slot zero
 * and storing the result back there so the caller sees the typed record.
 */
package wmf.escape;

import app.emf.records2.WmfGetDeviceUnitsEscape;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class WmfGetDeviceUnitsEscapeHandler extends EscapeHandler{


    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        WmfGetDeviceUnitsEscape rec = new WmfGetDeviceUnitsEscape(model[0]);
        // Only the low 16 bits of byteCount count; a nonzero value is skipped so the stream stays
        // aligned, instead of failing.
        if ((rec.byteCount & 0xffff) != 0x00){
            DebugLog.debug("Warning: Invalid ByteCount for WmfGetDeviceUnitsEscape record. MUST be 0x0000");
            // skip the unexpected payload
            reader.stream.seek(rec.byteCount & 0xffff, 1);
        }
        model[0] = rec;
        return(true);
    }

}
