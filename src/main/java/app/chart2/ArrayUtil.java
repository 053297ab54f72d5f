package app.chart2;

import java.io.File;
import java.util.Objects;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.text.Guid;
import drawing.brush2.MetafileHeaderData;
import app.image.header.IntSize;
import app.image.header.Point16;
import app.image.header.Rectangle;
import drawing.brush2.AbstractRecord;
import drawing.brush2.ArgbColor;
import drawing.brush2.IntPoint;
import drawing.brush2.IntRect;
import drawing.brush2.PointShort;
import drawing.brush2.RectangleRecord;

/**
 * Array comparison and file-system helpers of the runtime.
 */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    private static final byte[] EMPTY_BYTES = new byte[0];

    /** Element-by-element equality of two arrays of any element type; two nulls are equal. */
    public static boolean arrayEquals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    /** arrayEquals */
    public static boolean arraysEqual(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean equalsBytes(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean byteArraysEqual(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean byteArrayEquals(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean objectArraysEqual(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean equalsArray(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean floatArraysEqual(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean longArrayEquals(Object a, Object b) {
        return arrayEquals(a, b);
    }

    /** arrayEquals */
    public static boolean equalsRefs(Object a, Object b) {
        return arrayEquals(a, b);
    }

    public static byte[] emptyBytes() {
        return EMPTY_BYTES;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean directoryExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** Deletes the file; a missing file is no error. */
    public static void deleteFile(String path) {
        if (path != null)
            new File(path).delete();
    }

    /** The whole content of the file. */
    public static byte[] readFileBytes(String path) {
        try {
            return java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (java.io.IOException e) {
            throw new com.aspose.slides.exceptions.IOException(e.getMessage(), e);
        }
    }

    /** Creates the directory and any missing parents; an existing directory is no error. */
    public static void createDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new com.aspose.slides.exceptions.IOException("Can't create directory " + path);
    }

    /** Deletes the directory with everything in it; a missing directory is no error. */
    public static void deleteDirectory(String path) {
        deleteRecursively(new File(path));
    }

    /** Deletes the file, or the directory with everything in it. */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteRecursively(child);
        if (file.exists() && !file.delete())
            throw new com.aspose.slides.exceptions.IOException("Can't delete " + file.getPath());
    }

    /**
     * The full paths of the subdirectories of root whose names match pattern, where '*' stands for
     * any run of characters and '?' for one character.
     */
    public static String[] listFiles(String root, String pattern) {
        java.util.regex.Pattern regex = java.util.regex.Pattern.compile(
                ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        File[] children = new File(root).listFiles();
        if (children != null)
            for (File child : children)
                if (child.isDirectory() && regex.matcher(child.getName()).matches())
                    paths.add(child.getPath());
        return paths.toArray(new String[0]);
    }

    /**
     * Opens the file with the given mode and access (the stream's own codes). The share code is
     * not used: this platform's files can't refuse other openers.
     */
    public static app.io2.FileStream openLock(String path, int mode, int access, int share) {
        return new app.io2.FileStream(-2, path, mode, access);
    }

    /**
     * Deflates the rest of the stream: mode 1 writes the zlib format (header and checksum), mode 0
     * raw deflate data.
     */
    public static byte[] compress(ByteStream stream, int mode) {
        java.util.zip.Deflater deflater = new java.util.zip.Deflater(java.util.zip.Deflater.DEFAULT_COMPRESSION, mode == 0);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        byte[] chunk = new byte[4096];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
            deflater.setInput(buffer, 0, count);
            while (!deflater.needsInput())
                out.write(chunk, 0, deflater.deflate(chunk));
        }
        deflater.finish();
        while (!deflater.finished())
            out.write(chunk, 0, deflater.deflate(chunk));
        deflater.end();
        return out.toByteArray();
    }

    /**
     * Inflates data to size bytes: mode 1 reads the zlib format, mode 0 raw deflate data. Data that
     * is not in that format throws InvalidDataException.
     */
    public static byte[] decompress(byte[] data, int size, int mode) {
        java.util.zip.Inflater inflater = new java.util.zip.Inflater(mode == 0);
        try {
            inflater.setInput(data);
            byte[] result = new byte[size];
            int done = 0;
            while (done < size && !inflater.finished()) {
                int n = inflater.inflate(result, done, size - done);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                    break;
                done += n;
            }
            return done == size ? result : java.util.Arrays.copyOf(result, done);
        } catch (java.util.zip.DataFormatException e) {
            throw new com.aspose.slides.exceptions.InvalidDataException(e.getMessage(), e);
        } finally {
            inflater.end();
        }
    }

    /** The directory the process runs in. */
    public static String getWorkingDir() {
        return System.getProperty("user.dir");
    }

    // ---- metafile records: alignment of stream positions

    /** Moves a read position forward to the next multiple of alignment; an aligned stream stays. */
    public static void alignStream(ByteStream stream, int alignment) {
        long remainder = stream.getPosition() % alignment;
        if (remainder != 0)
            stream.seek(alignment - remainder, 1);
    }

    /** alignStream */
    public static void skip(ByteStream stream, int alignment) {
        alignStream(stream, alignment);
    }

    /** Writes zero bytes until the write position is a multiple of alignment. */
    public static void alignTo(ByteStream stream, int alignment) {
        long remainder = stream.getPosition() % alignment;
        if (remainder != 0)
            stream.write(new byte[(int) (alignment - remainder)], 0, (int) (alignment - remainder));
    }

    /** alignTo */
    public static void writeTag(ByteStream stream, int alignment) {
        alignTo(stream, alignment);
    }

    // ---- metafile records: flags

    /** Whether bit number bit of flags is set. */
    public static boolean testBit(short flags, int bit) {
        return (flags & (1 << bit)) != 0;
    }

    /** testBit */
    public static boolean hasFlag(short flags, int bit) {
        return testBit(flags, bit);
    }

    /** testBit */
    public static boolean matchesKind(short flags, int bit) {
        return testBit(flags, bit);
    }

    /** Whether the EMF+ pixel format is an indexed one (0x00010000), whose bitmap carries a palette. */
    public static boolean isIndexedFormat(long pixelFormat) {
        return (pixelFormat & 0x10000L) != 0;
    }

    /** isIndexedFormat */
    public static boolean hasPalette(long pixelFormat) {
        return isIndexedFormat(pixelFormat);
    }

    // ---- metafile records: glyph text

    /** The text whose characters are the 16-bit values. */
    public static String fromShorts(short[] values) {
        char[] chars = new char[values.length];
        for (int i = 0; i < values.length; i++)
            chars[i] = (char) values[i];
        return new String(chars);
    }

    /** fromShorts */
    public static String shortsToString(short[] values) {
        return fromShorts(values);
    }

    /** fromShorts */
    public static String toGlyphString(short[] values) {
        return fromShorts(values);
    }

    // ---- metafile records: arrays read and written little-endian

    /** count unsigned 32-bit values. */
    public static long[] readCounts(long count, BinaryReader reader) {
        long[] values = new long[(int) count];
        for (int i = 0; i < values.length; i++)
            values[i] = reader.readUInt32();
        return values;
    }

    /** readCounts */
    public static long[] readIntArray(long count, BinaryReader reader) {
        return readCounts(count, reader);
    }

    /** count 32-bit floats. */
    public static float[] readFloats(int count, BinaryReader reader) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++)
            values[i] = reader.readSingle();
        return values;
    }

    /** readFloats */
    public static float[] readCountedArray(long count, BinaryReader reader) {
        return readFloats((int) count, reader);
    }

    /** readFloats */
    public static float[] readDashes(long count, BinaryReader reader) {
        return readFloats((int) count, reader);
    }

    /** The EMF+ version word: signature in the upper 20 bits, graphics version in the lower 12. */
    public static MetafileHeaderData readVersion(BinaryReader reader) {
        MetafileHeaderData version = new MetafileHeaderData();
        version.setValue(reader.readInt32());
        return version;
    }

    public static void writeVersion(MetafileHeaderData version, BinaryWriter writer) {
        writer.writeInt32(version.signature << 12 | version.version & 0xFFF);
    }

    /** writeVersion */
    public static void writeHeader(MetafileHeaderData version, BinaryWriter writer) {
        writeVersion(version, writer);
    }

    /** Each value as an unsigned 32-bit value. */
    public static void writeCounts(BinaryWriter writer, long[] values) {
        for (long value : values)
            writer.writeInt32((int) value);
    }

    public static void writeFloats(float[] values, BinaryWriter writer) {
        for (float value : values)
            writer.writeFloat(value);
    }

    /** writeFloats */
    public static void writeFloatArray(float[] values, BinaryWriter writer) {
        writeFloats(values, writer);
    }

    /** Copies length 32-bit pixels from the memory at source into destination from startIndex. */
    public static void readPixels(Guid source, int[] destination, int startIndex, int length) {
        app.util.refs.ArrayUtil.copyToInts(source, destination, startIndex, length);
    }

    /** Copies length 32-bit pixels of source from startIndex into the memory at destination. */
    public static void writePixels(int[] source, int startIndex, Guid destination, int length) {
        app.util.refs.ArrayUtil.copyFromInts(source, startIndex, destination, length);
    }

    /** The 32-bit value at byte offset from the start of the memory at source. */
    public static int readInt(Guid source, int offset) {
        int[] value = new int[1];
        readPixels(new Guid(app.office.util.CodecUtils.wrapArray(source.value.value, source.value.key, source.value.offset + offset)), value, 0, 1);
        return value[0];
    }

    /**
     * Copies count values of source from startIndex, elementSize (4) bytes each, into the memory of
     * destination at the absolute byte position (its handle's offset included).
     */
    public static void writeInts(int[] source, int elementSize, int startIndex, Guid destination, int position, int count) {
        writePixels(source, startIndex, new Guid(app.office.util.CodecUtils.wrapArray(destination.value.value, destination.value.key, position)), count);
    }


    // ---- metafile records: point arrays (EMF/WMF)

    /** count points of two signed 32-bit coordinates, x in width and y in height. */
    public static IntSize[] readPoints(long count, BinaryReader reader) {
        IntSize[] points = new IntSize[(int) count];
        for (int i = 0; i < points.length; i++)
            points[i] = new IntSize(reader.readInt32(), reader.readInt32());
        return points;
    }

    /** readPoints */
    public static IntSize[] readPointArray(long count, BinaryReader reader) {
        return readPoints(count, reader);
    }

    /** readPoints */
    public static IntSize[] readPointList(long count, BinaryReader reader) {
        return readPoints(count, reader);
    }

    /** readPoints */
    public static IntSize[] readPolygonPoints(long count, BinaryReader reader) {
        return readPoints(count, reader);
    }

    /** readPoints */
    public static IntSize[] readPadded(long count, BinaryReader reader) {
        return readPoints(count, reader);
    }

    /** count points of two signed 16-bit coordinates. */
    public static Point16[] readShortPoints(long count, BinaryReader reader) {
        Point16[] points = new Point16[(int) count];
        for (int i = 0; i < points.length; i++) {
            Point16 point = new Point16();
            point.x = reader.readInt16();
            point.y = reader.readInt16();
            points[i] = point;
        }
        return points;
    }

    /** readShortPoints */
    public static Point16[] readEntryArray(long count, BinaryReader reader) {
        return readShortPoints(count, reader);
    }

    /** readShortPoints */
    public static Point16[] readTrailing(long count, BinaryReader reader) {
        return readShortPoints(count, reader);
    }

    public static void writePoints(BinaryWriter writer, IntSize[] points) {
        for (IntSize point : points) {
            writer.writeInt32(point.width);
            writer.writeInt32(point.height);
        }
    }

    /** writePoints */
    public static void writeArray(BinaryWriter writer, IntSize[] points) {
        writePoints(writer, points);
    }

    /** writePoints */
    public static void writeItems(BinaryWriter writer, IntSize[] points) {
        writePoints(writer, points);
    }

    public static void writePoints(BinaryWriter writer, Point16[] points) {
        for (Point16 point : points) {
            writer.writeInt16(point.x);
            writer.writeInt16(point.y);
        }
    }

    /** writePoints */
    public static void writeArray(BinaryWriter writer, Point16[] points) {
        writePoints(writer, points);
    }

    /** writePoints */
    public static void writePoints16(BinaryWriter writer, Point16[] points) {
        writePoints(writer, points);
    }

    /** writePoints */
    public static void writePolyPoints(BinaryWriter writer, Point16[] points) {
        writePoints(writer, points);
    }

    /** writePoints */
    public static void writeShortPoints(BinaryWriter writer, Point16[] points) {
        writePoints(writer, points);
    }


    // ---- EMF+ records: points, rectangles and colours

    /** count EMF+ points of two 32-bit floats. */
    public static drawing.brush2.FloatPoint[] readFloatPoints(long count, BinaryReader reader) {
        drawing.brush2.FloatPoint[] points = new drawing.brush2.FloatPoint[(int) count];
        for (int i = 0; i < points.length; i++) {
            drawing.brush2.FloatPoint point = new drawing.brush2.FloatPoint();
            point.pointX = reader.readSingle();
            point.pointY = reader.readSingle();
            points[i] = point;
        }
        return points;
    }

    /** readFloatPoints */
    public static drawing.brush2.FloatPoint[] readPathPointsC(long count, BinaryReader reader) {
        return readFloatPoints(count, reader);
    }

    /** readFloatPoints */
    public static drawing.brush2.FloatPoint[] readPointsC(long count, BinaryReader reader) {
        return readFloatPoints(count, reader);
    }

    /** count compressed EMF+ points of two signed 16-bit values. */
    public static PointShort[] readInt16Points(long count, BinaryReader reader) {
        PointShort[] points = new PointShort[(int) count];
        for (int i = 0; i < points.length; i++) {
            PointShort point = new PointShort();
            point.x = reader.readInt16();
            point.y = reader.readInt16();
            points[i] = point;
        }
        return points;
    }

    /** readInt16Points */
    public static PointShort[] readCompressedPoints(long count, BinaryReader reader) {
        return readInt16Points(count, reader);
    }

    /** readInt16Points */
    public static PointShort[] readCardinalPoints(long count, BinaryReader reader) {
        return readInt16Points(count, reader);
    }

    /** readInt16Points */
    public static PointShort[] readPathPointsB(long count, BinaryReader reader) {
        return readInt16Points(count, reader);
    }

    /** readInt16Points */
    public static PointShort[] readPointsB(long count, BinaryReader reader) {
        return readInt16Points(count, reader);
    }

    /**
     * count relative EMF+ points: each coordinate is a 7-bit signed value in one byte (high bit
     * clear) or a 15-bit signed value in two bytes (high bit set), added to the previous point.
     */
    public static IntPoint[] readRelativePoints(long count, BinaryReader reader) {
        IntPoint[] points = new IntPoint[(int) count];
        int x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            x += readRelativeValue(reader);
            y += readRelativeValue(reader);
            IntPoint point = new IntPoint();
            point.pointX = x;
            point.pointY = y;
            points[i] = point;
        }
        return points;
    }

    /** One relative EMF+ coordinate: 7 bits in one byte, or 15 bits in two when the high bit is set. */
    public static int readRelativeValue(BinaryReader reader) {
        int first = reader.readByte() & 0xFF;
        if ((first & 0x80) == 0)
            return first << 25 >> 25;
        int value = (first & 0x7F) << 8 | reader.readByte() & 0xFF;
        return value << 17 >> 17;
    }

    /** readRelativePoints */
    public static IntPoint[] readBezierPoints(long count, BinaryReader reader) {
        return readRelativePoints(count, reader);
    }

    /** readRelativePoints */
    public static IntPoint[] readPathPointsA(long count, BinaryReader reader) {
        return readRelativePoints(count, reader);
    }

    /** readRelativePoints */
    public static IntPoint[] readPointsA(long count, BinaryReader reader) {
        return readRelativePoints(count, reader);
    }

    /** count EMF+ rectangles of four 32-bit floats: x, y, width, height. */
    public static RectangleRecord[] readRects(long count, BinaryReader reader) {
        RectangleRecord[] rects = new RectangleRecord[(int) count];
        for (int i = 0; i < rects.length; i++) {
            RectangleRecord rect = new RectangleRecord();
            rect.x = reader.readSingle();
            rect.y = reader.readSingle();
            rect.width = reader.readSingle();
            rect.height = reader.readSingle();
            rects[i] = rect;
        }
        return rects;
    }

    /** count compressed EMF+ rectangles of four signed 16-bit values: x, y, width, height. */
    public static IntRect[] readCompressedRects(long count, BinaryReader reader) {
        IntRect[] rects = new IntRect[(int) count];
        for (int i = 0; i < rects.length; i++) {
            IntRect rect = new IntRect();
            rect.rectX = reader.readInt16();
            rect.rectY = reader.readInt16();
            rect.rectWidth = reader.readInt16();
            rect.rectHeight = reader.readInt16();
            rects[i] = rect;
        }
        return rects;
    }

    /** count rectangles of four signed 32-bit values: left, top, right, bottom. */
    public static Rectangle[] readRectangles(long count, BinaryReader reader) {
        Rectangle[] rects = new Rectangle[(int) count];
        for (int i = 0; i < rects.length; i++) {
            Rectangle rect = new Rectangle();
            rect.left = reader.readInt32();
            rect.top = reader.readInt32();
            rect.right = reader.readInt32();
            rect.bottom = reader.readInt32();
            rects[i] = rect;
        }
        return rects;
    }

    /** count EMF+ ARGB colours, stored blue, green, red, alpha. */
    public static ArgbColor[] readPaletteEntries(long count, BinaryReader reader) {
        ArgbColor[] colors = new ArgbColor[(int) count];
        for (int i = 0; i < colors.length; i++) {
            ArgbColor color = new ArgbColor();
            color.blue = reader.readByte();
            color.green = reader.readByte();
            color.red = reader.readByte();
            color.alpha = reader.readByte();
            colors[i] = color;
        }
        return colors;
    }

    /** readPaletteEntries */
    public static ArgbColor[] readRecord(long count, BinaryReader reader) {
        return readPaletteEntries(count, reader);
    }

    public static void writeFloatPoints(drawing.brush2.FloatPoint[] points, BinaryWriter writer) {
        for (drawing.brush2.FloatPoint point : points) {
            writer.writeFloat(point.pointX);
            writer.writeFloat(point.pointY);
        }
    }

    /** writeFloatPoints */
    public static void writeRecordArray(drawing.brush2.FloatPoint[] points, BinaryWriter writer) {
        writeFloatPoints(points, writer);
    }

    public static void writeIntPoints(IntPoint[] points, BinaryWriter writer) {
        for (IntPoint point : points) {
            writer.writeInt32(point.pointX);
            writer.writeInt32(point.pointY);
        }
    }

    /** writeIntPoints */
    public static void writeIntPointArray(IntPoint[] points, BinaryWriter writer) {
        writeIntPoints(points, writer);
    }

    public static void writePointShorts(PointShort[] points, BinaryWriter writer) {
        for (PointShort point : points) {
            writer.writeInt16(point.x);
            writer.writeInt16(point.y);
        }
    }

    /** writePointShorts */
    public static void writePointShortArray(PointShort[] points, BinaryWriter writer) {
        writePointShorts(points, writer);
    }

    /** writePointShorts */
    public static void writeShortPoints(PointShort[] points, BinaryWriter writer) {
        writePointShorts(points, writer);
    }

    public static void writeIntRects(IntRect[] rects, BinaryWriter writer) {
        for (IntRect rect : rects) {
            writer.writeInt16(rect.rectX);
            writer.writeInt16(rect.rectY);
            writer.writeInt16(rect.rectWidth);
            writer.writeInt16(rect.rectHeight);
        }
    }

    public static void writeRectangles(RectangleRecord[] rects, BinaryWriter writer) {
        for (RectangleRecord rect : rects) {
            writer.writeFloat(rect.x);
            writer.writeFloat(rect.y);
            writer.writeFloat(rect.width);
            writer.writeFloat(rect.height);
        }
    }

    /** Each colour as blue, green, red, alpha. */
    public static void writeColorArray(ArgbColor[] colors, BinaryWriter writer) {
        for (ArgbColor color : colors) {
            writer.writeByte(color.blue);
            writer.writeByte(color.green);
            writer.writeByte(color.red);
            writer.writeByte(color.alpha);
        }
    }

    /** writeColorArray */
    public static void writePaletteEntries(ArgbColor[] colors, BinaryWriter writer) {
        writeColorArray(colors, writer);
    }

    /** The drawing points of the EMF+ points. */
    public static app.drawing3.FloatPoint[] toPoints(AbstractRecord[] points) {
        app.drawing3.FloatPoint[] result = new app.drawing3.FloatPoint[points.length];
        for (int i = 0; i < points.length; i++)
            result[i] = points[i].createInstance();
        return result;
    }

    /** The vector-shape transform of a drawing matrix (same six elements). */
    public static app.graphics.Matrix2 toTransform(app.graphics.brush.AffineMatrix matrix) {
        return new app.graphics.Matrix2(matrix);
    }

    public static app.graphics.Matrix2 toMatrix(app.graphics.brush.AffineMatrix matrix) {
        return toTransform(matrix);
    }

    public static app.graphics.Matrix2 copyTransform(app.graphics.brush.AffineMatrix matrix) {
        return toTransform(matrix);
    }

    /** The drawing matrix of a vector-shape transform. */
    public static app.graphics.brush.AffineMatrix toAffineMatrix(app.graphics.Matrix2 matrix) {
        return matrix.toAffine();
    }

    public static app.drawing3.RectangleF toRectangleF(app.drawing3.IntRectangle rect) {
        return app.drawing3.RectangleF.fromRect(rect);
    }

    /** The integer rectangle of rect, each value rounded. */
    public static app.drawing3.IntRectangle toRectangle(app.drawing3.RectangleF rect) {
        return app.drawing3.IntRectangle.ofRounded(rect);
    }

    /** The point types of the path, each byte read unsigned. */
    public static int[] getPathTypes(app.graphics.brush.GraphicsPath path) {
        byte[] types = path.getPathTypes();
        int[] result = new int[types.length];
        for (int i = 0; i < types.length; i++)
            result[i] = types[i] & 0xFF;
        return result;
    }

    public static int[] pathTypes(app.graphics.brush.GraphicsPath path) {
        return getPathTypes(path);
    }
}
