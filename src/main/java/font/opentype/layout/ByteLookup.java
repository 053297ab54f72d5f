/*
 * Maps an int offset to a byte, either by direct indexing (format 0) or by walking ranged segments
 * (format 3). The last matched range is cached in lastValue, lastPos and lastBase so repeated
 * lookups inside one range skip the scan. Any other format yields 0.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class ByteLookup {
    public byte[] data;
    public byte format;
    public byte lastValue;
    public long lastPos;
    public long lastBase;

    public final byte decodeAt(int offset) {
        switch(format) {
            case 0:
                return data[offset];
            case 3:
                int glyphIndex = offset;
                // Cache hit: offset lies in the range found last time, which starts at lastPos and
                // is lastBase wide; before any hit lastBase is 0.
                if (ObjectConverter.toUInt32(ObjectConverter.toUInt32((long) glyphIndex - ObjectConverter.toInt64(lastPos, 10), 11), 10) < ObjectConverter.toUInt32(lastBase, 10)) {
                    return lastValue;
                }
                int nsegs;
                long startCode;
                long nextCode;
                int startIndex;
                // Segments start at index 2, each a value byte then a big-endian 16-bit end,
                // covering from the previous end (0 for the first) up to but not including its
                // own; e.g. segments (7, end 5) and (9, end 10): offset 6 misses the first, hits
                // the second, caches lastPos 5 and lastBase 5, and returns 9.
                for(nsegs = data.length, startCode = 0, startIndex = 2; glyphIndex >= ObjectConverter.toUInt32(startCode, 10); startCode = nextCode) {
                    byte currentValue = data[startIndex];
                    ++startIndex;
                    nextCode = ObjectConverter.toUInt32(ObjectConverter.toInt32(ObjectConverter
                            .toUInt16(ObjectConverter.toInt32(
                                    data[startIndex], 6) << 8, 9), 8)
                            | ObjectConverter.toInt32(ObjectConverter.toUInt16(data[startIndex + 1], 6), 8), 9);
                    startIndex += 2;
                    if (glyphIndex < ObjectConverter.toUInt32(nextCode, 10)) {
                        lastPos = startCode;
                        lastBase = ObjectConverter.toUInt32(ObjectConverter.toUInt32(nextCode, 10) - ObjectConverter.toUInt32(startCode, 10), 10);
                        lastValue = currentValue;
                        return currentValue;
                    }

                    // With no hit before the data runs out, the scan stops and 0 is returned.
                    if (startIndex >= nsegs) {
                        break;
                    }
                }
        }

        return 0;
    }
}
