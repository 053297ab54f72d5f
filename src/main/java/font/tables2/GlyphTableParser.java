/*
 * Parses TrueType loca and glyf tables through a shared TableReader. writeSubset copies the glyphs
 * named in an old-to-new id map into new glyf, hmtx and loca buffers, pulling in composite
 * components it meets and renumbering them. readGlyphMetrics decodes each subset glyph's outline
 * into a GlyphState. Both first call readLocaOffsets, which fills glyphOffsets for every glyph
 * lookup. All reads share one stream position, so each glyph read seeks first and recursion
 * restores the position afterwards.
 */
package font.tables2;

import app.collections2.LookupMap;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.collections2.ResizableArray;
import app.util2.EndianUtil;
import app.util2.Strings;
import app.util2.TableReader;
import app.helpers.Calculations;
import java.util.HashSet;
import java.util.Set;

public class GlyphTableParser {

    /**
     * True for short loca: 16-bit entries holding half the byte offset; false for 32-bit entries.
     */
    public boolean shortLoca;

    /**
     * Byte offsets into glyf; glyph g spans glyphOffsets[g] up to glyphOffsets[g + 1].
     */
    public int[] glyphOffsets;

    public TableReader reader;

    /**
     * Output glyf offset of each subset glyph, plus a closing end offset; written out as the new
     * loca.
     */
    public ResizableArray<Integer> glyphMap;

    /**
     * Output buffers that writeSubset fills and leaves on the instance.
     */
    public MemoryStream locaBuffer;

    public MemoryStream glyfBuffer;

    public MemoryStream hmtxBuffer;

    /**
     * Inverts an old-id to new-id map into new id to old id, e.g. {5:0, 9:1} gives {0:5, 1:9};
     * each value goes through requireNotNull.
     */
    public static IntMap copyIdMap(IntMap subsetList) {
        IntMap reverseMap = new IntMap();

        for (int i = 0; i < subsetList.count; i++) {
            Object object;

            int library = subsetList.keyAt(i);

            object = subsetList.valueAt(i);

            ObjectConverter.requireNotNull(object);

            reverseMap.put((Integer) object, library);
        }
        return reverseMap;
    }

    public GlyphTableParser(TableReader reader, boolean shortLoca) {
        this.reader = reader;

        this.shortLoca = shortLoca;
    }

