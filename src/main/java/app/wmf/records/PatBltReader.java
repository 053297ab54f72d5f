/*
 * Reads a raster operation and maps it through PaletteIndexMap. On success it reads four signed
 * 16-bit values into a LongShortQuadRecord, which it stores in ref[0].
 */
package app.wmf.records;

import app.draw.constants.PaletteIndexMap;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.LongShortQuadRecord;

public class PatBltReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final LongShortQuadRecord rec = new LongShortQuadRecord(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        final long rasterOperation = binaryReader.readLong();
        // The one-element array serves as an out parameter, receiving the mapped index from
        // tryGetIndex.
        final long[] index = {0L};
        final boolean tryGetIndex = PaletteIndexMap.tryGetIndex(index, rasterOperation);
        final long item = index[0];
        if (tryGetIndex) {
            rec.value = item;
            rec.first = binaryReader.readInt16();
            rec.second = binaryReader.readInt16();
            rec.third = binaryReader.readInt16();
            rec.fourth = binaryReader.readInt16();
            ref[0] = rec;
            return true;
        }
        // For an unknown raster operation the four values are not read, ref[0] keeps its old
        // record and false is returned.
        DebugLog.warn("Invalid RasterOperation value for WmfPatBlt");
        return false;
    }
}
