package app.codec2;

/**
 * Reads glyph outlines out of a 'glyf' table; composite glyphs are resolved into the outlines of
 * their components, moved and scaled as the composite says.
 */
public final class PartData {
    public GlyphTable glyphs;

    public PartData(StreamReader reader, SfntTableRecord locaRecord, SfntTableRecord glyfRecord, boolean shortLocations) throws Exception {
        this.glyphs = new GlyphTable(reader, locaRecord, glyfRecord, shortLocations);
    }

    /**
     * The new to old glyph index map of an old to new one.
     */
    public static GlyphList<Integer> toConditions(GlyphList<Integer> oldToNew) {
        return EntryTableWriter.invert(oldToNew);
    }

    /**
     * Adds the glyph's contours to the outline. transform is {a, b, c, d, dx, dy}
     * (x' = a x + c y + dx, y' = b x + d y + dy), or null for none.
     */
    public final void collectGlyph(int glyphId, SeparatorMarker outline, float[] transform) throws Exception {
        byte[] data = this.glyphs.getGlyphData(glyphId);
        if (data.length < 10) {
            return;
        }
        int contourCount = (short) readUInt16(data, 0);
        if (contourCount >= 0) {
            readSimpleGlyph(data, contourCount, outline, transform);
            return;
        }
        int position = 10;
        int flags;
        do {
            flags = readUInt16(data, position);
            int component = readUInt16(data, position + 2);
            position += 4;
            float dx;
            float dy;
            if ((flags & 0x1) != 0) {
                dx = (short) readUInt16(data, position);
                dy = (short) readUInt16(data, position + 2);
                position += 4;
            } else {
                dx = data[position];
                dy = data[position + 1];
                position += 2;
            }
            float[] matrix = {1, 0, 0, 1, dx, dy};
            if ((flags & 0x8) != 0) {
                matrix[0] = matrix[3] = readF2Dot14(data, position);
                position += 2;
            } else if ((flags & 0x40) != 0) {
                matrix[0] = readF2Dot14(data, position);
                matrix[3] = readF2Dot14(data, position + 2);
                position += 4;
            } else if ((flags & 0x80) != 0) {
                matrix[0] = readF2Dot14(data, position);
                matrix[1] = readF2Dot14(data, position + 2);
                matrix[2] = readF2Dot14(data, position + 4);
                matrix[3] = readF2Dot14(data, position + 6);
                position += 8;
            }
            // without ARGS_ARE_XY_VALUES the arguments are matched points, which are not aligned here
            if ((flags & 0x2) == 0) {
                matrix[4] = matrix[5] = 0;
            }
            this.collectGlyph(component, outline, transform == null ? matrix : concat(matrix, transform));
        } while ((flags & 0x20) != 0);
    }

    /** first applied, then second */
    public static float[] concat(float[] first, float[] second) {
        return new float[] {
            second[0] * first[0] + second[2] * first[1], second[1] * first[0] + second[3] * first[1],
            second[0] * first[2] + second[2] * first[3], second[1] * first[2] + second[3] * first[3],
            second[0] * first[4] + second[2] * first[5] + second[4], second[1] * first[4] + second[3] * first[5] + second[5]};
    }

    public static void readSimpleGlyph(byte[] data, int contourCount, SeparatorMarker outline, float[] transform) {
        int position = 10;
        int[] ends = new int[contourCount];
        for (int i = 0; i < contourCount; i++, position += 2) {
            ends[i] = readUInt16(data, position);
        }
        int pointCount = contourCount == 0 ? 0 : ends[contourCount - 1] + 1;
        position += 2 + readUInt16(data, position);
        byte[] flags = new byte[pointCount];
        for (int i = 0; i < pointCount; ) {
            byte flag = data[position++];
            flags[i++] = flag;
            if ((flag & 0x8) != 0) {
                for (int repeat = data[position++] & 0xFF; repeat > 0 && i < pointCount; repeat--) {
                    flags[i++] = flag;
                }
            }
        }
        int[] xs = new int[pointCount];
        int[] ys = new int[pointCount];
        position = readCoordinates(data, position, flags, xs, 0x2, 0x10);
        readCoordinates(data, position, flags, ys, 0x4, 0x20);
        int start = 0;
        for (int contour = 0; contour < contourCount; contour++) {
            int length = ends[contour] - start + 1;
            float[] points = new float[2 * length];
            boolean[] onCurve = new boolean[length];
            for (int i = 0; i < length; i++) {
                float x = xs[start + i];
                float y = ys[start + i];
                if (transform != null) {
                    float tx = transform[0] * x + transform[2] * y + transform[4];
                    y = transform[1] * x + transform[3] * y + transform[5];
                    x = tx;
                }
                points[2 * i] = x;
                points[2 * i + 1] = y;
                onCurve[i] = (flags[start + i] & 0x1) != 0;
            }
            outline.addContour(points, onCurve);
            start = ends[contour] + 1;
        }
    }

    /**
     * Reads one axis of coordinates, each a delta from the one before: a byte with its sign in
     * the flags, the same value again, or a signed short. Returns the position after them.
     */
    public static int readCoordinates(byte[] data, int position, byte[] flags, int[] values, int shortFlag, int sameFlag) {
        int value = 0;
        for (int i = 0; i < values.length; i++) {
            if ((flags[i] & shortFlag) != 0) {
                int delta = data[position++] & 0xFF;
                value += (flags[i] & sameFlag) != 0 ? delta : -delta;
            } else if ((flags[i] & sameFlag) == 0) {
                value += (short) readUInt16(data, position);
                position += 2;
            }
            values[i] = value;
        }
        return position;
    }

    public static int readUInt16(byte[] data, int position) {
        return ((data[position] & 0xFF) << 8) | (data[position + 1] & 0xFF);
    }

    public static float readF2Dot14(byte[] data, int position) {
        return (short) readUInt16(data, position) / 16384f;
    }
}