    /**
     * subsetList maps old id to new id and is extended in place with composite components not
     * already listed. Returns the number of glyphs written; three glyphs give four loca entries
     * and 3.
     */
    public final int writeSubset(TableDirectoryEntry loca, TableDirectoryEntry glyf, HmtxTable hmtx,
            IntMap subsetList) {
        readLocaOffsets(loca);

        IntMap reverseMap = copyIdMap(subsetList);

        glyphMap = new ResizableArray<Integer>();

        BinaryWriter glyphWriter = new BinaryWriter(glyfBuffer = new MemoryStream(0));
        BinaryWriter hmtxWriter = new BinaryWriter(hmtxBuffer = new MemoryStream(0));

        // The bound is re-read each pass, so components added to reverseMap inside the loop are
        // copied too.
        for (int i = 0; i < reverseMap.count; i++) {
            // Recorded before writing, so an empty glyph shares its offset with the next one.
            glyphMap.add((int) glyphWriter.getBaseStream().position());

            Object object;

            object = reverseMap.valueAt(i);
            ObjectConverter.requireNotNull(object);

            int glyphId = (Integer) object;

            reader.reader.stream.seek(glyf.offset + glyphOffsets[glyphId]);

            int length = glyphOffsets[glyphId + 1] - glyphOffsets[glyphId];

            // Zero length writes no glyf bytes, but the hmtx record below is still written.
            if (length > 0) {
                short numContours = reader.readInt16();
                // A negative contour count marks a composite glyph, whose component ids must be
                // rewritten.
                if (numContours < 0) {
                    // Every 16-bit value written here goes through reverseUInt16 first.
                    short glyphIndex16 = (short) EndianUtil.reverseUInt16(numContours & 0xffff);
                    glyphWriter.writeInt16(glyphIndex16);
                    // The four bounding-box values are copied unchanged.
                    byte[] quad = reader.readBytes(8);

                    glyphWriter.writeRange(quad, 0, quad.length);

                    // composite glyph: component glyph ids are remapped into the subset
                    int flags;
                    // Each pass handles one component; flag 0x20 means another follows.
                    do {
                        flags = reader.readUInt16() & 0xffff;

                        glyphWriter.writeInt16((short) EndianUtil.reverseUInt16(((flags & 0xffff))));

                        int index = reader.readUInt16() & 0xffff;

                        int newId;

                        // A component already in the subset keeps its new id; otherwise it gets
                        // the last reverseMap key plus one and is recorded in both maps, so keys 0
                        // to 4 give id 5.
                        Object other = subsetList.find(index);
                        if (other != null) {
                            ObjectConverter.requireNotNull(other);
                            newId = (Integer) other;
                        } else {
                            newId = reverseMap.keyAt(reverseMap.count - 1) + 1;

                            subsetList.put(index, newId);
                            reverseMap.put(newId, index);
                        }

                        // Bytes after the glyph index: 4 for word arguments (0x1) else 2, plus 2
                        // for one scale (0x8), 4 for x and y scales (0x40) or 8 for a 2x2 matrix
                        // (0x80); 0x1 with 0x8 gives 6.
                        int skipIndex = 0;
                        if ((flags & 0x1) != 0) {

                            skipIndex = 4;
                        } else {

                            skipIndex = 2;
                        }
                        if ((flags & 0x8) != 0) {

                            skipIndex += 2;
                        } else if ((flags & 0x40) != 0) {

                            skipIndex += 4;
                        } else if ((flags & 0x80) != 0) {

                            skipIndex += 8;
                        }
                        byte[] data = reader.readBytes(skipIndex);

                        // The new id replaces the old index; the argument and transform bytes
                        // follow unchanged.
                        glyphWriter.writeInt16((short) EndianUtil.reverseUInt16(((newId & 0xffff))));

                        glyphWriter.writeRange(data, 0, data.length);

                    } while ((flags & 0x20) != 0);
                    // Flag 0x100 on the last component means a 16-bit length and instruction bytes
                    // follow.
                    if ((flags & 0x100) != 0) {
                        int count = reader.readUInt16() & 0xffff;
                        byte[] data = reader.readBytes(count);

                        glyphWriter.writeInt16((short) EndianUtil.reverseUInt16(((count & 0xffff))));

                        glyphWriter.writeRange(data, 0, data.length);
                    }
                } else {
                    // Simple glyph: steps back over the contour count just read, then copies the
                    // whole glyph unchanged.
                    ByteStream stream = reader.reader.stream;
                    stream.seek(stream.position() - 2L);
                    byte[] data = reader.readBytes(length);

                    glyphWriter.writeRange(data, 0, data.length);
                }
                // Pads to an even offset, which short loca needs because it stores offset / 2; an
                // end at 37 becomes 38, stored as 19.
                if (Strings.isOdd(glyphWriter.getBaseStream().position())) {
                    glyphWriter.buffer[0] = 0;
                    glyphWriter.output.write(glyphWriter.buffer, 0, 1);
                }
            }
            // One hmtx record per subset glyph, in glyf order, from the glyphIndex and variant
            // fields of the copied metric.
            CacheKey value = hmtx.getHorMetric(glyphId).copy();

            hmtxWriter.writeInt16((short) EndianUtil.reverseUInt16(value.glyphIndex & 0xffff));
            hmtxWriter.writeInt16((short) EndianUtil.reverseUInt16((int) value.variant & 0xffff));
        }
        // Closing offset, so the last glyph's length can be derived.
        glyphMap.add((int) glyphWriter.getBaseStream().position());

        BinaryWriter locaWriter = new BinaryWriter(locaBuffer = new MemoryStream(0));
        if (shortLoca) {
            for (int i = 0; i < glyphMap.size; i++) {

                // Short format stores the even offset halved.
                short glyphOffset = (short) EndianUtil.reverseUInt16(
                        (short) (glyphMap.get(i) / 2) & 0xffff);
                locaWriter.writeInt16(glyphOffset);
            }
        } else {
            for (int i = 0; i < glyphMap.size; i++) {

                int glyphOffset = (int) EndianUtil.reverseUInt32(glyphMap.get(i) & 0xffffffffL);
                locaWriter.writeInt32(glyphOffset);
            }
        }
        // Loca entries minus the closing one.
        return glyphMap.size - 1;
    }

    /**
     * Decodes each subset glyph at scale 1; the loop position serves both as the index into the
     * inverted map and as the dictionary key.
     */
    public final LookupMap<Integer, GlyphState> readGlyphMetrics(TableDirectoryEntry loca, TableDirectoryEntry glyf,
            IntMap glyphsSubsetIDs, int unitsPerEm) {
        readLocaOffsets(loca);

        LookupMap<Integer, GlyphState> dictionary = new LookupMap<>();

        IntMap reverseMap = copyIdMap(glyphsSubsetIDs);
        for (int newId = 0; newId < reverseMap.count; newId++) {

            GlyphState glyphState = new GlyphState(unitsPerEm);

            Object other = reverseMap.valueAt(newId);

            ObjectConverter.requireNotNull(other);

            int oldId = (Integer) other;
            readGlyph(oldId, glyf, glyphState, 1.0F, 1.0F);

            dictionary.addItem(newId, glyphState);
        }
        return dictionary;
    }

