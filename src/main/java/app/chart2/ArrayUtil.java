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
    /** Darkens (f below 0: channels times 1 + f) or lightens (f above 0: channels the fraction f toward 255) the colour; alpha stays. */
    public static app.drawing3.Color2 shadeColor(app.drawing3.Color2 color, float f) {
        if (f == 0) {
            return color;
        }
        return f < 0 ? OleShapeUtil.shade(color, 1 + f) : OleShapeUtil.adjustBrightness(color, f);
    }

    /** The point moved by dx, dy. */
    public static app.drawing3.FloatPoint translate(app.drawing3.FloatPoint point, float dx, float dy) {
        return new app.drawing3.FloatPoint(point.getX() + dx, point.getY() + dy);
    }

    public static app.drawing3.FloatPoint translatePoint(app.drawing3.FloatPoint point, float dx, float dy) {
        return translate(point, dx, dy);
    }

    /** The point at the given distance from centre along angle (degrees, clockwise from the positive x axis, y down). */
    public static app.drawing3.FloatPoint polarPoint(double angle, double distance, app.drawing3.FloatPoint centre) {
        double radians = angle * Math.PI / 180.0;
        return new app.drawing3.FloatPoint((float) (centre.getX() + distance * Math.cos(radians)), (float) (centre.getY() + distance * Math.sin(radians)));
    }

    public static double[] toDoubleArray(app.collections2.ResizableArray<Double> values) {
        double[] result = new double[values.size];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.getAt(i);
        }
        return result;
    }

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

    /** An open path group holding the elliptic arc of rect; angles in degrees. */
    public static app.render.path.PathGroup createArc(app.drawing3.RectangleF rect, float startAngle, float sweepAngle) {
        app.render.path.PathGroup group = new app.render.path.PathGroup();
        app.render.path.GeometryPath path = new app.render.path.GeometryPath();
        path.appendArc(new app.render.path.ArcParams(rect.copy(), startAngle, sweepAngle));
        group.addChild(path);
        return group;
    }

    public static app.render.path.PathGroup arcPath(app.drawing3.RectangleF rect, float startAngle, float sweepAngle) {
        return createArc(rect, startAngle, sweepAngle);
    }

    /** A closed pie: the arc of rect, then a line to the centre of rect. */
    public static app.render.path.PathGroup createPie(app.drawing3.RectangleF rect, float startAngle, float sweepAngle) {
        app.render.path.PathGroup group = createArc(rect, startAngle, sweepAngle);
        app.render.path.GeometryPath path = (app.render.path.GeometryPath) group.getChild(0);
        path.addPath(new app.drawing3.FloatPoint[] { new app.drawing3.FloatPoint(rect.x + rect.width / 2, rect.y + rect.height / 2) });
        path.closed = true;
        return group;
    }

    /**
     * A path group from path points and their point types (0 starts a figure, 1 is a line, 3 a
     * cubic Bezier point; 0x80 closes the figure). With closed set every figure is closed.
     */
    public static app.render.path.PathGroup createPath(app.drawing3.FloatPoint[] points, int[] types, boolean closed) {
        app.render.path.PathGroup group = new app.render.path.PathGroup();
        app.render.path.GeometryPath path = null;
        for (int i = 0; i < points.length; i++) {
            int type = types[i] & 7;
            if (type == 0 || path == null) {
                path = new app.render.path.GeometryPath();
                path.closed = closed;
                group.addChild(path);
                path.addPath(new app.drawing3.FloatPoint[] { points[i] });
            } else if (type == 3 && i + 2 < points.length) {
                path.addChild(new app.render.path.CurveShape(points[i - 1], points[i], points[i + 1], points[i + 2]));
                i += 2;
            } else {
                path.addPath(new app.drawing3.FloatPoint[] { points[i] });
            }
            if ((types[i] & 0x80) != 0)
                path.closed = true;
        }
        return group;
    }

    public static app.render.path.PathGroup pathFromPoints(app.drawing3.FloatPoint[] points, int[] types, boolean closed) {
        return createPath(points, types, closed);
    }

    public static app.render.path.PathGroup pathToGroupWithTypes(app.drawing3.FloatPoint[] points, int[] types, boolean closed) {
        return createPath(points, types, closed);
    }

    public static app.render.path.PathGroup pathToGroup(app.graphics.brush.GraphicsPath path, boolean closed) {
        return createPath(path.getPathPoints(), getPathTypes(path), closed);
    }

    public static app.render.path.PathGroup fromGraphicsPath(app.graphics.brush.GraphicsPath path, boolean closed) {
        return pathToGroup(path, closed);
    }

    /** The vector-shape brush of a drawing brush; the inverse of app.drawing2.BrushConverter.convert. */
    public static app.graphics.BrushKind toFill(app.drawing3.Transformable brush) {
        if (brush == null)
            return null;
        if (brush instanceof app.drawing3.SolidBrush)
            return new app.graphics.SolidBrush(((app.drawing3.SolidBrush) brush).solidColor.copy());
        if (brush instanceof app.graphics.brush.TilePattern) {
            app.graphics.brush.TilePattern hatch = (app.graphics.brush.TilePattern) brush;
            return new app.graphics.LinearGradientBrush(hatch.index, hatch.primaryPath.copy(), hatch.secondaryPath.copy());
        }
        if (brush instanceof app.drawing3.TextureBrush) {
            app.drawing3.TextureBrush texture = (app.drawing3.TextureBrush) brush;
            app.io2.MemoryStream stream = new app.io2.MemoryStream(0);
            try {
                texture.image.saveAs(stream, app.image.model.ImageFormat.getPng());
            } finally {
                stream.close();
            }
            app.graphics.ImageBrush result = new app.graphics.ImageBrush(stream.toArray(), texture.wrapMode);
            result.imageSource = texture.image;
            result.imageAttributes = texture.bounds.copy();
            result.cache = new app.graphics.Matrix2(texture.getTransform());
            return result;
        }
        if (brush instanceof app.graphics.brush.LinearGradientBrush) {
            app.graphics.brush.LinearGradientBrush linear = (app.graphics.brush.LinearGradientBrush) brush;
            app.graphics.PathGradientBrush result = new app.graphics.PathGradientBrush(linear.startPoint.duplicate(), linear.endPoint.duplicate(), linear.startColor.copy(), linear.endColor.copy());
            result.cache = new app.graphics.Matrix2(linear.getTransform());
            result.flags = linear.wrapMode;
            setBlend(result, linear.copyBlendFactors(), linear.colorBlend);
            return result;
        }
        if (brush instanceof app.graphics.brush.GradientBrush) {
            app.graphics.brush.GradientBrush gradient = (app.graphics.brush.GradientBrush) brush;
            app.graphics.MultiColorBrush result = new app.graphics.MultiColorBrush(pathToGroup(gradient.path, true), gradient.center.duplicate());
            result.accentColor = gradient.transform;
            result.colors = gradient.multiplyTransforms;
            result.cache = new app.graphics.Matrix2(gradient.getTransform());
            result.flags = gradient.wrapMode;
            setBlend(result, gradient.blend, gradient.interpolationColors);
            return result;
        }
        throw new com.aspose.slides.exceptions.InvalidOperationException("Unknown brush type.");
    }

    /** Blend positions and factors, and preset colour stops, of a gradient. */
    static void setBlend(app.graphics.GradientBrushBase target, app.graphics.brush.CoordinateBuffer blend, app.graphics.brush.PathBuffer colors) {
        if (blend != null) {
            target.positions = blend.yValues;
            target.factors = blend.xValues;
        }
        if (colors != null) {
            target.stops = new app.graphics.ColorStop[colors.values.length];
            for (int i = 0; i < colors.values.length; i++)
                target.stops[i] = new app.graphics.ColorStop(colors.paths[i].copy(), colors.values[i]);
        }
    }

    public static app.graphics.BrushKind toBrush(drawing.brush2.BrushData2 brush) {
        return brush == null ? null : toFill(brush.createBrush());
    }

    /** The vector-shape pen of a drawing pen: its brush, width, dashes, caps, join and compound lines. */
    public static app.graphics.Pen toStroke(app.drawing3.Pen pen) {
        if (pen == null)
            return null;
        app.graphics.Pen result = new app.graphics.Pen(toFill(pen.getBrush()), pen.width);
        if (pen.dashStyle == 5)
            result.setCustomDash(pen.getDashPattern());
        else
            result.setDashStyle(pen.dashStyle);
        result.dashOffset = pen.dashOffset;
        result.startCap = pen.startCap;
        result.endCap = pen.endCap;
        result.joinStyle = pen.lineJoin;
        result.miterLimit = pen.miterLimit;
        if (pen.compoundArray.length > 0)
            result.setCompoundArray(pen.compoundArray);
        return result;
    }


    /**
     * The matrix that places a text run drawn at location: the world transform, turned by angle degrees
     * (counter-clockwise on the page) about the location, then shifted for the alignment flags
     * (bits 1-2: right or centre; bits 3-4: bottom or baseline, else top).
     */
    public static app.graphics.Matrix2 computeTextMatrix(app.drawing3.FloatPoint location, app.graphics.Matrix2 world,
            app.drawing3.FloatSize size, app.draw.text.FontMetrics metrics, int align, float angle) {
        app.graphics.Matrix2 m = world.copy();
        if (angle != 0) {
            m.rotate(-angle, location, 0);
        }
        float dx = (align & 6) == 6 ? -size.width / 2 : (align & 2) == 2 ? -size.width : 0;
        float dy = (align & 24) == 24 ? 0 : (align & 8) == 8 ? -(metrics == null ? 0 : metrics.descent)
                : (metrics == null ? 0 : metrics.ascent);
        m.translate(dx, dy, 0);
        return m;
    }

    public static app.graphics.Matrix2 textMatrix(app.drawing3.FloatPoint location, app.graphics.Matrix2 world,
            app.drawing3.FloatSize size, app.draw.text.FontMetrics metrics, int align, float angle) {
        return computeTextMatrix(location, world, size, metrics, align, angle);
    }

    /** Adds an EMF shape under parent in the context transform: closed shapes are filled with the context brush and stroked with pen, open ones only stroked. */
    public static void attachGroup(app.render.path.GroupShape parent, app.render.path.PathGroup shape, app.drawing3.Pen pen,
            emf.render.state.EmfRenderContext context) {
        shape.transform = toMatrix(context.buildTransform());
        shape.stroke = toStroke(pen);
        if (shape.isClosed()) {
            shape.fill = toFill(context.getBrush());
        }
        parent.addChild(shape);
    }

    /** Adds an EMF shape under parent in the context transform, stroked with pen only. */
    public static void addPath(app.render.path.GroupShape parent, app.render.path.PathGroup shape, app.drawing3.Pen pen,
            emf.render.state.EmfRenderContext context) {
        shape.transform = toMatrix(context.buildTransform());
        shape.stroke = toStroke(pen);
        parent.addChild(shape);
    }

    /** Adds an EMF+ shape under parent in the context transform: closed shapes are filled with the context brush, open ones stroked with the context pen. */
    public static void appendShape(app.render.path.GroupShape parent, app.render.path.PathGroup shape, svg.render.RenderContext context) {
        shape.transform = toMatrix(context.combinedTransform());
        if (shape.isClosed()) {
            shape.fill = context.brush == null ? null : toFill(context.brush);
        } else {
            shape.stroke = toStroke(context.pen);
        }
        parent.addChild(shape);
    }

    public static java.util.List<app.drawing3.FloatPoint> toPointList(app.drawing3.IntPoint[] points) {
        java.util.ArrayList<app.drawing3.FloatPoint> list = new java.util.ArrayList<>(points.length);
        for (app.drawing3.IntPoint p : points) {
            list.add(app.drawing3.IntPoint.toFloatPoint(p));
        }
        return list;
    }

    public static app.render.path.PathGroup pointListToGroup(java.util.List<app.drawing3.FloatPoint> points, boolean closed) {
        return app.render.path.PathGroup.fromPoints(points.toArray(new app.drawing3.FloatPoint[0]), closed);
    }

    /** A closed polygon through the points. */
    public static app.render.path.PathGroup pointsToGroup(app.drawing3.IntPoint[] points) {
        return pointListToGroup(toPointList(points), true);
    }

    /** An open polyline through the points. */
    public static app.render.path.PathGroup floatPointsToGroup(app.drawing3.FloatPoint[] points) {
        return app.render.path.PathGroup.fromPoints(points, false);
    }

    /**
     * The points of a cardinal spline through points with the given tension, flattened to 16 segments
     * per span; closed joins the last point back to the first.
     */
    public static app.drawing3.FloatPoint[] createCurvePoints(app.drawing3.FloatPoint[] points, boolean closed, float tension) {
        int n = points.length;
        if (n < 2) {
            return points.clone();
        }
        java.util.ArrayList<app.drawing3.FloatPoint> out = new java.util.ArrayList<>();
        int spans = closed ? n : n - 1;
        float t = tension / 3f;
        out.add(points[0].copy());
        for (int i = 0; i < spans; i++) {
            app.drawing3.FloatPoint p0 = points[closed ? (i - 1 + n) % n : Math.max(i - 1, 0)];
            app.drawing3.FloatPoint p1 = points[i];
            app.drawing3.FloatPoint p2 = points[(i + 1) % n];
            app.drawing3.FloatPoint p3 = points[closed ? (i + 2) % n : Math.min(i + 2, n - 1)];
            float c1x = p1.getX() + t * (p2.getX() - p0.getX()), c1y = p1.getY() + t * (p2.getY() - p0.getY());
            float c2x = p2.getX() - t * (p3.getX() - p1.getX()), c2y = p2.getY() - t * (p3.getY() - p1.getY());
            for (int k = 1; k <= 16; k++) {
                float u = k / 16f, v = 1 - u;
                float x = v * v * v * p1.getX() + 3 * v * v * u * c1x + 3 * v * u * u * c2x + u * u * u * p2.getX();
                float y = v * v * v * p1.getY() + 3 * v * v * u * c1y + 3 * v * u * u * c2y + u * u * u * p2.getY();
                out.add(new app.drawing3.FloatPoint(x, y));
            }
        }
        return out.toArray(new app.drawing3.FloatPoint[0]);
    }

    /** An open polyline through the points. */
    public static app.render.path.PathGroup pathFromPoints(app.drawing3.IntPoint[] points) {
        return pointListToGroup(toPointList(points), false);
    }

    public static void drawPath(app.render.path.GroupShape parent, app.render.path.PathGroup shape, app.drawing3.Pen pen,
            emf.render.state.EmfRenderContext context) {
        attachGroup(parent, shape, pen, context);
    }

    public static app.drawing3.FloatPoint[] toFloatPoints(app.drawing3.IntPoint[] points) {
        return toPointList(points).toArray(new app.drawing3.FloatPoint[0]);
    }

    public static app.render.path.PathGroup polygonPath(app.drawing3.FloatPoint[] points, boolean closed) {
        return app.render.path.PathGroup.fromPoints(points, closed);
    }

    /** The flattened cardinal spline through points, as createCurvePoints makes it. */
    public static app.drawing3.FloatPoint[] buildStrokePath(app.drawing3.FloatPoint[] points, boolean closed, float tension) {
        return createCurvePoints(points, closed, tension);
    }

    /** An open path through the points. */
    public static app.render.path.PathGroup toPathGroup(app.drawing3.FloatPoint[] points) {
        return app.render.path.PathGroup.fromPoints(points, false);
    }

    public static app.graphics.Matrix2 createTextTransform(app.drawing3.FloatPoint location, app.graphics.Matrix2 world,
            app.drawing3.FloatSize size, app.draw.text.FontMetrics metrics, int align, float angle) {
        return computeTextMatrix(location, world, size, metrics, align, angle);
    }

    /** The character code that maps to glyphIndex in the glyph map, or 0 when none does. */
    public static int charOfGlyph(font.tables2.GlyphMap glyphMap, int glyphIndex) {
        for (font.tables2.CmapEntry entry : glyphMap.glyphs.values()) {
            if (entry.glyphId == glyphIndex) {
                return entry.code;
            }
        }
        return 0;
    }

    /**
     * After a clip change: a sibling of the current node takes over its transform, carries the clip
     * region as its fill geometry and becomes the surface, so later shapes are clipped by it.
     */
    public static void refreshState(app.drawing3.Brush clip, emf.render.state.EmfRenderContext context) {
        app.render.path.PathNode surface = context.getSurface();
        app.render.path.PathNode sub = new app.render.path.PathNode();
        ((app.render.path.PathNode) surface.parent).addChild(sub);
        sub.transform = surface.transform;
        sub.fill = app.drawing2.MetafileReader.toGraphic(clip);
        context.setSurface(sub);
    }

    /**
     * Adds a bar to the bars of one stacked category, kept in order of their values along the value
     * axis (ascending; a reversed axis, format.smoothed, descending), so they are drawn from one end
     * of the axis to the other. The values of the bars already kept are read back from their signed
     * heights, which all share one scale within a category.
     */
    public static void insertSorted(double value, app.chart2.LabelPoint bar, app.collections2.ResizableArray<app.chart2.LabelPoint> stack,
            app.chart2.ElementRenderer valueAxis) {
        boolean reversed = valueAxis.format != null && valueAxis.format.smoothed;
        double key = reversed ? bar.height : -bar.height;
        int at = stack.count;
        for (int i = 0; i < stack.count; i++) {
            app.chart2.LabelPoint other = stack.getAt(i);
            double otherKey = reversed ? other.height : -other.height;
            if (reversed ? key > otherKey : key < otherKey) {
                at = i;
                break;
            }
        }
        stack.insert(at, bar);
    }

    /**
     * Draws one bar of the legacy 3-D bar charts: the front face from baseY to baseY + barHeight
     * (a negative height runs upwards) filled and outlined with the point's formats, and with a
     * depth the top and right faces, the depth projected with the chart's rotation (folded into 0
     * to 45 degrees) and elevation (chartDataManager.type), filled at the shade's opacity. value is
     * the stacked total a stacked bar reaches (NaN for a plain bar); shadeRef carries the shade from
     * bar to bar of a category.
     */
    public static void drawBar(app.chart2.TextPortionState label, float x, float barWidth, float depth, float baseY, float barHeight,
            double value, double[] shadeRef, app.chart2.ChartContext cht) {
        float top = Math.min(baseY, baseY + barHeight);
        drawBox(label, x, top, barWidth, Math.abs(barHeight), depth, shadeRef, cht);
    }

    /**
     * Draws a bar's box from (x, top), width by height: with a depth its top and right faces, skewed
     * by the chart's rotation and elevation and filled at the shade's opacity; then the front face
     * through the label's position and transform.
     */
    public static void drawBox(app.chart2.TextPortionState label, float x, float top, float width, float height, float depth,
            double[] shadeRef, app.chart2.ChartContext cht) {
        app.drawing3.RectangleF rect = new app.drawing3.RectangleF(x, top, width, height);
        if (depth > 0) {
            float[] shift = app.chart2.ArrayUtil.depthShift(cht, depth);
            float dx = shift[0];
            float dy = shift[1];
            float right = x + width;
            float bottom = top + height;
            app.graphics.brush.GraphicsPath faces = new app.graphics.brush.GraphicsPath(0);
            faces.startFigure();
            faces.addLines(new app.drawing3.FloatPoint[] {new app.drawing3.FloatPoint(x, top), new app.drawing3.FloatPoint(x + dx, top - dy),
                    new app.drawing3.FloatPoint(right + dx, top - dy), new app.drawing3.FloatPoint(right, top)});
            faces.closeFigure();
            faces.startFigure();
            faces.addLines(new app.drawing3.FloatPoint[] {new app.drawing3.FloatPoint(right, top), new app.drawing3.FloatPoint(right + dx, top - dy),
                    new app.drawing3.FloatPoint(right + dx, bottom - dy), new app.drawing3.FloatPoint(right, bottom)});
            faces.closeFigure();
            label.applyAlpha(faces, (float) shadeRef[0]);
            label.applyPaint(faces);
        }
        label.applyPosition(rect.copy());
        label.applyTransform(rect.copy());
    }

    /** The label anchor of a plain bar: the middle of its far end (baseY + barHeight). */
    public static app.shape.preset.Point2D getLabelPosition(app.chart2.ChartContext cht, float x, float barWidth, float baseY, float barHeight,
            boolean negative) {
        return new app.shape.preset.Point2D(x + barWidth / 2.0F, baseY + barHeight);
    }

    /** The label anchor of a stacked bar segment: the centre of its front face. */
    public static app.shape.preset.Point2D getStackedLabelPosition(app.chart2.ChartContext cht, float x, float barWidth, float depth, float barY,
            float barHeight) {
        return new app.shape.preset.Point2D(x + barWidth / 2.0F, barY + barHeight / 2.0F);
    }

    /**
     * Draws the data labels collected while the legacy 3-D bars were drawn, after all bars, so no
     * bar covers a label. A point whose label shows anything gets a label box (TextBox over its
     * TextFieldFormatter, as the chart layout builds them), measured in the chart's size and
     * centred on its anchor.
     */
    public static void drawLabels(app.collections2.ResizableArray<app.chart2.PointLabelEntry> labels, app.chart2.ChartContext cht) {
        app.chart2.Size2F available = new app.chart2.Size2F(cht.getWidth(), cht.getHeight());
        for (int i = 0; i < labels.count; i++) {
            app.chart2.PointLabelEntry entry = labels.getAt(i);
            if (entry.seriesIndex < 0 || entry.seriesIndex >= cht.allItems.count) {
                continue;
            }
            app.chart2.SeriesBuilder series = cht.allItems.getAt(entry.seriesIndex);
            if (entry.pointIndex < 0 || entry.pointIndex >= series.dataPoints.count) {
                continue;
            }
            app.chart2.TextPortionState point = series.dataPoints.getAt(entry.pointIndex);
            if (point == null || point.textBox == null || !point.textBox.isShown()) {
                continue;
            }
            app.chart2.TextBox box = new app.chart2.TextBox(point, new app.chart2.TextFieldFormatter(point));
            box.measure(available);
            box.arrange(available);
            box.x = entry.position.getX() - box.width / 2.0F;
            box.y = entry.position.getY() - box.height / 2.0F;
            box.draw();
        }
    }

    /**
     * 3-D columns with the series in rows one behind the other: each series takes an equal share
     * of the plot depth, a row further back shifted by that share projected with the chart's
     * rotation and elevation. Rows are drawn from the back, so the front rows cover them; in each
     * row the columns run from the value axis crossing (zeroY, origin) to their values as the
     * clustered columns do. Labels are drawn after all columns.
     */
    public static void renderStandard(float zeroY, double origin, int categoryCount, app.chart2.ChartContext cht) {
        app.collections2.ResizableArray<app.chart2.SeriesBuilder> seriesList = cht.allItems;
        app.chart2.ElementRenderer categoryAxis = cht.leadAxis;
        app.chart2.ElementRenderer valueAxis = cht.trailAxis;
        app.chart2.ShapeLayout plot = cht.leftLabels;
        int rows = seriesList.count;
        if (rows == 0) {
            return;
        }
        float unitWidth = plot.width / categoryCount;
        float barWidth = plot.getScaledExtent(false, categoryCount, 1);
        float rowDepth = plot.getScaledSize() / rows;
        float gap = (cht.chart.seriesCollection.cellRefs.getItem(0).getGapWidth() & 0xffff) * barWidth / 100.0F;
        float[] shift = app.chart2.ArrayUtil.depthShift(cht, rowDepth);
        float stepX = shift[0];
        float stepY = shift[1];
        app.collections2.ResizableArray<app.chart2.PointLabelEntry> collection = new app.collections2.ResizableArray<app.chart2.PointLabelEntry>();
        for (int row = rows - 1; row >= 0; row--) {
            app.chart2.SeriesBuilder series = seriesList.getAt(row);
            double[] shadeRef = {1.0};
            for (int i = 0; i < categoryCount; i++) {
                int categoryPos = cht.getRotationAngle() > 180 ? categoryCount - 1 - i : i;
                int pointIndex = categoryAxis.format.smoothed ? categoryCount - 1 - categoryPos : categoryPos;
                if (pointIndex > series.dataPoints.count - 1) {
                    continue;
                }
                app.chart2.TextPortionState label = series.dataPoints.getAt(pointIndex);
                if (label == null || label.isBlank()) {
                    continue;
                }
                float x = plot.offsetX + gap / 2.0F + categoryPos * unitWidth + row * stepX;
                float baseY = zeroY - row * stepY;
                float barHeight = (float) (origin - valueAxis.transform(label.getNumericOrDefault()))
                        / (float) (valueAxis.maxValue - valueAxis.minValue) * plot.height;
                if (valueAxis.format.smoothed) {
                    barHeight = -barHeight;
                }
                drawBar(label, x, barWidth, rowDepth, baseY, barHeight, Double.NaN, shadeRef, cht);
                collection.appendItem(new app.chart2.PointLabelEntry(series.getIndex(), pointIndex,
                        new app.drawing3.FloatPoint(x + barWidth / 2.0F, baseY + barHeight), barHeight > 0));
            }
        }
        drawLabels(collection, cht);
    }

    /** The y of a value on the legacy 3-D plot: origin at zeroY, the axis range over the plot height, a reversed axis (format.smoothed) downwards. */
    private static float valueY(double value, float zeroY, double origin, app.chart2.ElementRenderer valueAxis, app.chart2.ShapeLayout plot) {
        float offset = (float) ((valueAxis.transform(value) - origin) / (valueAxis.maxValue - valueAxis.minValue) * plot.height);
        return valueAxis.format.smoothed ? zeroY + offset : zeroY - offset;
    }

    /** The first point of the series that is drawn, whose formats the series' area or ribbon takes; null when all are blank. */
    private static app.chart2.TextPortionState firstDrawn(app.chart2.SeriesBuilder series) {
        for (int i = 0; i < series.dataPoints.count; i++) {
            app.chart2.TextPortionState point = series.dataPoints.getAt(i);
            if (point != null && !point.isBlank()) {
                return point;
            }
        }
        return null;
    }

    /** Fills and outlines a closed polygon with the point's formats. */
    private static void drawPolygon(app.chart2.TextPortionState style, app.drawing3.FloatPoint[] points, double shade) {
        app.graphics.brush.GraphicsPath path = new app.graphics.brush.GraphicsPath(0);
        path.startFigure();
        path.addLines(points);
        path.closeFigure();
        style.applyAlpha(path, (float) shade);
        style.applyPaint(path);
    }

    /**
     * The strips of a line extruded in depth by (dx, dy): one quadrilateral per segment between
     * consecutive points, filled at the shade's opacity and outlined.
     */
    private static void drawExtrusion(app.chart2.TextPortionState style, app.drawing3.FloatPoint[] line, float dx, float dy, double shade) {
        for (int i = 0; i + 1 < line.length; i++) {
            app.drawing3.FloatPoint a = line[i];
            app.drawing3.FloatPoint b = line[i + 1];
            drawPolygon(style, new app.drawing3.FloatPoint[] {a, b, new app.drawing3.FloatPoint(b.getX() + dx, b.getY() - dy),
                    new app.drawing3.FloatPoint(a.getX() + dx, a.getY() - dy)}, shade);
        }
    }

    /** The x of a category's centre on the legacy 3-D plot. */
    private static float categoryX(int categoryPos, int categoryCount, app.chart2.ShapeLayout plot) {
        return plot.offsetX + (categoryPos + 0.5F) * plot.width / categoryCount;
    }

    /**
     * 3-D areas with the series in rows one behind the other (as renderStandard places them): each
     * series' area runs from the value axis crossing (zeroY, origin) up to its values and back,
     * with its top edge extruded by the row depth. Blank points count as the origin. Rows are drawn
     * from the back.
     */
    public static void renderPoints(float zeroY, double origin, int categoryCount, app.chart2.ChartContext cht) {
        app.collections2.ResizableArray<app.chart2.SeriesBuilder> seriesList = cht.allItems;
        app.chart2.ElementRenderer categoryAxis = cht.leadAxis;
        app.chart2.ElementRenderer valueAxis = cht.trailAxis;
        app.chart2.ShapeLayout plot = cht.leftLabels;
        int rows = seriesList.count;
        if (rows == 0 || categoryCount == 0) {
            return;
        }
        float rowDepth = plot.getScaledSize() / rows;
        float[] shift = app.chart2.ArrayUtil.depthShift(cht, rowDepth);
        float stepX = shift[0];
        float stepY = shift[1];
        for (int row = rows - 1; row >= 0; row--) {
            app.chart2.SeriesBuilder series = seriesList.getAt(row);
            app.chart2.TextPortionState style = firstDrawn(series);
            if (style == null) {
                continue;
            }
            float shiftX = row * stepX;
            float shiftY = row * stepY;
            app.drawing3.FloatPoint[] top = new app.drawing3.FloatPoint[categoryCount];
            for (int i = 0; i < categoryCount; i++) {
                int pointIndex = categoryAxis.format.smoothed ? categoryCount - 1 - i : i;
                app.chart2.TextPortionState point = pointIndex < series.dataPoints.count ? series.dataPoints.getAt(pointIndex) : null;
                double value = point == null || point.isBlank() ? origin : point.getNumericOrDefault();
                top[i] = new app.drawing3.FloatPoint(categoryX(i, categoryCount, plot) + shiftX, valueY(value, zeroY, origin, valueAxis, plot) - shiftY);
            }
            app.drawing3.FloatPoint[] area = new app.drawing3.FloatPoint[categoryCount + 2];
            area[0] = new app.drawing3.FloatPoint(top[0].getX(), zeroY - shiftY);
            System.arraycopy(top, 0, area, 1, categoryCount);
            area[categoryCount + 1] = new app.drawing3.FloatPoint(top[categoryCount - 1].getX(), zeroY - shiftY);
            drawExtrusion(style, top, stepX, stepY, 1.0);
            drawPolygon(style, area, 1.0);
        }
    }

    /**
     * Stacked (percent: percent-stacked) 3-D areas in one row: each series' area lies between the
     * running total of the earlier series and that total plus its own values (with percent, each
     * value taken as its share of the category's total, NumericHelper.sumAt), with its top edge
     * extruded by the plot depth. Drawn from the last series down so the lower areas come last.
     */
    public static void renderCurves(float zeroY, double origin, int categoryCount, boolean percent, app.chart2.ChartContext cht) {
        app.collections2.ResizableArray<app.chart2.SeriesBuilder> seriesList = cht.allItems;
        app.chart2.ElementRenderer categoryAxis = cht.leadAxis;
        app.chart2.ElementRenderer valueAxis = cht.trailAxis;
        app.chart2.ShapeLayout plot = cht.leftLabels;
        if (seriesList.count == 0 || categoryCount == 0) {
            return;
        }
        float depth = plot.getScaledSize();
        float[] shift = app.chart2.ArrayUtil.depthShift(cht, depth);
        float dx = shift[0];
        float dy = shift[1];
        double[][] totals = new double[seriesList.count + 1][categoryCount];
        for (int i = 0; i < categoryCount; i++) {
            int pointIndex = categoryAxis.format.smoothed ? categoryCount - 1 - i : i;
            double sum = percent ? app.chart2.NumericHelper.sumAt(seriesList, pointIndex) : 0.0;
            for (int s = 0; s < seriesList.count; s++) {
                app.chart2.SeriesBuilder series = seriesList.getAt(s);
                app.chart2.TextPortionState point = pointIndex < series.dataPoints.count ? series.dataPoints.getAt(pointIndex) : null;
                double value = point == null || point.isBlank() ? 0.0 : point.getNumericOrDefault();
                if (percent) {
                    value = sum == 0.0 ? 0.0 : value * 100.0 / sum;
                }
                totals[s + 1][i] = totals[s][i] + value;
            }
        }
        for (int s = seriesList.count - 1; s >= 0; s--) {
            app.chart2.TextPortionState style = firstDrawn(seriesList.getAt(s));
            if (style == null) {
                continue;
            }
            app.drawing3.FloatPoint[] top = new app.drawing3.FloatPoint[categoryCount];
            app.drawing3.FloatPoint[] area = new app.drawing3.FloatPoint[categoryCount * 2];
            for (int i = 0; i < categoryCount; i++) {
                float x = categoryX(i, categoryCount, plot);
                top[i] = new app.drawing3.FloatPoint(x, valueY(totals[s + 1][i], zeroY, origin, valueAxis, plot));
                area[i] = top[i];
                area[categoryCount * 2 - 1 - i] = new app.drawing3.FloatPoint(x, valueY(totals[s][i], zeroY, origin, valueAxis, plot));
            }
            drawExtrusion(style, top, dx, dy, 1.0);
            drawPolygon(style, area, 1.0);
        }
    }

    /**
     * 3-D lines: each series a ribbon in its own row (as renderStandard places the rows), its line
     * through the values extruded by the row depth. Blank points break nothing: they count as the
     * origin. Rows are drawn from the back.
     */
    public static void renderSectors(float zeroY, double origin, int categoryCount, app.chart2.ChartContext cht) {
        app.collections2.ResizableArray<app.chart2.SeriesBuilder> seriesList = cht.allItems;
        app.chart2.ElementRenderer categoryAxis = cht.leadAxis;
        app.chart2.ElementRenderer valueAxis = cht.trailAxis;
        app.chart2.ShapeLayout plot = cht.leftLabels;
        int rows = seriesList.count;
        if (rows == 0 || categoryCount == 0) {
            return;
        }
        float rowDepth = plot.getScaledSize() / rows;
        float[] shift = app.chart2.ArrayUtil.depthShift(cht, rowDepth);
        float stepX = shift[0];
        float stepY = shift[1];
        for (int row = rows - 1; row >= 0; row--) {
            app.chart2.SeriesBuilder series = seriesList.getAt(row);
            app.chart2.TextPortionState style = firstDrawn(series);
            if (style == null) {
                continue;
            }
            app.drawing3.FloatPoint[] line = new app.drawing3.FloatPoint[categoryCount];
            for (int i = 0; i < categoryCount; i++) {
                int pointIndex = categoryAxis.format.smoothed ? categoryCount - 1 - i : i;
                app.chart2.TextPortionState point = pointIndex < series.dataPoints.count ? series.dataPoints.getAt(pointIndex) : null;
                double value = point == null || point.isBlank() ? origin : point.getNumericOrDefault();
                line[i] = new app.drawing3.FloatPoint(categoryX(i, categoryCount, plot) + row * stepX,
                        valueY(value, zeroY, origin, valueAxis, plot) - row * stepY);
            }
            drawExtrusion(style, line, stepX, stepY, 1.0);
        }
    }

    /**
     * The frame of a metafile (EMF) as ImageFile keeps it for vector pictures: the header bounds rounded up, with
     * the point sizes as dpi (the metafile path of ImageFile.loadImageInfo). Data that is no metafile throws.
     */
    public static f.g.b.yf0.tiff.ImageFrame parseFrame(byte[] data) {
        app.metafile.header.MetafileBase file = new app.metafile.header.MetafileBase(data);
        app.drawing3.IntRectangle bounds = app.drawing3.IntRectangle.ofCeiled(file.getBounds().copy());
        return new f.g.b.yf0.tiff.ImageFrame(bounds.x, bounds.y, bounds.width, bounds.height, file.getWidthPoints(), file.getHeightPoints());
    }

    /**
     * A label as the lines of a metafile template's text records: split at its line breaks, at
     * most two lines (later lines join the second, separated by a space), each character the code
     * page cannot encode given as that code page gives it back. Null or empty text gives no lines.
     */
    public static app.collections2.ResizableArray<String> splitText(String text, int codePage) {
        app.collections2.ResizableArray<String> lines = new app.collections2.ResizableArray<String>();
        if (text == null || text.isEmpty()) {
            return lines;
        }
        app.encoding.CodePageEncoding encoding = app.encoding.CodePageEncoding.getByCodePage(codePage);
        String[] parts = encoding.getString(encoding.encodeString(text)).split("\r\n|\r|\n");
        if (parts.length == 0) {
            return lines;
        }
        lines.add(parts[0]);
        StringBuilder rest = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            if (rest.length() > 0) {
                rest.append(' ');
            }
            rest.append(parts[i]);
        }
        if (rest.length() > 0) {
            lines.add(rest.toString());
        }
        return lines;
    }

    /**
     * Puts a line into a WMF ExtTextOut record: its ANSI bytes (padded to an even count) and their
     * count, one spacing value per character (the template's mean spacing) when the record has a
     * spacing table, and the record size in 16-bit words.
     */
    public static void setText(app.wmf.model.ShortTableBlock block, String line) {
        byte[] bytes = app.encoding.CodePageEncoding.getByCodePage(1252).encodeString(line == null ? "" : line);
        int count = bytes.length;
        short[] table = null;
        if (block.table != null) {
            int total = 0;
            for (short dx : block.table) {
                total += dx;
            }
            short mean = (short) (block.table.length == 0 ? 0 : total / block.table.length);
            table = new short[count];
            java.util.Arrays.fill(table, mean);
        }
        block.third = (short) count;
        block.data = count % 2 == 0 ? bytes : java.util.Arrays.copyOf(bytes, count + 1);
        block.table = table;
        int options = block.amount & 65535;
        boolean hasRect = (options & 4) == 4 || (options & 2) == 2;
        // 3 words of record header, 4 of position, count and options, 4 of the rectangle
        block.stamp = 3 + 4 + (hasRect ? 4 : 0) + block.data.length / 2 + (table == null ? 0 : table.length);
    }

    /**
     * How far one step of depth shifts a legacy 3-D chart's rows back: right by the rotation (folded
     * into 0 to 45 degrees) and up by the elevation, as {dx, dy}.
     */
    public static float[] depthShift(app.chart2.ChartContext cht, float depth) {
        int rotation = (cht.getRotationAngle() % 360) % 90;
        if (rotation >= 45) {
            rotation = 90 - rotation;
        }
        return new float[] {(float) (depth * Math.sin(Math.toRadians(rotation))),
                (float) (depth * Math.sin(Math.toRadians(cht.chart.chartDataManager.type)))};
    }
}
