/*
 * Serializes a glyph outline kept as points plus instruction bytes. After the header it writes
 * each contour's end index, then the instruction count and bytes, then one on-curve byte per
 * point, then all dx values followed by all dy values as signed shorts. The static
 * readOptionalShort decodes one coordinate whose form is chosen by two flags.
 */
package app.codec2;

public final class AdjustValueBase extends Glyph {
    public GlyphPoint[] entries;
    public byte[] instructions;

    public static short readOptionalShort(StreamReader reader, boolean isByte, boolean positiveOrSame) throws Exception {
        if (isByte) {
            // In byte form the byte is read unsigned and the second flag picks its sign, so 0xC8
            // yields 200 when the flag is set and -200 when it is clear.
            return (short) ((reader.readByte() & 255) * (positiveOrSame ? 1 : -1));
        }
        if (positiveOrSame) {
            // In short form with the flag set, nothing is read and the value is zero; otherwise a
            // little-endian short is read.
            return 0;
        }
        return reader.readShortLittleEndian();
    }

    @Override
    public final void write(CharStringWriter writer) throws Exception {
        // An empty contour produces no bytes at all, not even the header.
        if (isEmptyContour()) {
            return;
        }
        writeHeader(writer);
        int i = 0;
        while (true) {
            GlyphPoint[] points = entries;
            if (i >= points.length) {
                break;
            }
            if (points[i].endOfContour) {
                // The index of each point that ends a contour is written, so contours ending at
                // points 3 and 7 write 3 then 7.
                writer.writeShort(i);
            }
            i++;
        }
        writer.writeShort(instructions.length);
        byte[] flagBytes = instructions;
        int length = flagBytes.length;
        writer.out.sink.write(flagBytes, 0, length);
        int entryCount = entries.length;
        byte[] onFlags = new byte[entryCount];
        int flagIndex = 0;
        while (true) {
            GlyphPoint[] points = entries;
            if (flagIndex >= points.length) {
                break;
            }
            onFlags[flagIndex] = points[flagIndex].onCurve ? (byte) 1 : (byte) 0;
            flagIndex++;
        }
        writer.out.sink.write(onFlags, 0, entryCount);
        int xIndex = 0;
        while (true) {
            GlyphPoint[] points = entries;
            if (xIndex >= points.length) {
                break;
            }
            // Every x delta is written before any y delta rather than interleaving them per point.
            writer.writeSignedShort(points[xIndex].dx);
            xIndex++;
        }
        int yIndex = 0;
        while (true) {
            GlyphPoint[] points = entries;
            if (yIndex >= points.length) {
                return;
            }
            writer.writeSignedShort(points[yIndex].dy);
            yIndex++;
        }
    }
}
