/*
 * Reads a signed 32-bit join value and stores it as the index of an IndexRecord in model slot
 * zero, returning true, but only if the line join enumeration defines that value.
 */
package wmf.escape;

import app.draw.constants.LineJoinValues;
import app.emf.records2.IndexRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.wmf.model.IntPairRecordM;

public class WmfSetLineJoinEscapeHandler extends EscapeHandler{

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        IntPairRecordM r = model[0];
        IndexRecord rec = new IndexRecord(r);
        // A wrong byte count is only logged; four bytes are read regardless.
        if ((rec.byteCount & 0xffff) != 0x04){
            DebugLog.debug("Warning: Invalid ByteCount for WmfSetLineJoinEscape record. MUST be 0x0004");
        }

        int val = reader.readInt32();
        // only accept values defined by the line join enumeration
        if (EnumBase.isDefinedValue(ObjectConverter.typeOf(LineJoinValues.class),val)) {
            rec.index = val;
            model[0] = rec;
            return(true);
        }
        else{
            DebugLog.debug("Invalid Join value for WmfSetLineJoinEscape.");
        }
        // For an undefined join value the four bytes are already consumed, model slot zero keeps
        // its original record, and the caller gets false.
        return(false);
    }

}
