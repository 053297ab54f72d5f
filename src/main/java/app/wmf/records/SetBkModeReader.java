/*
 * Reads a background-mode word and accepts it only when BackgroundMode defines that value. It may
 * then read one optional 16-bit tag into an IntShortRecordT placed in ref[0].
 */
package app.wmf.records;

import app.draw.constants.BackgroundMode;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordT;

public class SetBkModeReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final IntShortRecordT rec = new IntShortRecordT(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        final int word = binaryReader.readWord();
        if (EnumBase.isDefinedValue(ObjectConverter.typeOf(BackgroundMode.class), word)) {
            rec.value = (word & 0xFFFF);
            // stamp is compared as an unsigned 32-bit value, so a stamp of -1 counts as 4294967295
            // and the tag is read; at 4 or below it is skipped.
            if ((rec.stamp & 0xFFFFFFFFL) > 4L) {
                rec.tag = binaryReader.readInt16();
            }
            ref[0] = rec;
            return true;
        }
        // An undefined mode leaves ref[0] unchanged and returns false.
        DebugLog.debug("Invalid BkMode for WmfSetBkMode");
        return false;
    }
}
