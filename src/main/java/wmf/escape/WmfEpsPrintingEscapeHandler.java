/*
 * Reads one unsigned 16-bit flags value into a FlagsRecord and stores it in model slot zero,
 * returning true.
 */
package wmf.escape;

import app.emf.records2.FlagsRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class WmfEpsPrintingEscapeHandler extends EscapeHandler {

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader) {
       FlagsRecord rec = new FlagsRecord(model[0]);
       // Any count other than 2 is only logged; two bytes are read either way.
       if ((rec.byteCount & 0xffff) != 0x02){
           DebugLog.debug("Warning: Invalid ByteCount for WmfEpsPrintingEscape record. MUST be 0x0002");
       }
       rec.flags = reader.readUInt16();
       model[0] = rec;
       return(true);
    }
}
