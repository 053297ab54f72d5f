/*
 * Reads and writes a character-to-glyph subtable in the segment layout of format 4 of the
 * TrueType/OpenType cmap table. read seeks to the record's offset and loads the segment arrays. It
 * expands every segment into one code-to-glyph entry per character code, and the constructor keeps
 * only the entries before the first code above 0xFFFF before handing them to TagSupport. write
 * goes the other way: it emits each stored entry (the inherited entries map) as its own one-code
 * segment, plus a closing 0xFFFF segment when the map lacks one, so no glyph index array is
 * needed.
 */
package app.codec2;

public final class CmapSegmentTable extends TagSupport {
    public CmapSegmentTable(int platformId, int encodingId, GlyphList<Integer> baseTable, int format) {
        super(platformId, encodingId, format, makeUnicodeOnlyTable(baseTable));
    }

    // Copies entries up to the first key rejected by StreamUtils.isOutOfRange.
    private static GlyphList<Integer> makeUnicodeOnlyTable(GlyphList<Integer> bmpTable) {
        GlyphList<Integer> entries = new GlyphList<Integer>();
        int i = 0;
        while (i < bmpTable.size) {
            int unicode = bmpTable.keyAt(i);
            // Stops at the first key above 0xFFFF rather than skipping it, so no entry after that
            // point is copied, whatever its key; every copied key fits the 16-bit fields that
            // write emits.
            if (unicode > 0xFFFF) {
                break;
            }
            entries.add(unicode, bmpTable.valueAt(i));
            i++;
        }
        return entries;
    }

    /**
     * Seeks the reader's underlying source to metrics.offset first, so where the reader stood
     * before does not matter. Every code from startCode to endCount of each segment becomes an
     * entry, so a segment from 0x20 to 0x7E yields 95 entries and a segment whose start exceeds
     * its end yields none.
     */
    public static CmapSegmentTable read(StreamReader reader, CmapEncodingRecord metrics) throws Exception {
        GlyphList<Integer> charToGlyphMap = new GlyphList<Integer>();
        reader.source.source.seek(metrics.offset);
        reader.readShort(); /* subtable format */
        int size = reader.readShort() & 0xFFFF;
        // The first field is skipped and the third is kept as format and passed on to the
        // constructor; the second is the subtable length in bytes, counted from metrics.offset.
        int format = reader.readShort() & 0xFFFF;
        int segXany2 = reader.readShort() & 0xFFFF;
        reader.readShort(); /* searchRange */
        reader.readShort(); /* entrySelector */
        reader.readShort(); /* rangeShift */
        // segCount is half the stored doubled count, e.g. 12 gives 6 segments, and each of the
        // four per-segment arrays that follow holds that many 16-bit values.
        int segCount = segXany2 / 2;
        int[] endCount = readUnsignedShorts(reader, segCount); // end codes
        reader.readShort(); /* reservedPad */
        int[] startCode = readUnsignedShorts(reader, segCount); // start codes
        // Unlike the other arrays, idDelta is not masked with 0xFFFF, so a delta stays signed and
        // the mask applied after each addition wraps the sum into 0..65535.
        int[] idDelta = new int[segCount];
        for (int i = 0; i < segCount; i++) {
            idDelta[i] = reader.readShortLittleEndian();
        }
        int[] idRangeOffset = readUnsignedShorts(reader, segCount);
        // left is the number of bytes between the current position and the subtable end; e.g.
        // offset 100, length 60 and position 140 give 20 bytes, i.e. 10 glyph indices. A length
        // smaller than the part already read would make it negative, hence the clamp to 0.
        int left = ((int) metrics.offset) + size // Leftover table bytes from current position
                - (int) reader.source.source.getPosition();
        if (left < 0) {
            left = 0;
        }
        // When the source holds at least 4 bytes beyond the subtable end, two extra 16-bit values
        // past it are read (12 instead of 10 in the example above); otherwise exactly left / 2 are
        // read.
        int[] glyphIndexArray = (int) metrics.offset + size + 4 <= reader.source.source.getLength()
                ? readUnsignedShorts(reader, left / 2 + 2)
                : readUnsignedShorts(reader, left / 2);

        for (int i = 0; i < segCount; i++) {
            for (int code = startCode[i]; code <= endCount[i]; code++) {
                int glyph;
                // Code 0xFFFF maps to glyph 0 whatever its segment says.
                if (code == 0xFFFF) {
                    glyph = 0;
                } else if (idRangeOffset[i] == 0) {
                    // + binds tighter than &, so this is (idDelta + code) mod 65536; e.g. delta
                    // -62 and code 65 give glyph 3, while delta 1 with code 0xFFFE gives 0xFFFF,
                    // which is then turned into 0.
                    glyph = idDelta[i] + code & 0xFFFF;
                    if (glyph == 0xFFFF) {
                        glyph = 0;
                    }
                } else if (idRangeOffset[i] == 0xFFFF) {
                    glyph = 0;
                } else {
                    // idRangeOffset[i] is a byte distance from segment i's own slot in the
                    // idRangeOffset array; since glyphIndexArray starts right after the segCount
                    // slots, that lands at index i + idRangeOffset[i]/2 - segCount, plus the
                    // code's distance from the start. E.g. segCount 4, i 1, idRangeOffset 8 and a
                    // code two past the start give 1 + 4 + 2 - 4 = 3. An index outside the array
                    // that was read gives glyph 0.
                    int glyphIndex = idRangeOffset[i] / 2 + (code - startCode[i]) - segCount + i;
                    if (glyphIndex < 0 || glyphIndex >= glyphIndexArray.length) {
                        glyph = 0;
                    } else {
                        glyph = glyphIndexArray[glyphIndex];
                        // A zero from the array stays 0; any other value gets the segment delta
                        // added modulo 65536.
                        if (glyph != 0) {
                            glyph = glyph + idDelta[i] & 0xFFFF;
                        }
                    }
                }
                charToGlyphMap.put(code, glyph);
            }
        }

        return new CmapSegmentTable(metrics.platformId, metrics.encodingId, charToGlyphMap, format);
    }

