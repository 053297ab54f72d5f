package app.util.refs;

import app.text.Guid;
import app.wmf.math.ValueConverter;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.OverflowException;

/**
 * Number parsing by number style and small integer and pixel helpers of the runtime. Styles are
 * the runtime's number-style flags; 0x200 reads hexadecimal digits. Numbers are read the
 * invariant way whatever culture is passed.
 */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    // ---- parsing

    public static long parseInt64WithStyle(String s, int style, Object provider) {
        long[] value = new long[1];
        if (!ValueConverter.tryParseLongWithCulture(s, style, provider, value))
            throw new FormatException("Input string was not in a correct format.");
        return value[0];
    }

    public static int parseInt32WithStyle(String s, int style, Object provider) {
        return ValueConverter.parseIntWithStyle(s, style);
    }

    public static long parseUInt32WithStyle(String s, int style, Object provider) {
        long value = parseInt64WithStyle(s, style, provider);
        if (value < 0 || value > 0xFFFFFFFFL)
            throw new OverflowException("Value was either too large or too small for a UInt32.");
        return value;
    }

    public static int parseByteWithStyle(String s, int style, Object provider) {
        long value = parseInt64WithStyle(s, style, provider);
        if (value < 0 || value > 255)
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        return (int) value;
    }

    public static double parseDoubleWithStyle(String s, int style, Object provider) {
        return ValueConverter.parseDoubleInvariant(s);
    }

    /** The regular expression in the syntax java.util.regex reads, which the engine's patterns already use. */
    public static String toPattern(String pattern) {
        return pattern;
    }

    // ---- arrays

    public static byte[] allocateBytes(int length) {
        return new byte[length];
    }

    /** allocateBytes */
    public static byte[] allocateBuffer(int length) {
        return allocateBytes(length);
    }

    /** The low byte of each value. */
    public static byte[] toBytes(int[] values, Object unused) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++)
            bytes[i] = (byte) values[i];
        return bytes;
    }

    /** The little-endian 32-bit value at offset. */
    /** The big-endian 16-bit value at offset. */
    public static short readShortAt(byte[] bytes, int offset) {
        return (short) ((bytes[offset] & 0xFF) << 8 | bytes[offset + 1] & 0xFF);
    }

    /** The big-endian 32-bit value at offset. */
    public static int readIntAt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16 | (bytes[offset + 2] & 0xFF) << 8 | bytes[offset + 3] & 0xFF;
    }

    /** Stores value big-endian at offset. */
    public static void writeInt32At(int value, byte[] bytes, int offset) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }

    /** count random bytes from a secure generator, e.g. for a new key. */
    public static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        new java.security.SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static int readInt(byte[] bytes, int offset) {
        return ValueConverter.readIntAt(bytes, offset);
    }

    /** Stores value little-endian at offset. */
    public static void writeInt(int value, byte[] bytes, int offset) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >> 8);
        bytes[offset + 2] = (byte) (value >> 16);
        bytes[offset + 3] = (byte) (value >> 24);
    }

    // ---- numbers

    /** value / divisor rounded up, for non-negative values. */
    public static int ceilDiv(int value, int divisor) {
        return (value + divisor - 1) / divisor;
    }

    /** ceilDiv */
    public static int divideRoundUp(int value, int divisor) {
        return ceilDiv(value, divisor);
    }

    /** ceilDiv */
    public static int divideCeil(int value, int divisor) {
        return ceilDiv(value, divisor);
    }

    /** value shifted right by bits with rounding: (value + 2^(bits-1)) >> bits. */
    public static int descale(int value, int bits) {
        return value + (1 << (bits - 1)) >> bits;
    }

    public static boolean isBitSet(int flags, int bit) {
        return (flags >> bit & 1) != 0;
    }

    public static float clamp01(float value) {
        return value < 0f ? 0f : value > 1f ? 1f : value;
    }

    /** clamp01 on every element, in place. */
    public static void clampToUnit(float[] values) {
        for (int i = 0; i < values.length; i++)
            values[i] = clamp01(values[i]);
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /** Sets length elements from index to zero. */
    public static double distance(app.drawing3.FloatPoint a, app.drawing3.FloatPoint b) {
        return distance(a.getX(), a.getY(), b.getX(), b.getY());
    }

    /** distance, as a float. */
    public static float pointDistance(app.drawing3.FloatPoint a, app.drawing3.FloatPoint b) {
        return (float) distance(a, b);
    }

    /** The point halfway between a and b. */
    public static app.drawing3.FloatPoint midpoint(app.drawing3.FloatPoint a, app.drawing3.FloatPoint b) {
        return new app.drawing3.FloatPoint((a.getX() + b.getX()) / 2f, (a.getY() + b.getY()) / 2f);
    }

    /** The point mapped through matrix; point itself is left as it is. */
    public static app.drawing3.FloatPoint transformPoint(app.drawing3.FloatPoint point, app.graphics.brush.AffineMatrix matrix) {
        app.drawing3.FloatPoint[] points = {new app.drawing3.FloatPoint(point.getX(), point.getY())};
        matrix.transformPoints(points);
        return points[0];
    }

    /** A new path holding clip's outline mapped through matrix. */
    public static f.g.b.yf0.render.RenderContext transformClip(app.graphics.brush.AffineMatrix matrix, f.g.b.yf0.render.RenderContext clip) {
        app.core.modules.engine.geometry.PathBase.Builder path = new app.core.modules.engine.geometry.PathBase.Builder();
        path.append(clip.createPen(matrix), false);
        return path;
    }

    public static void clear(int[] array, int index, int length) {
        java.util.Arrays.fill(array, index, index + length, 0);
    }

    /**
     * Writes data as GIF data sub-blocks: runs of at most 255 bytes, each after its length byte,
     * then the zero-length block terminator.
     */
    public static void writeSubBlocks(byte[] data, app.io2.ByteStream stream) {
        int offset = 0;
        while (data != null && offset < data.length) {
            int count = Math.min(255, data.length - offset);
            stream.writeByte((byte) count);
            stream.write(data, offset, count);
            offset += count;
        }
        stream.writeByte((byte) 0);
    }

    /** Reads count bytes from source; at the end of the stream the array holds only the bytes read. */
    public static byte[] readBytes(f.g.b.yf0.cache2.SliceStream source, int count) {
        byte[] data = new byte[count];
        int total = 0;
        while (total < count) {
            int read = source.read(data, total, count - total);
            if (read <= 0)
                return java.util.Arrays.copyOf(data, total);
            total += read;
        }
        return data;
    }

    /** Reads a GIF colour table of count red, green, blue triplets as opaque ARGB colours. */
    public static f.g.b.yf0.cache2.ColorTable readColorTable(f.g.b.yf0.cache2.SliceStream source, int count) {
        byte[] rgb = readBytes(source, count * 3);
        int[] colors = new int[rgb.length / 3];
        for (int i = 0; i < colors.length; i++)
            colors[i] = 0xFF000000 | (rgb[3 * i] & 0xFF) << 16 | (rgb[3 * i + 1] & 0xFF) << 8 | rgb[3 * i + 2] & 0xFF;
        return new f.g.b.yf0.cache2.ColorTable(colors, true);
    }

    /** Reads GIF data sub-blocks up to the zero-length terminator and joins their bytes. */
    public static byte[] readSubBlocks(f.g.b.yf0.cache2.SliceStream source) {
        java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
        int count;
        while ((count = source.readByte()) > 0) {
            byte[] block = readBytes(source, count);
            joined.write(block, 0, block.length);
            if (block.length < count)
                break;
        }
        return joined.toByteArray();
    }

    /** Sets length bytes from index to zero. */
    public static void clearRange(byte[] array, int index, int length) {
        java.util.Arrays.fill(array, index, index + length, (byte) 0);
    }

    /** The four characters of a big-endian four-byte signature, e.g. 0x6D6E7472 gives "mntr". */
    public static String signatureToName(int signature) {
        char[] chars = new char[4];
        for (int i = 0; i < 4; i++)
            chars[i] = (char) (signature >>> (24 - 8 * i) & 0xff);
        return new String(chars);
    }

    // ---- copies between arrays and the memory a pointer stands for: the array behind its handle,
    // from the handle's byte offset, read and written little-endian whatever the element size

    private static int byteAt(Object array, int index) {
        if (array instanceof byte[])
            return ((byte[]) array)[index] & 255;
        if (array instanceof short[])
            return ((short[]) array)[index >> 1] >> ((index & 1) << 3) & 255;
        if (array instanceof int[])
            return ((int[]) array)[index >> 2] >> ((index & 3) << 3) & 255;
        if (array instanceof long[])
            return (int) (((long[]) array)[index >> 3] >> ((index & 7) << 3)) & 255;
        throw new ArgumentException("The pointer stands for no array.");
    }

    private static void setByte(Object array, int index, int value) {
        value &= 255;
        if (array instanceof byte[]) {
            ((byte[]) array)[index] = (byte) value;
        } else if (array instanceof short[]) {
            int shift = (index & 1) << 3;
            short[] a = (short[]) array;
            a[index >> 1] = (short) (a[index >> 1] & ~(255 << shift) | value << shift);
        } else if (array instanceof int[]) {
            int shift = (index & 3) << 3;
            int[] a = (int[]) array;
            a[index >> 2] = a[index >> 2] & ~(255 << shift) | value << shift;
        } else if (array instanceof long[]) {
            int shift = (index & 7) << 3;
            long[] a = (long[]) array;
            a[index >> 3] = a[index >> 3] & ~(255L << shift) | (long) value << shift;
        } else {
            throw new ArgumentException("The pointer stands for no array.");
        }
    }

    /** Copies length bytes from the memory at source into destination from startIndex. */
    public static void copyGuidToBytes(Guid source, byte[] destination, int startIndex, int length) {
        Object array = source.value.value;
        int offset = source.value.offset;
        for (int i = 0; i < length; i++)
            destination[startIndex + i] = (byte) byteAt(array, offset + i);
    }

    /** copyGuidToBytes */
    public static void copyToArray(Guid source, byte[] destination, int startIndex, int length) {
        copyGuidToBytes(source, destination, startIndex, length);
    }

    /** copyGuidToBytes */
    public static void copyBytes(Guid source, byte[] destination, int startIndex, int length) {
        copyGuidToBytes(source, destination, startIndex, length);
    }

    /** copyBytes */
    public static void copyFromArray(byte[] source, int startIndex, Guid destination, int length) {
        copyBytes(source, startIndex, destination, length);
    }

    /** copyBytes */
    public static void copyBytesInto(byte[] source, int startIndex, Guid destination, int length) {
        copyBytes(source, startIndex, destination, length);
    }

    /** copyGuidToBytes */
    public static void copyBytesFrom(Guid source, byte[] destination, int startIndex, int length) {
        copyGuidToBytes(source, destination, startIndex, length);
    }

    /** copyGuidToBytes */
    public static void readBytes(Guid source, byte[] destination, int startIndex, int length) {
        copyGuidToBytes(source, destination, startIndex, length);
    }

    /** Copies length ints from the memory at source into destination from startIndex. */
    public static void copyToInts(Guid source, int[] destination, int startIndex, int length) {
        Object array = source.value.value;
        int offset = source.value.offset;
        for (int i = 0; i < length; i++) {
            int at = offset + 4 * i;
            destination[startIndex + i] = byteAt(array, at) | byteAt(array, at + 1) << 8 | byteAt(array, at + 2) << 16 | byteAt(array, at + 3) << 24;
        }
    }

    /** Copies length ints of source from startIndex into the memory at destination. */
    public static void copyFromInts(int[] source, int startIndex, Guid destination, int length) {
        Object array = destination.value.value;
        int offset = destination.value.offset;
        for (int i = 0; i < length; i++) {
            int value = source[startIndex + i];
            for (int b = 0; b < 4; b++)
                setByte(array, offset + 4 * i + b, value >> (b << 3));
        }
    }
    // ---- region processing

    /**
     * Hands region to listener tile by tile, row-major: tiles are tileWidth x tileHeight (0 takes
     * the region's own extent); maxPixels above 0 lowers the tile height so no tile holds more.
     */
    public static void processTiles(app.drawing3.IntRectangle region, app.callback.NodeListener listener, int tileWidth, int tileHeight, int maxPixels) {
        if (region.width <= 0 || region.height <= 0)
            return;
        int w = tileWidth > 0 ? Math.min(tileWidth, region.width) : region.width;
        int h = tileHeight > 0 ? Math.min(tileHeight, region.height) : region.height;
        if (maxPixels > 0 && (long) w * h > maxPixels)
            h = Math.max(1, maxPixels / w);
        for (int y = region.y; y < region.getBottom(); y += h)
            for (int x = region.x; x < region.getRight(); x += w)
                listener.onNode(new app.drawing3.IntRectangle(x, y, Math.min(w, region.getRight() - x), Math.min(h, region.getBottom() - y)));
    }

    public static void processRegion(app.drawing3.IntRectangle region, app.callback.NodeListener listener, int tileWidth, int tileHeight, int maxPixels) {
        processTiles(region, listener, tileWidth, tileHeight, maxPixels);
    }

    public static void process(app.drawing3.IntRectangle region, app.callback.NodeListener listener, int tileWidth, int tileHeight, int maxPixels) {
        processTiles(region, listener, tileWidth, tileHeight, maxPixels);
    }

    public static void traverse(app.drawing3.IntRectangle region, app.callback.NodeListener listener, int tileWidth, int tileHeight, int maxPixels) {
        processTiles(region, listener, tileWidth, tileHeight, maxPixels);
    }

    public static void traverseRows(app.drawing3.IntRectangle region, app.callback.NodeListener listener, int tileWidth, int tileHeight, int maxPixels) {
        processTiles(region, listener, tileWidth, tileHeight, maxPixels);
    }

    public static void renderPlain(app.drawing3.IntRectangle region, app.callback.NodeListener listener, int tileWidth, int tileHeight, int maxPixels) {
        processTiles(region, listener, tileWidth, tileHeight, maxPixels);
    }

    /**
     * Hands the rows of a width x height GIF frame to listener in interlace order (rows 0, 8, 16..;
     * then 4, 12..; then 2, 6..; then 1, 3..), each a full-width node one row high; it stops once
     * every row of region has been handed on, since the rows come in stream order.
     */
    public static void traverseInterlaced(app.drawing3.IntRectangle region, int width, int height, app.callback.NodeListener listener) {
        int needed = Math.max(0, Math.min(region.height, height));
        int[][] passes = {{0, 8}, {4, 8}, {2, 4}, {1, 2}};
        for (int[] pass : passes)
            for (int y = pass[0]; y < height && needed > 0; y += pass[1]) {
                listener.onNode(new app.drawing3.IntRectangle(region.x, region.y + y, width, 1));
                if (y < region.height)
                    needed--;
            }
    }

    public static void renderInterlaced(app.drawing3.IntRectangle region, int width, int height, app.callback.NodeListener listener) {
        traverseInterlaced(region, width, height, listener);
    }

    /** A reader over stream in the TIFF byte order: 0x4949 ("II") little-endian, 0x4D4D ("MM") big-endian. */
    public static app.core.graphics.drawing.binary.ArrayStream createArrayStream(app.io2.ByteStream stream, int order) {
        if (order == 0x4949)
            return new app.core.graphics.drawing.binary.ArrayStream(stream);
        if (order == 0x4D4D)
            return new app.core.graphics.drawing.binary.BigEndianArrayStream(stream);
        throw new ArgumentException("Unknown byte order: " + order);
    }

    public static app.core.graphics.drawing.binary.ArrayStream createStream(app.io2.ByteStream stream, int order) {
        return createArrayStream(stream, order);
    }

    public static app.core.graphics.drawing.binary.ArrayStream toArrayStream(app.io2.ByteStream stream, int order) {
        return createArrayStream(stream, order);
    }

    /** Reads a big-endian 16-bit value at offset. */
    public static short readBigEndianShort(byte[] bytes, int offset) {
        return (short) ((bytes[offset] & 0xFF) << 8 | bytes[offset + 1] & 0xFF);
    }

    public static short readInt16BigEndian(byte[] bytes, int offset) {
        return readBigEndianShort(bytes, offset);
    }

    /** Writes each palette colour as a red, green, blue triple (a GIF colour table). */
    public static void writePalette(f.g.b.yf0.cache2.SliceStream output, app.callback.IntSource palette) {
        int count = palette.count();
        byte[] rgb = new byte[count * 3];
        for (int i = 0; i < count; i++) {
            int color = palette.indexOf(i);
            rgb[3 * i] = (byte) (color >> 16);
            rgb[3 * i + 1] = (byte) (color >> 8);
            rgb[3 * i + 2] = (byte) color;
        }
        output.write(rgb);
    }

    public static void writeBytes(f.g.b.yf0.cache2.SliceStream output, app.callback.IntSource palette) {
        writePalette(output, palette);
    }

    /** Adds length bytes of buffer from offset to the Adler-32 checksum adler; a null buffer gives the initial value 1. */
    public static long updateChecksum(long adler, byte[] buffer, int offset, int length) {
        if (buffer == null)
            return 1L;
        long a = adler & 0xFFFF, b = adler >>> 16 & 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            a = (a + (buffer[i] & 0xFF)) % 65521;
            b = (b + a) % 65521;
        }
        return b << 16 | a;
    }

    /** Copies each entry of source into target, replacing values of keys target already has. */
    public static <K, V> void copyEntries(app.collections2.LookupMap<K, V> source, app.collections2.LookupMap<K, V> target, Object unused) {
        for (app.collections2.KeyValuePair<K, V> entry : source)
            target.set(entry.getKey(), entry.getValue());
    }

    /** The value of key in map, or null when map lacks it. */
    public static <K, V> V getValue(app.collections2.LookupMap<K, V> map, K key) {
        return map.get(key);
    }

    /** Writes bitmap as a BMP file: 32 bits a pixel (blue, green, red, alpha), rows bottom-up. */
    public static void writeBitmap(android.graphics.Bitmap bitmap, java.io.OutputStream output) throws java.io.IOException {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(54 + pixels.length * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        data.put((byte) 'B').put((byte) 'M').putInt(data.capacity()).putInt(0).putInt(54);
        data.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 32).putInt(0)
                .putInt(pixels.length * 4).putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int y = height - 1; y >= 0; y--)
            for (int x = 0; x < width; x++)
                data.putInt(pixels[y * width + x]);
        output.write(data.array());
        output.flush();
    }

    /** True when the value is zero within 1e-6. */
    public static boolean isUnmarked(double value) {
        return Math.abs(value) < 1.0E-6;
    }

    /** The point step units on from along the segment's line towards to, but not past to. */
    public static app.drawing3.FloatPoint interpolateAlong(f.g.b.yf0.geom.Curve segment, app.drawing3.FloatPoint from, app.drawing3.FloatPoint to, float step) {
        double dx = -segment.b, dy = segment.a, length = Math.sqrt(dx * dx + dy * dy);
        if (length == 0.0 || distance(from, to) <= step) {
            return to.duplicate();
        }
        if (dx * (to.getX() - from.getX()) + dy * (to.getY() - from.getY()) < 0) {
            dx = -dx;
            dy = -dy;
        }
        return new app.drawing3.FloatPoint((float) (from.getX() + dx * step / length), (float) (from.getY() + dy * step / length));
    }

    /** The point is there and both coordinates are finite. */
    public static boolean isValid(app.drawing3.FloatPoint point) {
        return point != null && !Float.isNaN(point.getX()) && !Float.isInfinite(point.getX())
                && !Float.isNaN(point.getY()) && !Float.isInfinite(point.getY());
    }

    /** Both coordinates differ by at most tolerance. */
    public static boolean nearlyEqual(float x1, float y1, float x2, float y2, float tolerance) {
        return Math.abs(x1 - x2) <= tolerance && Math.abs(y1 - y2) <= tolerance;
    }

    /** nearlyEqual of the two points' coordinates. */
    public static boolean nearlyEqual(app.drawing3.FloatPoint a, app.drawing3.FloatPoint b, float tolerance) {
        return nearlyEqual(a.getX(), a.getY(), b.getX(), b.getY(), tolerance);
    }

    /** The point at t of the quadratic Bezier curve (x0, y0), (x1, y1), (x2, y2). */
    public static app.drawing3.FloatPoint quadPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2) {
        float u = 1 - t;
        return new app.drawing3.FloatPoint(u * u * x0 + 2 * u * t * x1 + t * t * x2, u * u * y0 + 2 * u * t * y1 + t * t * y2);
    }

    /** The point at t of the cubic Bezier curve (x0, y0) .. (x3, y3). */
    public static app.drawing3.FloatPoint cubicPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        float u = 1 - t;
        float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        return new app.drawing3.FloatPoint(a * x0 + b * x1 + c * x2 + d * x3, a * y0 + b * y1 + c * y2 + d * y3);
    }

    /** copyGuidToBytes */
    public static void copyToBytes(Guid source, byte[] destination, int startIndex, int length) {
        copyGuidToBytes(source, destination, startIndex, length);
    }

    /** copyGuidToBytes */
    public static void copyTo(Guid source, byte[] destination, int startIndex, int length) {
        copyGuidToBytes(source, destination, startIndex, length);
    }

    /** copyToInts */
    public static void copyGuidToInts(Guid source, int[] destination, int startIndex, int length) {
        copyToInts(source, destination, startIndex, length);
    }

    /** copyFromInts */
    public static void copyIntsToGuid(int[] source, int startIndex, Guid destination, int length) {
        copyFromInts(source, startIndex, destination, length);
    }

    /** A handle to size new zero bytes. */
    public static Guid allocate(int size) {
        return new Guid(data.handle.ObjectHandle.of(new byte[size]));
    }

    /** Copies length bytes of source from startIndex into the memory at destination. */
    public static void copy(byte[] source, int startIndex, Guid destination, int length) {
        Object array = destination.value.value;
        int offset = destination.value.offset;
        for (int i = 0; i < length; i++)
            setByte(array, offset + i, source[startIndex + i]);
    }

    /** copy */
    public static void writeBytes(byte[] source, int startIndex, Guid destination, int length) {
        copy(source, startIndex, destination, length);
    }

    /** copy */
    public static void copyBytes(byte[] source, int startIndex, Guid destination, int length) {
        copy(source, startIndex, destination, length);
    }

    /** copyGuidToBytes */
    public static void copyFromPointer(Guid source, byte[] destination, int startIndex, int length) {
        copyGuidToBytes(source, destination, startIndex, length);
    }

    /** copyGuidToBytes */
    public static void copyDataToByteArray(Guid source, byte[] destination, int startIndex, int length) {
        copyGuidToBytes(source, destination, startIndex, length);
    }

    /** copy */
    public static void copyToPointer(byte[] source, int startIndex, Guid destination, int length) {
        copy(source, startIndex, destination, length);
    }

    /** copyToInts */
    public static void copyFromGuid(Guid source, int[] destination, int startIndex, int length) {
        copyToInts(source, destination, startIndex, length);
    }

    /** copyToInts */
    public static void copyFromData(Guid source, int[] destination, int startIndex, int length) {
        copyToInts(source, destination, startIndex, length);
    }

    /** copyToInts */
    public static void copyDataToIntArray(Guid source, int[] destination, int startIndex, int length) {
        copyToInts(source, destination, startIndex, length);
    }

    /** copyFromInts */
    public static void copyToData(int[] source, int startIndex, Guid destination, int length) {
        copyFromInts(source, startIndex, destination, length);
    }

    /** copyFromInts */
    public static void copyIntArrayToData(int[] source, int startIndex, Guid destination, int length) {
        copyFromInts(source, startIndex, destination, length);
    }

    /** Reads length little-endian ints from the start of source into destination from startIndex. */
    public static void copyBytesToInts(byte[] source, int[] destination, int startIndex, int length) {
        for (int i = 0; i < length; i++) {
            int at = 4 * i;
            destination[startIndex + i] = source[at] & 255 | (source[at + 1] & 255) << 8 | (source[at + 2] & 255) << 16 | (source[at + 3] & 255) << 24;
        }
    }

    /** Writes length ints of source from startIndex little-endian to the start of destination. */
    public static void copyIntsToBytes(int[] source, int startIndex, byte[] destination, int length) {
        for (int i = 0; i < length; i++) {
            int value = source[startIndex + i];
            for (int b = 0; b < 4; b++)
                destination[4 * i + b] = (byte) (value >> (b << 3));
        }
    }

    /** Closes selector; a failure to close is ignored. */
    public static void closeSelector(java.nio.channels.Selector selector) {
        try {
            selector.close();
        } catch (java.io.IOException e) {
            // nothing is left to release
        }
    }

    /** Releases memory from allocate: it is a plain array, so the collector takes it once unreferenced. */
    public static void free(Guid memory) {
    }

    /** Writes length ints of source from startIndex, elementSize bytes each, into the memory of destination at byte offset. */
    public static void copy(int[] source, int elementSize, int startIndex, Guid destination, int offset, int length) {
        Object array = destination.value.value;
        for (int i = 0; i < length; i++) {
            int value = source[startIndex + i];
            for (int b = 0; b < elementSize; b++)
                setByte(array, offset + elementSize * i + b, value >> (b << 3));
        }
    }

    /** The start point moved offset units along the line towards end (an arrow cap's shortened line start). */
    public static app.drawing3.FloatPoint offsetPoint(f.g.b.yf0.geom.Curve line, app.drawing3.FloatPoint start, app.drawing3.FloatPoint end, float offset) {
        return interpolateAlong(line, start, end, offset);
    }

    /** isValid */
    public static boolean isFinite(app.drawing3.FloatPoint point) {
        return isValid(point);
    }

    /** The real roots of a x^2 + b x + c = 0 in ascending order, or null when there is none. */
    public static double[] solveQuadratic(double a, double b, double c) {
        if (a == 0.0) {
            return b == 0.0 ? null : new double[]{-c / b};
        }
        double discriminant = b * b - 4.0 * a * c;
        if (discriminant < 0.0) {
            return null;
        }
        if (discriminant == 0.0) {
            return new double[]{-b / (2.0 * a)};
        }
        double root = Math.sqrt(discriminant);
        double x1 = (-b - root) / (2.0 * a), x2 = (-b + root) / (2.0 * a);
        return new double[]{Math.min(x1, x2), Math.max(x1, x2)};
    }

    /** The signed angle in radians that turns vector (x1, y1) onto vector (x2, y2). */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        return (float) Math.atan2(x1 * y2 - y1 * x2, x1 * x2 + y1 * y2);
    }

    /** interpolateAlong */
    public static app.drawing3.FloatPoint advanceAlong(f.g.b.yf0.geom.Curve line, app.drawing3.FloatPoint from, app.drawing3.FloatPoint to, float step) {
        return interpolateAlong(line, from, to, step);
    }

    /** The regular face of the family named name in registry, or of the generic sans-serif family when it has none. */
    public static f.g.b.yf0.font.AbstractFont resolveFont(String name, app.font2.FontCacheBase registry) {
        try {
            return new app.drawing3.FontFamily(name, registry).getFontForStyle(0);
        } catch (ArgumentException e) {
            return app.drawing3.FontFamily.getGenericSansSerif().getFontForStyle(0);
        }
    }

    /** The index of the first character of text that font has no glyph for, or -1. */
    public static int indexOfMissingGlyph(f.g.b.yf0.font.AbstractFont font, String text) {
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            if (!font.hasCodePoint(text.codePointAt(i)))
                return i;
        }
        return -1;
    }

    /** Plays the segments of path into sink; a close plays as finish(), as PathItem.replayTo does. */
    public static void replayPath(f.g.b.yf0.render.RenderContext path, app.render.stroke.PathSink sink) {
        replayPath(path.createPen(null), sink);
    }

    /** Plays the segments left in it into sink; a close plays as finish(). */
    public static void replayPath(app.core.modules.engine.geometry.PathIterator it, app.render.stroke.PathSink sink) {
        float[] c = new float[6];
        for (; !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case 0: sink.moveTo(c[0], c[1]); break;
                case 1: sink.lineTo(c[0], c[1]); break;
                case 2: sink.curveTo(c[0], c[1], c[2], c[3]); break;
                case 3: sink.cubicTo(c[0], c[1], c[2], c[3], c[4], c[5]); break;
                case 4: sink.finish(); break;
            }
        }
    }

    /** Plays each item into sink. */
    public static void replayItems(app.path.PathItemList items, app.render.stroke.PathSink sink) {
        for (app.path.PathItem item : items.items) {
            item.replayTo(sink);
        }
    }

    // ---- stroking

    /**
     * The pen's offset provider: half the width to each side of the path, or the whole width inside
     * closed figures for an inset pen (alignment 1), stretched by the pen transform. With a
     * compound array, unless single, one band per pair of entries around the whole-pen provider.
     */
    public static f.g.b.yf0.tangent.Alignment buildPathAlignment(app.render.stroke.DashPattern dashPattern, app.graphics.brush.GraphicsPath path, boolean single) {
        app.drawing3.Pen pen = dashPattern.lineFormat;
        float radius = pen.width / 2f;
        app.graphics.brush.AffineMatrix matrix = pen.getTransform();
        app.shared.core.drawing.geometry.RectangleD t = matrix == null || matrix.isIdentity() ? null : matrix.transform;
        boolean scaleOnly = t != null && t.m12 == 0 && t.m21 == 0;
        f.g.b.yf0.tangent.Alignment base;
        if (pen.alignment == 1 && path != null && path.hasClosedFigures()) {
            boolean clockwise = signedArea(path.getPathPoints()) < 0;
            base = t == null ? new f.g.b.yf0.tangent.ArcTangent(radius, clockwise)
                    : scaleOnly ? new f.g.b.yf0.tangent.MirroredTangent(radius, clockwise, (float) t.m11, (float) t.m22)
                    : new f.g.b.yf0.tangent.SideTangent(clockwise, f.g.b.yf0.geom.Conic.fromMatrix(radius, matrix));
        } else {
            base = t == null ? new f.g.b.yf0.tangent.CircleTangent(radius)
                    : scaleOnly ? new f.g.b.yf0.tangent.EllipseTangent(radius, (float) t.m11, (float) t.m22)
                    : new f.g.b.yf0.tangent.CurveTangent(f.g.b.yf0.geom.Conic.fromMatrix(radius, matrix));
        }
        if (single || !pen.hasCompoundArray())
            return base;
        float[] bands = pen.compoundArray;
        java.util.List<f.g.b.yf0.tangent.Alignment> children = new java.util.ArrayList<>();
        for (int i = 0; i + 1 < bands.length; i += 2) {
            children.add(t == null ? new f.g.b.yf0.tangent.TangentBase(radius, bands[i], bands[i + 1])
                    : scaleOnly ? new f.g.b.yf0.tangent.ScaledTangent(radius, bands[i], bands[i + 1], (float) t.m11, (float) t.m22)
                    : new f.g.b.yf0.tangent.CurveScaledTangent(bands[i], bands[i + 1], f.g.b.yf0.geom.Conic.fromMatrix(radius, matrix)));
        }
        return new f.g.b.yf0.tangent.CompositeAlignment(base, children);
    }

    /** buildPathAlignment */
    public static f.g.b.yf0.tangent.Alignment createOutlineSource(app.render.stroke.DashPattern dashPattern, app.graphics.brush.GraphicsPath path, boolean single) {
        return buildPathAlignment(dashPattern, path, single);
    }

    /** The whole-pen provider a cap is placed with. */
    public static f.g.b.yf0.tangent.Alignment buildAlignment(app.render.stroke.DashPattern dashPattern, int cap, boolean start, app.graphics.brush.GraphicsPath path) {
        return buildPathAlignment(dashPattern, path, true);
    }

    /** The whole-pen provider, centred on the path. */
    public static f.g.b.yf0.tangent.Alignment defaultBlend(app.render.stroke.DashPattern dashPattern) {
        return buildPathAlignment(dashPattern, null, true);
    }

    /** Twice the signed area of the polygon through points (shoelace); negative runs clockwise with y up. */
    public static double signedArea(app.drawing3.FloatPoint[] points) {
        double area = 0;
        for (int i = 0; i < points.length; i++) {
            app.drawing3.FloatPoint a = points[i], b = points[(i + 1) % points.length];
            area += (double) a.getX() * b.getY() - (double) b.getX() * a.getY();
        }
        return area;
    }

    /**
     * The painter of the pen's custom start or end cap (cap 255): its stroke path stroked, or else
     * its fill path placed. Closed figures and other caps get none.
     */
    public static app.events.RenderListener getRenderListener(app.render.stroke.RenderState state, boolean closed, boolean start) {
        app.drawing3.Pen pen = state.dashPattern.lineFormat;
        app.graphics.brush.CompoundPath cap = start ? pen.customStartCap : pen.customEndCap;
        if (closed || (start ? pen.startCap : pen.endCap) != 255 || cap == null)
            return null;
        if (cap.hasStrokePath())
            return new app.transform.FilterRenderer(state);
        return new app.transform.TransformRenderer(state.transform, state.dashPattern);
    }

    /**
     * The axis scales of the 2 by 2 matrix {a, b, c, d} whose rows (a, b) and (c, d) are at right
     * angles: the two row lengths. Rows that are not at right angles give none.
     */
    public static float[] solveRoots(float[] m) {
        double dot = (double) m[0] * m[2] + (double) m[1] * m[3];
        double first = Math.hypot(m[0], m[1]), second = Math.hypot(m[2], m[3]);
        if (Math.abs(dot) > 1e-6 * Math.max(1.0, first * second))
            return new float[0];
        return new float[]{(float) first, (float) second};
    }

    /**
     * A stream that deflates what is written to it into target, zlib-framed as /FlateDecode wants,
     * leaving target open. mode 1 compresses; level 0 is optimal, 1 fastest, 2 no compression.
     */
    public static app.io2.ByteStream createFilterStream(int mode, app.io2.ByteStream target, int level) {
        if (mode != 1)
            throw new ArgumentException("mode");
        int deflateLevel = level == 1 ? java.util.zip.Deflater.BEST_SPEED : level == 2 ? java.util.zip.Deflater.NO_COMPRESSION : java.util.zip.Deflater.DEFAULT_COMPRESSION;
        return new compression.lzw.CompressingStream(target, deflateLevel, true, true);
    }

    /** The profile a gradient ramp's colours are converted from. */
    public static f.g.b.yf0.wrapper.Holder getSourceProfile() {
        return app.profiles.StandardProfiles.fallbackSource();
    }

    /** The profile a gradient ramp's colours are converted to. */
    public static f.g.b.yf0.wrapper.Holder getTargetProfile() {
        return app.profiles.StandardProfiles.fallbackTarget();
    }

    /** Whether the shape carries a transform other than the identity. */
    public static boolean hasTransform(app.render.path.ShapeSource shape) {
        app.graphics.Matrix2 transform = shape.getTransform();
        return transform != null && !transform.isIdentity();
    }

    /** Whether the shape is clipped to a path. */
    public static boolean hasClipPath(app.render.path.ShapeSource shape) {
        return shape.getClipPath() != null;
    }

    /** Whether drawing the shape needs its own graphics state: a transform or a clip to apply. */
    public static boolean needsGraphicsState(app.render.path.ShapeSource shape) {
        return hasTransform(shape) || hasClipPath(shape);
    }

    /**
     * No proxy: requests connect directly.
     */
    public static class DirectProxy implements ProxyProvider {
    }
}
