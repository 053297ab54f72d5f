/*
 * Parses one glyph record from a stream into either a composite or a simple glyph, and writes the
 * shared header back out. readGlyph peeks the signed contour count and rewinds, so the chosen
 * branch can re-read the count along with the bounding box. Composite glyphs read their properties
 * and, when flagged, an extra block of bytes. Simple glyphs read end points, instructions,
 * run-length flags and coordinate deltas, then add up the deltas into absolute points. Subclasses
 * supply write, which can use writeHeader for the five header fields.
 */
package app.codec2;

import java.util.Arrays;

public abstract class Glyph {
    public short contourCount;
    public short xMin;
    public short xMax;
    public short yMin;
    public short yMax;

    public static Glyph readGlyph(StreamReader streamReader) throws Exception {
        Glyph result;
        // A negative contour count selects the composite branch; zero or more selects the simple
        // branch.
        short contours = streamReader.readShortLittleEndian();
        // peeked at the contour count, step back so the glyph reads it again
        ByteStream2 stream = streamReader.source.source;
        stream.setPosition(stream.getPosition() - 2L);
        if (contours < 0) {
            SecondaryTextBody propertyBlock = new SecondaryTextBody();
            short compositeContours = streamReader.readShortLittleEndian();
            propertyBlock.contourCount = compositeContours;
            if (compositeContours < 0) {
                // The box is read as xMin, yMin, xMax, yMax, the same order writeHeader writes it.
                propertyBlock.xMin = streamReader.readShortLittleEndian();
                propertyBlock.yMin = streamReader.readShortLittleEndian();
                propertyBlock.xMax = streamReader.readShortLittleEndian();
                propertyBlock.yMax = streamReader.readShortLittleEndian();
                propertyBlock.readProperties(streamReader);
                if (propertyBlock.hasSecondary) {
                    // Masking with 65535 reads the 16-bit length as unsigned, so a raw -1 becomes
                    // 65535 bytes rather than a negative size.
                    propertyBlock.secondaryData = streamReader.readBytes(streamReader.readShort() & 65535);
                }
                return propertyBlock;
            }
            throw new IllegalStateException("Invalid contours number.");
        }
        AdjustValueBase simpleGlyph = new AdjustValueBase();
        short simpleContours = streamReader.readShortLittleEndian();
        simpleGlyph.contourCount = simpleContours;
        if (simpleContours >= 0) {
            simpleGlyph.xMin = streamReader.readShortLittleEndian();
            simpleGlyph.yMin = streamReader.readShortLittleEndian();
            simpleGlyph.xMax = streamReader.readShortLittleEndian();
            simpleGlyph.yMax = streamReader.readShortLittleEndian();
            // A glyph with zero contours ends after its header, with no points, instructions or
            // flags.
            if (simpleGlyph.isEmptyContour()) {
                result = simpleGlyph;
                return result;
            }
            // One end-point index is read per contour, each as an unsigned 16-bit value.
            IntStack2 endPoints = new IntStack2(simpleGlyph.contourCount);
            for (int i = 0; i < simpleGlyph.contourCount; i++) {
                endPoints.add(streamReader.readShort() & 65535);
            }
            int size = endPoints.size;
            endPoints.checkRange(0, size);
            // Sorting makes the last element the largest end point, and the point count is that
            // value plus one; end points 3 and 9 give 10 points.
            Arrays.sort(endPoints.elements, 0, size + 0);
            int lastEndPoint = endPoints.get(simpleGlyph.contourCount - 1);
            int pointCount = lastEndPoint + 1;
            // The instruction bytes sit between the end points and the flags, with an unsigned
            // 16-bit length prefix.
            simpleGlyph.instructions = streamReader.readBytes(streamReader.readShort() & 65535);
            byte[] flags = new byte[pointCount];
            int index = 0;
            while (index < pointCount) {
                int next = index + 1;
                byte flag = streamReader.readByte();
                flags[index] = flag;
                // Bit 8 marks a repeat, and the next byte says how many more points reuse this
                // flag. With 10 points, a flag at index 2 repeating 7 times fills indices 3 to 9
                // and ends the loop. A count larger than the points left throws.
                if (FieldOps2.hasFlag(flag, (byte) 8)) {
                    int repeatCount = streamReader.readByte() & 255;
                    if (repeatCount > pointCount - next) {
                        throw new IllegalStateException("Invalid flags repeat count.");
                    }
                    int position = next;
                    for (int repeat = 0; repeat < repeatCount; repeat++) {
                        flags[position] = flag;
                        position++;
                    }
                    next = position;
                }
                index = next;
            }
            // All x deltas are read before any y delta. Bits 2 and 16 choose how each x value is
            // read, and bits 4 and 32 do the same for y.
            int[] xDeltas = new int[pointCount];
            for (int i = 0; i < pointCount; i++) {
                xDeltas[i] = AdjustValueBase.readOptionalShort(streamReader, FieldOps2.hasFlag(flags[i], (byte) 2), FieldOps2.hasFlag(flags[i], (byte) 16));
            }
            int[] yDeltas = new int[pointCount];
            for (int i = 0; i < pointCount; i++) {
                yDeltas[i] = AdjustValueBase.readOptionalShort(streamReader, FieldOps2.hasFlag(flags[i], (byte) 4), FieldOps2.hasFlag(flags[i], (byte) 32));
            }
            simpleGlyph.entries = new GlyphPoint[pointCount];
            short x = 0;
            short y = 0;
            // x and y are shorts, so the running sums wrap on overflow; x deltas of 5 and -2 give
            // positions 5 and then 3. Each point keeps its delta, its absolute position, flag bit
            // 1, and whether its index is an end point.
            for (int i = 0; i < pointCount; i++) {
                x += xDeltas[i];
                y += yDeltas[i];
                GlyphPoint point = new GlyphPoint(xDeltas[i], yDeltas[i], x, y, FieldOps2.hasFlag(flags[i], (byte) 1), endPoints.contains(i));
                simpleGlyph.entries[i] = point;
            }
            result = simpleGlyph;
            return result;
        }
        throw new IllegalStateException("Invalid contours number.");
    }

    public abstract void write(CharStringWriter writer) throws Exception;

    public final boolean isEmptyContour() {
        return this.contourCount == 0;
    }

    /**
     * Writes the five header fields in the order readGlyph reads them: the count first, then the
     * box as xMin, yMin, xMax, yMax.
     */
    public final void writeHeader(CharStringWriter writer) throws Exception {
        writer.writeShort(this.contourCount);
        writer.writeShort(this.xMin);
        writer.writeShort(this.yMin);
        writer.writeShort(this.xMax);
        writer.writeShort(this.yMax);
    }
}
