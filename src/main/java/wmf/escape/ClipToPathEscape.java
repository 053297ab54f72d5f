/*
 * Reads one signed 32-bit clip function and accepts it only if ClipFunction defines that value. On
 * success a SizeRecord holding it replaces record[0] and true is returned; otherwise false is
 * returned and record[0] is left untouched.
 */
package wmf.escape;

import app.draw.constants.ClipFunction;
import app.emf.records2.SizeRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.wmf.model.IntPairRecordM;

public class ClipToPathEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {

        SizeRecord sizeRecord = new SizeRecord(record[0]);
        int clipFn = reader.readInt32();
        if (EnumBase.isDefinedValue(ObjectConverter.typeOf(ClipFunction.class), clipFn)) {
            // Only the low 16 bits of the accepted value are kept in size.
            sizeRecord.size = clipFn & 0xFFFF;
            record[0] = sizeRecord;
            return true;
        } else {
            DebugLog.debug("Invalid ClipFunction for WmfClipToPathEscape");
            return false;
        }
    }
}
