/*
 * Maps character codes to glyph ids in the layout of a cmap format 4 subtable. read parses a
 * subtable's segment arrays into starts, ends, offsetsList, lengths and values, and lookup walks
 * those segments. When the owner's useEmptyStream is set, lookup reads cache instead, which
 * setRange fills and fill serializes. fill writes each cached code as its own one-code segment
 * whose glyph sits in the glyph array, so the written table maps the cached pairs plus the 0xFFFF
 * terminator.
 */
package font.opentype.layout;

import app.collections2.SortedDictionary;
import app.helpers.Calculations;
import app.io2.MemoryStream;
import app.text.Disposable;
import app.registry.ObjectConverter;

public class AdjustValueBase extends LookupBase {

    /**
     * Code-to-glyph pairs; fill writes the keys in the dictionary's key order as both end and
     * start codes, so that order becomes the segment order of the output.
     */
    public SortedDictionary<Integer, Integer> cache = new SortedDictionary<Integer, Integer>();
    /**
     * Per segment, the lowest code, taken from the second array read.
     */
    public int[] ends;

    /**
     * Per segment, the range offset word: zero sends lookup to the delta path, otherwise half of
     * it indexes values.
     */
    public int[] lengths;
    /**
     * Per segment, the delta added to the code when lengths[i] is zero.
     */
    public int[] offsetsList;
    /**
     * Segment count, half the doubled count stored in the table.
     */
    public int size;

    /**
     * Per segment, the highest code, taken from the first array read; lookup enters segment i when
     * ends[i] <= chr <= starts[i].
     */
    public int[] starts;

    /**
     * The glyph array that follows the four segment arrays.
     */
    public int[] values;

    public AdjustValueBase(int start, int len, CharMapTable owner) {
        super(start, len, owner);
    }

    @Override
    public int lookup(int chr) {
        // Stays 0 when no segment or cache entry covers chr.
        int res = 0;
        if (!owner.useEmptyStream) {
            for (int i = 0; i < (this.size & 0xffff); i++) {
                if ((chr <= (starts[i] & 0xffff)) && ((ends[i] & 0xffff) <= chr)) {
                    if ((lengths[i] & 0xffff) <= 0) {
                        // With offsetsList[i] = 29 and chr = 0x41 (65) this returns 94; the modulo
                        // wraps sums past 0xFFFF.
                        return ((offsetsList[i] & 0xffff) + chr) % 65536;
                    } else {
                        // lengths[i]/2 counts u16 words from this segment's offset slot, and
                        // subtracting size - i skips the offset slots left, landing in values:
                        // with size 2, i 0, lengths 4, ends 0x41 and chr 0x43 the index is 2 + 2 -
                        // 2 = 2.
                        int offset = (lengths[i] & 0xffff) / 2;
                        int idx = (chr - (ends[i] & 0xffff)) + offset - ((size & 0xffff) - i);
                        // An index outside values keeps res at 0 and lets the loop go on to later
                        // segments.
                        if (idx >= 0 && idx < values.length) {
                            res = values[idx];
                            break;
                        }
                    }
                } else if (chr <= (starts[i] & 0xffff)) {
                    // Stops at the first segment whose upper bound reaches chr but whose lower
                    // bound lies above it; this relies on segments being sorted by upper bound.
                    break;
                }
            }
        } else {
            // Only pairs added through setRange are consulted here, keyed by chr masked to 16
            // bits.
            if (cache.containsKey(chr & 0xffff)) {
                res = (Integer) cache.get((chr & 0xffff));
            }
        }
        return (res & 0xffff);
    }

