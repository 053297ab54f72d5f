/*
 * Reads a fill-mode word and accepts it only when PolyFillModes defines that value. It then stores
 * it, masked to 16 bits, in an IntShortRecord placed in ref[0].
 */
package app.wmf.records;

import app.draw.constants.PolyFillModes;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecord;

public class SetPolyFillModeReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final IntShortRecord rec = new IntShortRecord(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        final int word = binaryReader.readWord();
        if (EnumBase.isDefinedValue(ObjectConverter.typeOf(PolyFillModes.class), word)) {
            rec.value = (word & 0xFFFF);
            // A stamp above 4, read as unsigned 32 bits, means one more signed 16-bit tag follows;
            // with a stamp of 4 the tag is not read.
            if ((rec.stamp & 0xFFFFFFFFL) > 4L) {
                rec.tag = binaryReader.readInt16();
            }
            ref[0] = rec;
            return true;
        }
        // An undefined mode is logged at debug level, ref[0] stays unchanged and false is
        // returned.
        DebugLog.debug("Invalid PolyFillMode for WmfSetPolyfillMode");
        return false;
    }
}