    /**
     * Reads count 16-bit fields and widens each to 0..65535, so a field read as -1 becomes 65535;
     * count 0 gives an empty array.
     */
    public static int[] readUnsignedShorts(StreamReader reader, int count)
            throws Exception {
        int[] ret = new int[count];
        for (int i = 0; i < count; i++) {
            ret[i] = reader.readShort() & 0xffff;
        }
        return ret;
    }

    /**
     * Each int goes to writeSignedShort as is, so negative deltas such as -0xFFFF reach the writer
     * unchanged.
     */
    public static void writeInts(int[] ints, CharStringWriter writer) throws Exception {
        for (int i : ints) {
            writer.writeSignedShort(i);
        }
    }

    /**
     * Each stored entry becomes a segment whose start and end are both its code, so the code maps
     * through idDelta alone; idRangeOffset stays all zero and the glyph index array stays empty.
     * The header values are derived from the entry count plus the optional 0xFFFF segment.
     */
    @Override
    public final void write(CharStringWriter writer) throws Exception {
        StreamUtil.pad(writer.out.sink, 4);

        writer.writeSignedShort(4); /* subtable format 4 */

        // A 0xFFFF entry already in the map serves as the last segment; otherwise one is appended
        // after the entries.
        boolean generateMappingToNonExistent = !entries.containsKey(0xFFFF);

        int segXany2 = entries.size + (generateMappingToNonExistent ? 1 : 0);
        segXany2 *= 2;
        // searchRange is twice the largest power of two not above segCount, entrySelector is the
        // log2 of half of it, and rangeShift is the remainder: 5 entries plus the added segment
        // give segCount 6, segXany2 12, searchRange 8, entrySelector 2 and rangeShift 4.
        int searchRange = (int) (2 * (Math.pow(2, Math.floor(Math.log(segXany2 / 2) / Math.log(2)))));
        int entrySelector = (int)(Math.log(searchRange / 2) / Math.log(2));
        int rangeShift = segXany2 - searchRange;

        int[] endCount = new int[segXany2 / 2]; // end codes
        int[] startCode = new int[endCount.length]; // start codes
        int[] idDelta = new int[endCount.length];
        int[] idRangeOffset = new int[endCount.length];
        int[] glyphIdArray = new int[0]; // mapped values array

        for (int i = 0; i < entries.size; i++) {
            int unicode = entries.keyAt(i);
            int charmapped = entries.valueAt(i);
            endCount[i] = unicode;
            startCode[i] = unicode;
            // idDelta is the glyph minus the code; code 65 mapped to glyph 3 stores -62, which
            // read turns back into 3 by adding modulo 65536.
            idDelta[i] = charmapped - unicode;
        }
        if (generateMappingToNonExistent) {
            int index = endCount.length - 1;
            endCount[index] = 0xFFFF;
            startCode[index] = 0xFFFF;
            // -0xFFFF plus code 0xFFFF is 0, so the added segment maps its code to glyph 0.
            idDelta[index] = -0xFFFF;
        }

        int reservedPad = 0;

        // The length is 16 bytes of header and reservedPad, plus four arrays of segCount 16-bit
        // values (segXany2 bytes each), plus nothing for the empty glyph index array; segXany2 12
        // gives 64.
        writer.writeSignedShort(16 + 0 + segXany2 * 4);
        // language comes from TagSupport and goes into the third field, the one read keeps as
        // format.
        writer.writeSignedShort(language); // language
        writer.writeSignedShort(segXany2);
        writer.writeSignedShort(searchRange);
        writer.writeSignedShort(entrySelector);
        writer.writeSignedShort(rangeShift);
        writeInts(endCount, writer);
        writer.writeSignedShort(reservedPad);
        writeInts(startCode, writer);
        writeInts(idDelta, writer);
        writeInts(idRangeOffset, writer);
        writeInts(glyphIdArray, writer);

        StreamUtil.pad(writer.out.sink, 4);
    }
}