    @Override
    public void fill(byte[][] results, long[] resultsLengths) {
        try {
            MemoryStream ms = new MemoryStream(0);
            try {
                FontDataWriter bw = new FontDataWriter(ms, true);
                try {
                    // Word 0 is the version, word 1 a placeholder for the byte length that is
                    // patched after everything is written.
                    int version = 4; //u16
                    bw.writeUInt16(version); // version
                    int flags = 0; //u16
                    bw.writeUInt16(flags); // table length, patched below
                    bw.writeUInt16(0); // language

                    // Adds code 0xFFFF with glyph 0 before counting, so segments includes that
                    // terminator; an earlier pair for 0xFFFF is kept instead.
                    this.setRange(0xffff, 0); // low cid=0ffff, high cid=0ffff, value=0x0
                    int segments = cache.count; //u16
                    int segCnt2 = segments * 2;
                    bw.writeUInt16(segCnt2 & 0xffff); // segCnt2
                    // Twice the largest power of two not above segments: for 3 segments floor(log2
                    // 3) = 1, giving 2*2 = 4, then entrySelector log2(4/2) = 1 and rangeShift 6 -
                    // 4 = 2.
                    double maxPower = Calculations.pow(2.0, Math.floor(Calculations.log(segments, 2.0))) * 2.0;
                    int maxPowerTwice = ObjectConverter.toUInt16(maxPower, 14); //u16
                    bw.writeUInt16(maxPowerTwice); // maxPower2
                    int entrySelector = ObjectConverter.toUInt16(Calculations.log((maxPowerTwice & 0xffff) / 2.0F, 2.0), 14); //u16
                    bw.writeUInt16(entrySelector); // entrySelector
                    int rangeShift = (segCnt2 - (maxPowerTwice & 0xffff)) & 0xffff; //u16
                    bw.writeUInt16(rangeShift); // rangeShift

                    // endcount

                    SortedDictionary.KeyEnumerator endCodes = (SortedDictionary.KeyEnumerator) ((SortedDictionary.KeyCollection) cache.getKeys()).getEnumerator();
                    // The same keys are written here as end codes and below as start codes, so
                    // every segment covers exactly one code.
                    try {
                        while (endCodes.hasNext()) {
                            Object endCount = endCodes.current;
                            ObjectConverter.requireNonNull(endCount);
                            bw.writeUInt16((Integer) endCount); // endcount u
                        }
                    } finally {
                        if (endCodes instanceof Disposable) {
                            endCodes.dispose();
                        }
                    }

                    bw.writeUInt16(0);// reserved u16

                    SortedDictionary.KeyEnumerator startCodes = (SortedDictionary.KeyEnumerator) ((SortedDictionary.KeyCollection) cache.getKeys()).getEnumerator();
                    try {
                        while (startCodes.hasNext()) {
                            Object startCode = startCodes.current;
                            ObjectConverter.requireNonNull(startCode);
                            bw.writeUInt16((Integer) startCode);// startCode u16
                        }
                    } finally {
                        if (startCodes instanceof Disposable) {
                            startCodes.dispose();
                        }
                    }

                    SortedDictionary.KeyEnumerator deltaCodes = (SortedDictionary.KeyEnumerator) ((SortedDictionary.KeyCollection) cache.getKeys()).getEnumerator();
                    try {
                        while (deltaCodes.hasNext()) {
                            Object startCode = deltaCodes.current;
                            ObjectConverter.requireNonNull(startCode);
                            ((Integer) startCode).intValue();
                            // With every delta 0, each lookup in the written table goes through
                            // the glyph array.
                            int idDelta = 0; //s16
                            bw.writeUInt16(idDelta); // idDelta s16
                        }
                    } finally {
                        if (deltaCodes instanceof Disposable) {
                            deltaCodes.dispose();
                        }
                    }

                    SortedDictionary.KeyEnumerator offsetCodes = (SortedDictionary.KeyEnumerator) ((SortedDictionary.KeyCollection) cache.getKeys()).getEnumerator();
                    try {
                        // The offset sum reduces to segments * 2 for every i, e.g. 6 bytes for 3
                        // segments, since each step along the offset array is one step along the
                        // glyph array.
                        int i = 0;
                        while (offsetCodes.hasNext()) {
                            Object startCode = offsetCodes.current;
                            ObjectConverter.requireNonNull(startCode);
                            ((Integer) startCode).intValue();
                            // from idRangeOffset[i] over the segments - i entries left to glyphIdArray[i]
                            int gidOffset = (segments - i + i) * 2; //u16
                            bw.writeUInt16(gidOffset & 0xffff); // gid_offset u16
                            i++;
                        }
                    } finally {
                        if (offsetCodes instanceof Disposable) {
                            offsetCodes.dispose();
                        }
                    }

                    // glyphIdArray
                    SortedDictionary.KeyEnumerator glyphCodes = (SortedDictionary.KeyEnumerator) ((SortedDictionary.KeyCollection) cache.getKeys()).getEnumerator();
                    try {
                        while (glyphCodes.hasNext()) {
                            Object key = glyphCodes.current;
                            ObjectConverter.requireNonNull(key);
                            int startCode = (Integer) key;
                            // Glyphs follow the same key order as the codes, so glyphIdArray[i]
                            // belongs to segment i.
                            int gid = (Integer) cache.get(startCode);
                            bw.writeUInt16(gid);// gid u16
                        }
                    } finally {
                        if (glyphCodes instanceof Disposable) {
                            glyphCodes.dispose();
                        }
                    }

                    // The mask keeps 16 bits, so a table over 65535 bytes records its length
                    // modulo 65536.
                    resultsLengths[0] = (int) ms.getLength() & 0xffff;

                    // Seeks back to byte 2, the placeholder after the version word, and overwrites
                    // it in place.
                    bw.output.setPosition(2L);
                    bw.writeUInt16((int) (resultsLengths[0] & 0xffffL));
                } finally {
                    bw.dispose();
                }
                ms.dispose(true);
                results[0] = ms.toArray();
            } finally {
                ms.dispose(true);
            }
        } catch (Throwable thrown) {
            // Lets any failure, checked ones included, leave fill as it is, though fill declares
            // no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void setRange(int code, int gid) {
		// The first glyph given for a code wins; later calls with the same code, including fill's
		// 0xFFFF terminator, are ignored.
		if(!cache.containsKey(code)){
            cache.add(code, gid);
        }
    }

    @Override
    public void read(FontDataReader r) {
        // Starts after the version word, which this method does not read; the three search words
        // after the segment count are read and not used.
        int len = r.readUInt16();//u16
        int sb = r.readUInt16();//u16
        int segments = r.readUInt16();//u16
        this.size = ((segments & 0xffff) / 2);
        int maxPower = r.readUInt16();//u16
        int entrySelector = r.readUInt16();//u16
        int rangeShift = r.readUInt16();//u16

        this.starts = new int[this.size & 0xffff];
        for (int i = 0; i < this.starts.length; i++) {
            this.starts[i] = r.readUInt16();//u16
        }

        // Skips the pad word between the first and second segment arrays.
        int reservedPad = r.readUInt16();//u16

        this.ends = new int[this.size & 0xffff];
        this.offsetsList = new int[this.size & 0xffff];
        this.lengths = new int[this.size & 0xffff];
        for (int i = 0; i < this.ends.length; i++) {
            this.ends[i] = r.readUInt16();//u16
        }
        for (int i = 0; i < this.offsetsList.length; i++) {
            this.offsetsList[i] = r.readUInt16();//u16
        }
        for (int i = 0; i < this.lengths.length; i++) {
            this.lengths[i] = r.readUInt16();//u16
        }

        // Fixed part in bytes: 16 for the eight header words, counting the version word that fill
        // writes and this method does not read, plus four arrays of two bytes per segment; with
        // len 40 and size 2, count is 32 and 4 glyph words are read.
        int count = ((this.size & 0xffff) * 8) + 16;

        // Math.max keeps values empty when len is shorter than the fixed part.
        int readLen = Math.max(0, ((len & 0xffff) - count) / 2);

        values = new int[readLen]; //u16

        for (int i = 0; i < readLen; i++) {
            values[i] = (r.readUInt16()); //  u16
        }
    }

    // lets checked exceptions pass through a method that declares none
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