    public final void readGlyph(int glyphIndex, TableDirectoryEntry glyf, GlyphState glyph, float scaleX,
            float scaleY) {
        // A fresh set of glyphs in progress for each top-level read.
        readGlyph(glyphIndex, glyf, glyph, scaleX, scaleY, new HashSet<Integer>());
    }

    private void readGlyph(int glyphIndex, TableDirectoryEntry glyf, GlyphState glyph, float scaleX,
            float scaleY, Set<Integer> activeGlyphs) {
        // Ignores a missing loca, ids out of range, and a glyph already being read on this path;
        // the last stops a composite that refers to itself from recursing forever.
        if (glyphOffsets == null || glyphIndex < 0 || glyphIndex >= glyphOffsets.length
                || !activeGlyphs.add(glyphIndex)) {
            return;
        }
        reader.reader.stream.seek(glyf.offset + glyphOffsets[glyphIndex]);
        short numberOfContours = reader.readInt16();
        ByteStream stream = reader.reader.stream;
        // The contour count is only peeked; each branch reads the header again from its start.
        stream.seek(stream.position() - 2L);
        if (numberOfContours < 0) {
            // Skips the contour count.
            reader.readInt16();

            // Each nested glyph read writes these bounds again, so the state holds those of the
            // last glyph read.
            glyph.xMin = reader.readInt16();
            glyph.yMin = reader.readInt16();
            glyph.xMax = reader.readInt16();
            glyph.yMax = reader.readInt16();
            int flags;
            do {
                flags = reader.readUInt16() & 0xffff;
                int index = reader.readUInt16() & 0xffff;

                int argument1;

                int argument2;
                if ((flags & 0x1) != 0) {
                    argument1 = reader.readUInt16() & 0xffff;
                    argument2 = reader.readUInt16() & 0xffff;
                } else {
                    // Byte arguments are sign-extended by the cast, then masked to 16 bits, so
                    // byte 0xFD becomes 0xFFFD.
                    argument1 = (int) (byte) reader.readUInt8() & 0xffff;
                    argument2 = (int) (byte) reader.readUInt8() & 0xffff;
                }

                float newScaleX;

                float newScaleY;

                // Stays 1 without a scale flag; the child receives these scales in place of the
                // caller's.
                newScaleX = 1.0F;
                newScaleY = 1.0F;
                if ((flags & 0x8) != 0) {
                    // the single scale value applies to both axes
                    newScaleX = newScaleY = readF2Dot14();
                } else if ((flags & 0x40) != 0) {
                    newScaleX = readF2Dot14();
                    newScaleY = readF2Dot14();
                } else if ((flags & 0x80) != 0) {
                    // The 2x2 matrix is read only to step past it.
                    readF2Dot14();

                    readF2Dot14();

                    readF2Dot14();

                    readF2Dot14();
                }
                // Recursion moves the stream, so the position is restored after the child is read.
                long pos = reader.reader.stream.position();

                // With flag 0x2 the arguments are an offset, stored times 10 as the start pen
                // position; 0xFFFD becomes -3, then -30.
                if ((flags & 0x2) != 0) {
                    // negative 16-bit offset in two's complement
                    if ((argument2 & 0x8000) != 0) {
                        argument2 = -((argument2 ^ 0xffff) + 1);
                    }
                    // argument1 is made signed by the short cast.
                    glyph.scaler.startIndex = (int) (short) argument1 * 10;

                    glyph.scaler.endIndex = argument2 * 10;
                }
                readGlyph(index, glyf, glyph, newScaleX, newScaleY, activeGlyphs);
                reader.reader.stream.seek(pos);

            } while ((flags & 0x20) != 0);
            // Instruction bytes after the last component are skipped.
            if ((flags & 0x100) != 0) {
                int count = reader.readUInt16() & 0xffff;
                reader.readBytes(count);
            }
        } else {
            short numberOfContours2 = reader.readInt16();

            glyph.xMin = reader.readInt16();
            glyph.yMin = reader.readInt16();
            glyph.xMax = reader.readInt16();
            glyph.yMax = reader.readInt16();

            int[] glyphContourLastPointIndexes = new int[numberOfContours2];
            for (int i = 0; i < numberOfContours2; i++) {

                glyphContourLastPointIndexes[i] = reader.readUInt16() & 0xffff;
            }

            // One past the largest contour end, so ends {3, 7} give 8 points.
            int pointCount = 0;
            for (int i = 0; i < numberOfContours2; i++) {
                if (pointCount < glyphContourLastPointIndexes[i]) {
                    pointCount = glyphContourLastPointIndexes[i];
                }
                pointCount++;
            }

            int instructionBytesCount = reader.readUInt16() & 0xffff;

            // Hinting instructions are skipped.
            reader.readBytes(instructionBytesCount);

            byte[] glyphPointFlags = new byte[pointCount];
            for (int i = 0; i < pointCount; i++) {

                glyphPointFlags[i] = (byte) reader.readUInt8();
                boolean[] flags = Strings.toBits(glyphPointFlags[i]);

                // The repeat bit means the next byte counts further points that reuse this flag;
                // the pointCount bound keeps a large count inside the array.
                if (flags[3]) {

                    int repeat = (int) reader.readUInt8() & 0xff;
                    for (int repeatIdx = 0; repeatIdx < repeat && i + 1 < pointCount; repeatIdx++) {

                        glyphPointFlags[++i] = glyphPointFlags[i - 1];
                    }
                }
            }

            int[] glyphXCoordinates = new int[pointCount];
            for (int i = 0; i < pointCount; i++) {

                boolean[] flags = Strings.toBits(glyphPointFlags[i]);
                int sign;

                // Short x: one unsigned byte, positive when bit 4 is set. Otherwise bit 4 means
                // same as before, which leaves the new array's 0 as the delta, and a clear bit
                // means a signed 16-bit delta.
                if (flags[1]) {

                    sign = flags[4] ? 1 : -1;

                    glyphXCoordinates[i] = ((int) reader.readUInt8() & 0xff) * sign;
                } else {

                    glyphXCoordinates[i] = flags[4] ? glyphXCoordinates[i] : reader.readInt16();
                }
            }

            int[] glyphYCoordinates = new int[pointCount];
            for (int i = 0; i < pointCount; i++) {

                boolean[] flags = Strings.toBits(glyphPointFlags[i]);
                int sign;

                // Same decoding for y, using bits 2 and 5.
                if (flags[2]) {

                    sign = flags[5] ? 1 : -1;

                    glyphYCoordinates[i] = ((int) reader.readUInt8() & 0xff) * sign;
                } else {

                    glyphYCoordinates[i] = flags[5] ? glyphYCoordinates[i] : reader.readInt16();
                }
            }

            int index = 0;
            for (int i = 0; i < pointCount; i++) {

                boolean[] flags = Strings.toBits(glyphPointFlags[i]);

                boolean contourEnd = false;
                // Marks the point that ends the current contour and advances to the next contour's
                // end index.
                if (contourEnd = (index < glyphContourLastPointIndexes.length
                        && glyphContourLastPointIndexes[index] == i))

                {

                    index++;
                }

                // The component scale is applied here, before the GlyphState scale.
                int xCoordinate = Calculations.decodeProductBits(glyphXCoordinates[i], scaleX, 13);

                int yCoordinate = Calculations.decodeProductBits(glyphYCoordinates[i], scaleY, 13);

                // coordinates are deltas; the scaler keeps the running pen position
                int deltaX = Math.round(xCoordinate * glyph.scaler.scale);
                int deltaY = Math.round(yCoordinate * glyph.scaler.scale);
                int x = glyph.scaler.startIndex += deltaX;
                int y = glyph.scaler.endIndex += deltaY;

                GlyphEntry point = new GlyphEntry(deltaX, deltaY, x, y, flags[0], contourEnd);

                // A point is dropped only when both it and the last stored point have endPoint
                // set; when glyphAt gives null the point is always kept.
                if (glyph.scaler.glyphAt(glyph.scaler.glyphs.size - 1) == null
                        || (!glyph.scaler.glyphAt(glyph.scaler.glyphs.size - 1).endPoint
                                || !point.endPoint)) {
                    glyph.scaler.glyphs.appendItem(point);
                }
            }
        }
        // Removed so a sibling component may use the same glyph again.
        activeGlyphs.remove(glyphIndex);
    }

    /**
     * Signed 2.14 fixed point: the integer part comes from an arithmetic shift, and the low 14
     * bits are divided by 16384. 0x7000 gives 1 + 0.75 = 1.75, and 0xC000 gives -1.0.
     */
    public final float readF2Dot14() {
        int value = (int) reader.readInt16();

        short integerPart = (short) (value >> 14);
        int fractionalPart = value & 16383;
        float float_ = (float) integerPart + (float) fractionalPart / (float) 16384;

        return float_;
    }

    /**
     * The entry count is the table length over 2 or 4; short entries are stored halved, so 19
     * becomes byte offset 38.
     */
    public final void readLocaOffsets(TableDirectoryEntry loca) {
        reader.reader.stream.seek(loca.offset);
        if (shortLoca) {
            int count = loca.length / 2;
            glyphOffsets = new int[count];
            for (int i = 0; i < count; i++) {

                glyphOffsets[i] = (reader.readUInt16() & 0xffff) * 2;
            }
        } else {
            int itemsCount = loca.length / 4;
            glyphOffsets = new int[itemsCount];
            for (int i = 0; i < itemsCount; i++) {
                glyphOffsets[i] = reader.readInt32();
            }
        }
    }

}
