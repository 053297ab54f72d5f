package app.office.util;

import com.aspose.slides.exceptions.EndOfStreamException;

import app.chart2.ArrayUtil;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.graphics.brush.AffineMatrix;
import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import data.handle.ByteBuffer2;
import data.handle.EmptyHandle;
import data.handle.IntBuffer2;
import data.handle.LongBuffer2;
import data.handle.ObjectHandle;
import data.handle.ShortBuffer2;
import data.handle.TypedHandle;
import metafile.emfplus.records.MetafileVersion;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import metafile.emfplus.records.Color32;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.PointF2;
import metafile.emfplus.records.PointI;
import metafile.emfplus.records.ShortPoint;
import metafile.emfplus.records.ShortRectangle;

/**
 * Byte-level helpers of the record codecs: little-endian values in byte arrays and streams,
 * byte sequence matching, and lenient number text.
 */
public final class CodecUtils {
    private CodecUtils() {
    }

    /**
     * The rectangle a view box of the given size takes in the viewport under preserveAspectRatio:
     * align 0 (none) stretches it over the whole viewport; otherwise it is scaled uniformly (meet:
     * the smaller of the two scales, slice: the larger) and placed by the align code (1-3 top, 4-6
     * middle, 7-9 bottom; min, mid, max across). Example: a 50 x 50 view box in a 200 x 100
     * viewport at (0, 0), xMidYMid meet, gives (50, 0, 100, 100).
     */
    public static app.drawing3.RectangleF alignViewBox(f.g.b.yf0.svgtypes.AspectRatio ratio, app.drawing3.RectangleF viewBox,
            app.drawing3.RectangleF viewport) {
        if (ratio == null || ratio.align == 0) {
            return new app.drawing3.RectangleF(viewport.x, viewport.y, viewport.width, viewport.height);
        }
        float scaleX = viewport.width / viewBox.width;
        float scaleY = viewport.height / viewBox.height;
        float scale = ratio.slice ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        float width = viewBox.width * scale;
        float height = viewBox.height * scale;
        int column = (ratio.align - 1) % 3;
        int row = (ratio.align - 1) / 3;
        float x = viewport.x + (viewport.width - width) * column / 2.0F;
        float y = viewport.y + (viewport.height - height) * row / 2.0F;
        return new app.drawing3.RectangleF(x, y, width, height);
    }

    /** Expands one LZCOMP-compressed block of a MicroType Express font. */
    public static byte[] decompressBytes(byte[] data) {
        return font.opentype.layout.LzcompDecoder.decompress(data);
    }

    // ---- little-endian values in arrays

    public static int readInt32(byte[] data, int offset) {
        return data[offset] & 255 | (data[offset + 1] & 255) << 8 | (data[offset + 2] & 255) << 16 | (data[offset + 3] & 255) << 24;
    }

    public static long readUInt32(byte[] data, int offset) {
        return readInt32(data, offset) & 0xFFFFFFFFL;
    }

    public static short readInt16(byte[] data, int offset) {
        return (short) (data[offset] & 255 | (data[offset + 1] & 255) << 8);
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return readInt16(data, offset) & 0xFFFF;
    }

    public static void writeInt32(byte[] data, int offset, int value) {
        writeLittleEndian(data, offset, value, 4);
    }

    public static void writeShort(byte[] data, int offset, short value) {
        writeLittleEndian(data, offset, value, 2);
    }

    public static void writeUnsignedShort(byte[] data, int offset, int value) {
        writeLittleEndian(data, offset, value, 2);
    }

    /** Stores the low count bytes of value at offset, least significant first. */
    public static void writeLittleEndian(byte[] data, int offset, long value, int count) {
        for (int i = 0; i < count; i++)
            data[offset + i] = (byte) (value >> (8 * i));
    }

    /** The four bytes of a 32-bit value in reverse order. */
    public static long byteSwap32(long value) {
        return (value & 0xFF) << 24 | (value & 0xFF00) << 8 | (value >> 8) & 0xFF00 | (value >> 24) & 0xFF;
    }

    // ---- streams

    /** Exactly count bytes, or EndOfStreamException when the stream ends first. */
    public static byte[] readFully(ByteStream stream, int count) {
        byte[] data = new byte[count];
        int done = 0;
        while (done < count) {
            int n = stream.read(data, done, count - done);
            if (n <= 0)
                throw new EndOfStreamException("Unable to read beyond the end of the stream.");
            done += n;
        }
        return data;
    }

    public static int readInt(ByteStream stream) {
        return readInt32(readFully(stream, 4), 0);
    }

    public static short readShort(ByteStream stream) {
        return readInt16(readFully(stream, 2), 0);
    }

    public static void writeInt32ToStream(ByteStream stream, int value) {
        byte[] data = new byte[4];
        writeInt32(data, 0, value);
        stream.write(data, 0, 4);
    }

    /** Writes zero bytes until the position is a multiple of alignment. */
    public static void padStream(ByteStream stream, int alignment) {
        long remainder = stream.getPosition() % alignment;
        if (remainder != 0)
            stream.write(new byte[(int) (alignment - remainder)], 0, (int) (alignment - remainder));
    }

    // ---- byte sequences

    /** Whether marker occurs in data at offset. */
    public static boolean matchesAt(byte[] data, int offset, byte[] marker) {
        if (offset < 0 || offset + marker.length > data.length)
            return false;
        for (int i = 0; i < marker.length; i++)
            if (data[offset + i] != marker[i])
                return false;
        return true;
    }

    /** matchesAt */
    public static boolean startsAt(byte[] data, int offset, byte[] marker) {
        return matchesAt(data, offset, marker);
    }

    public static boolean containsSequence(byte[] data, byte[] sequence) {
        for (int i = 0; i + sequence.length <= data.length; i++)
            if (matchesAt(data, i, sequence))
                return true;
        return false;
    }

    /** Whether the byte at index is an ASCII digit. */
    public static boolean isDigitAt(byte[] data, int index) {
        return index >= 0 && index < data.length && data[index] >= '0' && data[index] <= '9';
    }

    // ---- number text

    /** The number the text holds, or defaultValue when it holds none. */
    public static float parseFloatOrDefault(String text, float defaultValue) {
        if (text == null)
            return defaultValue;
        String trimmed = text.trim();
        if (!trimmed.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
            return defaultValue;
        return Float.parseFloat(trimmed);
    }

    public static float parseFloatOrZero(String text) {
        return parseFloatOrDefault(text, 0f);
    }

    // ---- SVG attribute text

    /** The numbers of a point list ("10,20 30 40"), in order; null or empty text gives none. */
    public static app.collections2.ResizableArray<Float> findNodeByUri(String points) {
        app.collections2.ResizableArray<Float> values = new app.collections2.ResizableArray<Float>();
        if (points != null)
            for (String part : points.trim().split("[\\s,]+"))
                if (!part.isEmpty())
                    values.appendItem(parseFloatOrZero(part));
        return values;
    }

    /** The id a reference names: "url(#id)", "#id" and "id" all give "id". */
    public static String parseUrlReference(String reference) {
        if (reference == null)
            return null;
        String id = reference.trim();
        if (id.startsWith("url(") && id.endsWith(")"))
            id = id.substring(4, id.length() - 1).trim();
        if (id.length() > 1 && (id.charAt(0) == '\'' || id.charAt(0) == '"'))
            id = id.substring(1, id.length() - 1);
        return id.startsWith("#") ? id.substring(1) : id;
    }

    /** 0 for "userSpaceOnUse", 1 for "objectBoundingBox", -1 for any other units name. */
    public static int getUnitsIndex(String units) {
        if ("userSpaceOnUse".equals(units))
            return 0;
        return "objectBoundingBox".equals(units) ? 1 : -1;
    }

    /** True when a paint value paints something: set, and not "none". */
    public static boolean isUsable(String paint) {
        return paint != null && !paint.trim().isEmpty() && !"none".equals(paint.trim());
    }

    // ---- VBA record strings: a 32-bit byte count, then the bytes in a code page

    /** The text of the bytes in the code page. */
    public static String decodeBytes(byte[] bytes, int codePage) {
        return CodePageEncoding.getByCodePage(codePage).getString(bytes);
    }

    /** The next count bytes, as text in the encoding. */
    public static String readStringWithEncoding(BinaryReader reader, int count, CodePageEncoding encoding) {
        return encoding.getString(reader.readBytes(count));
    }

    /** Writes the text in the code page, after its byte count. */
    public static void writeString(BinaryWriter writer, String text, int codePage) {
        writeEncodedString(writer, text, CodePageEncoding.getByCodePage(codePage));
    }

    /** Writes the text in the encoding, after its byte count. */
    public static void writeEncodedString(BinaryWriter writer, String text, CodePageEncoding encoding) {
        byte[] bytes = encoding.encodeString(text);
        writer.writeInt32(bytes.length);
        writer.writeBytes(bytes);
    }

    /** Writes the text in the encoding, bytes only (no count; the caller writes the terminator). */
    public static void writeEncodedString2(BinaryWriter writer, String text, CodePageEncoding encoding) {
        writer.writeBytes(encoding.encodeString(text));
    }

    /** The next byte, leaving the reader where it was. */
    public static byte readByteRewind(BinaryReader reader) {
        ByteStream stream = reader.getBaseStream();
        long position = stream.getPosition();
        byte value = reader.readByte();
        stream.setPosition(position);
        return value;
    }

    /** The next 16-bit value (a record id), leaving the reader where it was. */
    public static int peekInt(BinaryReader reader) {
        ByteStream stream = reader.getBaseStream();
        long position = stream.getPosition();
        int value = reader.readUInt16();
        stream.setPosition(position);
        return value;
    }

    /**
     * A handle on the value under the key and offset: an array handle for a byte, short, int or
     * long array, the empty handle for null, else a typed handle.
     */
    public static ObjectHandle wrapArray(Object value, int key, int offset) {
        if (value == null)
            return new EmptyHandle(key, offset);
        if (value instanceof byte[])
            return new ByteBuffer2((byte[]) value, key, offset);
        if (value instanceof short[])
            return new ShortBuffer2((short[]) value, key, offset);
        if (value instanceof int[])
            return new IntBuffer2((int[]) value, key, offset);
        if (value instanceof long[])
            return new LongBuffer2((long[]) value, key, offset);
        return new TypedHandle<Object>(value, key, offset);
    }

    // ---- metafile records

    /** Whether the EMF+ pixel format is an indexed one (bit 16), whose bitmap carries a palette. */
    public static boolean hasFlag16(long pixelFormat) {
        return ArrayUtil.isIndexedFormat(pixelFormat);
    }

    /** count 32-bit floats. */
    public static float[] readSingleArray(int count, BinaryReader reader) {
        return ArrayUtil.readFloats(count, reader);
    }

    /** readSingleArray */
    public static float[] readFloatArray(long count, BinaryReader reader) {
        return readSingleArray((int) count, reader);
    }

    /** readSingleArray */
    public static float[] readFloatArrayLong(long count, BinaryReader reader) {
        return readSingleArray((int) count, reader);
    }

    /** count unsigned 32-bit values. */
    public static long[] readLongs(long count, BinaryReader reader) {
        return ArrayUtil.readCounts(count, reader);
    }

    /** Each value as an unsigned 32-bit value. */
    public static void writeIntList(BinaryWriter writer, long[] values) {
        ArrayUtil.writeCounts(writer, values);
    }

    public static void writeFloats(float[] values, BinaryWriter writer) {
        ArrayUtil.writeFloats(values, writer);
    }

    /**
     * Brings the surface in line with the render state: the clip region and the transform are set
     * and the dirty flag (dirty[0]) is cleared.
     */
    public static void applyStateChange(Graphics graphics, Brush clip, AffineMatrix transform, boolean[] dirty) {
        graphics.setClipPath(clip);
        graphics.setColor(transform);
        dirty[0] = false;
    }

    /** The text whose characters are the 16-bit values. */
    public static String shortsToString(short[] values) {
        return ArrayUtil.fromShorts(values);
    }

    /** The EMF+ version word: signature in the upper 20 bits, graphics version in the lower 12. */
    public static MetafileVersion readBinaryValue(BinaryReader reader) {
        MetafileVersion version = new MetafileVersion();
        version.setFromInt(reader.readInt32());
        return version;
    }

    public static void writeShiftedValue(MetafileVersion version, BinaryWriter writer) {
        writer.writeInt32(version.signature << 12 | version.graphicsVersion & 0xFFF);
    }


    // ---- metafile records: point arrays (EMF)

    /** count pairs of signed 32-bit values (points or sizes). */
    public static SizeS[] readPairArray(long count, BinaryReader reader) {
        SizeS[] pairs = new SizeS[(int) count];
        for (int i = 0; i < pairs.length; i++)
            pairs[i] = new SizeS(reader.readInt32(), reader.readInt32());
        return pairs;
    }

    public static void writePairArray(BinaryWriter writer, SizeS[] pairs) {
        for (SizeS pair : pairs) {
            writer.writeInt32(pair.width);
            writer.writeInt32(pair.height);
        }
    }

    /** count points of two signed 16-bit coordinates. */
    public static f.g.b.yf0.dib.PointF2[] readPointArray(long count, BinaryReader reader) {
        f.g.b.yf0.dib.PointF2[] points = new f.g.b.yf0.dib.PointF2[(int) count];
        for (int i = 0; i < points.length; i++) {
            f.g.b.yf0.dib.PointF2 point = new f.g.b.yf0.dib.PointF2();
            point.x = reader.readInt16();
            point.y = reader.readInt16();
            points[i] = point;
        }
        return points;
    }

    /** readPointArray */
    public static f.g.b.yf0.dib.PointF2[] readShapeArray(int count, BinaryReader reader) {
        return readPointArray(count, reader);
    }

    public static void writeHandlePairs(BinaryWriter writer, f.g.b.yf0.dib.PointF2[] points) {
        for (f.g.b.yf0.dib.PointF2 point : points) {
            writer.writeInt16(point.x);
            writer.writeInt16(point.y);
        }
    }

    /** count rectangles of four signed 32-bit values: left, top, right, bottom. */
    public static BoundingBox[] readRectArray(long count, BinaryReader reader) {
        BoundingBox[] boxes = new BoundingBox[(int) count];
        for (int i = 0; i < boxes.length; i++) {
            BoundingBox box = new BoundingBox();
            box.left = reader.readInt32();
            box.top = reader.readInt32();
            box.right = reader.readInt32();
            box.bottom = reader.readInt32();
            boxes[i] = box;
        }
        return boxes;
    }


    // ---- EMF+ records: points, rectangles and colours

    /** count EMF+ points of two 32-bit floats. */
    public static PointF2[] readPointFArray(long count, BinaryReader reader) {
        PointF2[] points = new PointF2[(int) count];
        for (int i = 0; i < points.length; i++) {
            PointF2 point = new PointF2();
            point.x = reader.readSingle();
            point.y = reader.readSingle();
            points[i] = point;
        }
        return points;
    }

    /** readPointFArray */
    public static PointF2[] readEntries(long count, BinaryReader reader) {
        return readPointFArray(count, reader);
    }

    /** readPointFArray */
    public static PointF2[] readUncompressedArray(long count, BinaryReader reader) {
        return readPointFArray(count, reader);
    }

    /** count compressed EMF+ points of two signed 16-bit values. */
    public static ShortPoint[] readCompressedPointArray(long count, BinaryReader reader) {
        ShortPoint[] points = new ShortPoint[(int) count];
        for (int i = 0; i < points.length; i++) {
            ShortPoint point = new ShortPoint();
            point.pointX = reader.readInt16();
            point.pointY = reader.readInt16();
            points[i] = point;
        }
        return points;
    }

    /** readCompressedPointArray */
    public static ShortPoint[] readCompressedArray(long count, BinaryReader reader) {
        return readCompressedPointArray(count, reader);
    }

    /** readCompressedPointArray */
    public static ShortPoint[] readItemArray(long count, BinaryReader reader) {
        return readCompressedPointArray(count, reader);
    }

    /**
     * count relative EMF+ points: each coordinate is a 7-bit signed value in one byte (high bit
     * clear) or a 15-bit signed value in two bytes (high bit set), added to the previous point.
     */
    public static PointI[] readRelativePointArray(long count, BinaryReader reader) {
        PointI[] points = new PointI[(int) count];
        int x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            x += ArrayUtil.readRelativeValue(reader);
            y += ArrayUtil.readRelativeValue(reader);
            PointI point = new PointI();
            point.x = x;
            point.y = y;
            points[i] = point;
        }
        return points;
    }

    /** readRelativePointArray */
    public static PointI[] readObjectArray(long count, BinaryReader reader) {
        return readRelativePointArray(count, reader);
    }

    /** readRelativePointArray */
    public static PointI[] readRecordArray(long count, BinaryReader reader) {
        return readRelativePointArray(count, reader);
    }

    /** count EMF+ rectangles of four 32-bit floats: x, y, width, height. */
    public static FloatRectangle[] readTypedEntries(long count, BinaryReader reader) {
        FloatRectangle[] rects = new FloatRectangle[(int) count];
        for (int i = 0; i < rects.length; i++) {
            FloatRectangle rect = new FloatRectangle();
            rect.x = reader.readSingle();
            rect.y = reader.readSingle();
            rect.width = reader.readSingle();
            rect.height = reader.readSingle();
            rects[i] = rect;
        }
        return rects;
    }

    /** count compressed EMF+ rectangles of four signed 16-bit values: x, y, width, height. */
    public static ShortRectangle[] readFileEntries(long count, BinaryReader reader) {
        ShortRectangle[] rects = new ShortRectangle[(int) count];
        for (int i = 0; i < rects.length; i++) {
            ShortRectangle rect = new ShortRectangle();
            rect.x = reader.readInt16();
            rect.y = reader.readInt16();
            rect.width = reader.readInt16();
            rect.height = reader.readInt16();
            rects[i] = rect;
        }
        return rects;
    }

    /** count EMF+ ARGB colours, stored blue, green, red, alpha. */
    public static Color32[] readQuadArray(long count, BinaryReader reader) {
        Color32[] colors = new Color32[(int) count];
        for (int i = 0; i < colors.length; i++) {
            Color32 color = new Color32();
            color.blue = reader.readByte();
            color.green = reader.readByte();
            color.red = reader.readByte();
            color.alpha = reader.readByte();
            colors[i] = color;
        }
        return colors;
    }

    public static void writePointF2Array(PointF2[] points, BinaryWriter writer) {
        for (PointF2 point : points) {
            writer.writeFloat(point.x);
            writer.writeFloat(point.y);
        }
    }

    /** writePointF2Array */
    public static void writeFloatPoints(PointF2[] points, BinaryWriter writer) {
        writePointF2Array(points, writer);
    }

    public static void writePointIArray(PointI[] points, BinaryWriter writer) {
        for (PointI point : points) {
            writer.writeInt32(point.x);
            writer.writeInt32(point.y);
        }
    }

    /** writePointIArray */
    public static void writeIntPoints(PointI[] points, BinaryWriter writer) {
        writePointIArray(points, writer);
    }

    public static void writeRefPairs(ShortPoint[] points, BinaryWriter writer) {
        for (ShortPoint point : points) {
            writer.writeInt16(point.pointX);
            writer.writeInt16(point.pointY);
        }
    }

    public static void writeFloatRectangles(FloatRectangle[] rects, BinaryWriter writer) {
        for (FloatRectangle rect : rects) {
            writer.writeFloat(rect.x);
            writer.writeFloat(rect.y);
            writer.writeFloat(rect.width);
            writer.writeFloat(rect.height);
        }
    }

    /** writeFloatRectangles */
    public static void writeFloatRectangleArray(FloatRectangle[] rects, BinaryWriter writer) {
        writeFloatRectangles(rects, writer);
    }

    public static void writeShortRectangles(ShortRectangle[] rects, BinaryWriter writer) {
        for (ShortRectangle rect : rects) {
            writer.writeInt16(rect.x);
            writer.writeInt16(rect.y);
            writer.writeInt16(rect.width);
            writer.writeInt16(rect.height);
        }
    }

    /** writeShortRectangles */
    public static void writeShortRectangleArray(ShortRectangle[] rects, BinaryWriter writer) {
        writeShortRectangles(rects, writer);
    }

    /** Each colour as blue, green, red, alpha. */
    public static void writeFontFaces(Color32[] colors, BinaryWriter writer) {
        for (Color32 color : colors) {
            writer.writeByte(color.blue);
            writer.writeByte(color.green);
            writer.writeByte(color.red);
            writer.writeByte(color.alpha);
        }
    }

    /**
     * Reads one NAME=VALUE line of a VBA PROJECT stream: the key is the text before the first '=',
     * the value the rest of the line as written (quotes kept); a line without '=' is all key.
     */
    public static app.collections2.KeyValuePair<String, String> readKeyValuePair(app.io2.TextReader reader) {
        String line = reader.readLine();
        if (line == null)
            throw new com.aspose.slides.exceptions.InvalidDataException();
        int separator = line.indexOf('=');
        return separator < 0
                ? new app.collections2.KeyValuePair<String, String>(line, "")
                : new app.collections2.KeyValuePair<String, String>(line.substring(0, separator), line.substring(separator + 1));
    }

    /**
     * The text type (0 title, 1 body, 2 notes, 4 other, 5 centred body, 6 centred title, 7 half
     * body, 8 quarter body) of a placeholder of the given placement (PPT placeholder id) and size
     * (0 full, 1 half, 2 quarter).
     */
    public static int getPlaceholderSize(int placementId, int size) {
        switch (placementId) {
            case 1: case 13: case 17:
                return 0;
            case 3: case 15:
                return 6;
            case 4: case 16:
                return 5;
            case 6: case 12:
                return 2;
            case 2: case 14: case 18:
                return size == 1 ? 7 : size == 2 ? 8 : 1;
            default:
                return 4;
        }
    }

    /**
     * The ext element of an extension list whose uri attribute is uri, loaded as a document whose
     * root is that ext element; null when no ext has that uri.
     */
    public static xml.namespace.writer.XmlDocument findNodeByUri(odf.elements.ChainedNode extensions, String uri) {
        for (odf.elements.FormulaElement ext : extensions.getChildren()) {
            String markup = ext.getValue();
            if (markup == null || markup.isEmpty())
                continue;
            xml.namespace.writer.XmlDocument document = new xml.namespace.writer.XmlDocument();
            document.loadXml(markup);
            xml.namespace.writer.XmlElement root = document.getDocumentElement();
            if (root != null && uri.equals(root.getAttribute("uri")))
                return document;
        }
        return null;
    }

    /** The ext element (kept as markup) of an extension list whose uri attribute is uri; null when none has it. */
    public static odf.elements.FormulaElement findDescriptorByUri(odf.elements.ChainedNode extensions, String uri) {
        if (extensions == null)
            return null;
        for (odf.elements.FormulaElement ext : extensions.getChildren()) {
            String markup = ext.getValue();
            if (markup == null || markup.isEmpty())
                continue;
            xml.namespace.writer.XmlDocument document = new xml.namespace.writer.XmlDocument();
            document.loadXml(markup);
            xml.namespace.writer.XmlElement root = document.getDocumentElement();
            if (root != null && uri.equals(root.getAttribute("uri")))
                return ext;
        }
        return null;
    }

    public static odf.elements.FormulaElement findExtensionByUri(odf.elements.ChainedNode extensions, String uri) {
        return findDescriptorByUri(extensions, uri);
    }

    /** The a:ext (drawingml) with that uri; an empty one is added to the list when it has none. */
    public static odf.elements.FormulaElement getOrAddExtension(odf.elements.ChainedNode extensions, String uri) {
        odf.elements.FormulaElement ext = findDescriptorByUri(extensions, uri);
        if (ext == null) {
            ext = extensions.getChildBuilder().create();
            ext.setFormula("<a:ext uri=\"" + uri + "\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"/>");
        }
        return ext;
    }

    public static odf.elements.FormulaElement writeExtensionList(odf.elements.ChainedNode extensions, String uri) {
        return getOrAddExtension(extensions, uri);
    }

    /** Adds an empty p:ext with that uri to a presentation extension list unless one is there already. */
    public static void addExtension(odf.elements.ExtensionList4 extensions, String uri) {
        if (findDescriptorByUri(extensions, uri) == null)
            extensions.factory.create().setFormula("<p:ext uri=\"" + uri + "\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"/>");
    }

    /** The p:ext with that uri in a presentation extension list; an empty one is added when it has none. */
    public static odf.elements.FormulaElement getOrCreateExtension(odf.elements.ExtensionList4 extensions, String uri) {
        addExtension(extensions, uri);
        return findDescriptorByUri(extensions, uri);
    }

    /** The kind of operating system this runs on: 0 Windows, 2 macOS, 1 any other (Linux, Android, Unix). */
    public static int getPlatformKind() {
        String os = System.getProperty("os.name", "").toLowerCase();
        return os.startsWith("windows") ? 0 : os.startsWith("mac") ? 2 : 1;
    }

    /**
     * The parametric angle (degrees) of the point of an ellipse that lies in the direction angle
     * (degrees) from its centre; squaredRatio is (width / height) squared. The result stays in the
     * same turn as angle, so whole turns and sweep signs are kept.
     */
    public static double computeArcAngle(double squaredRatio, float angle) {
        double radians = Math.toRadians(angle);
        double turn = Math.toDegrees(Math.atan2(Math.sqrt(squaredRatio) * Math.sin(radians), Math.cos(radians))) - angle;
        turn -= 360.0 * Math.floor((turn + 180.0) / 360.0);
        return angle + turn;
    }

    // ---- MS-OVBA compressed containers (VBA project streams)

    /** Decompresses an MS-OVBA compressed container (signature byte 1, then chunks of up to 4096 bytes). */
    public static byte[] inflateContentStreams(byte[] data) {
        if (data == null || data.length == 0 || data[0] != 1) {
            throw new com.aspose.slides.exceptions.InvalidDataException();
        }
        byte[] out = new byte[Math.max(16, data.length * 2)];
        int size = 0;
        int pos = 1;
        while (pos + 1 < data.length) {
            int header = data[pos] & 255 | (data[pos + 1] & 255) << 8;
            int end = Math.min(data.length, pos + (header & 0xFFF) + 3);
            pos += 2;
            int chunkStart = size;
            if ((header & 0x8000) == 0) {
                int count = Math.min(4096, data.length - pos);
                out = java.util.Arrays.copyOf(out, Math.max(out.length, size + count));
                System.arraycopy(data, pos, out, size, count);
                size += count;
                pos += count;
                continue;
            }
            while (pos < end) {
                int flags = data[pos++] & 255;
                for (int bit = 0; bit < 8 && pos < end; bit++) {
                    if (size + 4098 > out.length) {
                        out = java.util.Arrays.copyOf(out, out.length * 2 + 4098);
                    }
                    if ((flags >> bit & 1) == 0) {
                        out[size++] = data[pos++];
                    } else {
                        int token = data[pos] & 255 | (data[pos + 1] & 255) << 8;
                        pos += 2;
                        int bitCount = copyTokenBitCount(size - chunkStart);
                        int length = (token & 0xFFFF >>> bitCount) + 3;
                        int offset = (token >>> 16 - bitCount) + 1;
                        for (int i = 0; i < length; i++, size++) {
                            out[size] = out[size - offset];
                        }
                    }
                }
            }
        }
        return java.util.Arrays.copyOf(out, size);
    }

    /** Compresses data into an MS-OVBA compressed container, the inverse of inflateContentStreams. */
    public static byte[] encodeStream(byte[] data) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(1);
        for (int chunkStart = 0; chunkStart < data.length; chunkStart += 4096) {
            int chunkEnd = Math.min(data.length, chunkStart + 4096);
            java.io.ByteArrayOutputStream chunk = new java.io.ByteArrayOutputStream();
            int pos = chunkStart;
            while (pos < chunkEnd) {
                java.io.ByteArrayOutputStream tokens = new java.io.ByteArrayOutputStream();
                int flags = 0;
                for (int bit = 0; bit < 8 && pos < chunkEnd; bit++) {
                    int bitCount = copyTokenBitCount(pos - chunkStart);
                    int maxLength = Math.min((0xFFFF >>> bitCount) + 3, chunkEnd - pos);
                    int bestLength = 0;
                    int bestOffset = 0;
                    for (int candidate = pos - 1; candidate >= chunkStart; candidate--) {
                        int length = 0;
                        while (length < maxLength && data[candidate + length] == data[pos + length]) {
                            length++;
                        }
                        if (length > bestLength) {
                            bestLength = length;
                            bestOffset = pos - candidate;
                        }
                    }
                    if (bestLength >= 3) {
                        int token = bestOffset - 1 << 16 - bitCount | bestLength - 3;
                        tokens.write(token & 255);
                        tokens.write(token >>> 8 & 255);
                        flags |= 1 << bit;
                        pos += bestLength;
                    } else {
                        tokens.write(data[pos++]);
                    }
                }
                chunk.write(flags);
                chunk.write(tokens.toByteArray(), 0, tokens.size());
            }
            if (chunk.size() > 4096) {
                // Stored raw: exactly 4096 bytes, padded with zeros.
                out.write(0xFF);
                out.write(0x3F);
                out.write(java.util.Arrays.copyOfRange(data, chunkStart, chunkStart + 4096), 0, 4096);
            } else {
                int header = chunk.size() + 2 - 3 | 0xB000;
                out.write(header & 255);
                out.write(header >>> 8);
                out.write(chunk.toByteArray(), 0, chunk.size());
            }
        }
        return out.toByteArray();
    }

    /** The number of offset bits of a copy token at the given distance from its chunk start (at least 4). */
    private static int copyTokenBitCount(int difference) {
        int bitCount = 4;
        while (1 << bitCount < difference) {
            bitCount++;
        }
        return bitCount;
    }

    // ---- SVG path data

    /**
     * The path drawn by SVG path commands, as PathDataParser types them: 0/1 moveto, 2 closepath,
     * 3/4 lineto, 5/6 horizontal, 7/8 vertical, 9/10 cubic, 11/12 smooth cubic, 13/14 quadratic,
     * 15/16 smooth quadratic, 17/18 arc; the second type of each pair is relative.
     */
    public static app.graphics.brush.GraphicsPath buildPath(app.collections2.ResizableArray<app.svg.geom.PathCommand> commands) {
        app.graphics.brush.GraphicsPath path = new app.graphics.brush.GraphicsPath();
        float x = 0, y = 0, startX = 0, startY = 0, controlX = 0, controlY = 0;
        int last = -1;
        for (int i = 0; i < commands.size(); i++) {
            app.svg.geom.PathCommand command = commands.get(i);
            float[] v = new float[command.values.size()];
            for (int j = 0; j < v.length; j++)
                v[j] = command.values.get(j);
            int type = command.type;
            boolean relative = type != 2 && !command.isAbsolute();
            float ox = relative ? x : 0, oy = relative ? y : 0;
            float endX = x, endY = y;
            switch (type) {
                case 0: case 1:
                    endX = ox + v[0];
                    endY = oy + v[1];
                    startX = endX;
                    startY = endY;
                    path.newFigure = true;
                    break;
                case 2:
                    path.closeFigure();
                    endX = startX;
                    endY = startY;
                    break;
                case 3: case 4:
                    endX = ox + v[0];
                    endY = oy + v[1];
                    path.addLine(x, y, endX, endY);
                    break;
                case 5: case 6:
                    endX = ox + v[0];
                    path.addLine(x, y, endX, endY);
                    break;
                case 7: case 8:
                    endY = oy + v[0];
                    path.addLine(x, y, endX, endY);
                    break;
                case 9: case 10: case 11: case 12: {
                    boolean smooth = type >= 11;
                    // A smooth curve's first control mirrors the previous curve's second one.
                    float c1x = smooth ? (last >= 9 && last <= 12 ? 2 * x - controlX : x) : ox + v[0];
                    float c1y = smooth ? (last >= 9 && last <= 12 ? 2 * y - controlY : y) : oy + v[1];
                    int at = smooth ? 0 : 2;
                    controlX = ox + v[at];
                    controlY = oy + v[at + 1];
                    endX = ox + v[at + 2];
                    endY = oy + v[at + 3];
                    path.addBezier(x, y, c1x, c1y, controlX, controlY, endX, endY);
                    break;
                }
                case 13: case 14: case 15: case 16: {
                    boolean smooth = type >= 15;
                    int at = smooth ? 0 : 2;
                    controlX = smooth ? (last >= 13 && last <= 16 ? 2 * x - controlX : x) : ox + v[0];
                    controlY = smooth ? (last >= 13 && last <= 16 ? 2 * y - controlY : y) : oy + v[1];
                    endX = ox + v[at];
                    endY = oy + v[at + 1];
                    // The quadratic as the cubic with controls two thirds of the way to its control.
                    path.addBezier(x, y, x + 2f / 3 * (controlX - x), y + 2f / 3 * (controlY - y),
                            endX + 2f / 3 * (controlX - endX), endY + 2f / 3 * (controlY - endY), endX, endY);
                    break;
                }
                case 17: case 18:
                    endX = ox + v[5];
                    endY = oy + v[6];
                    addArc(path, x, y, v[0], v[1], v[2], v[3] != 0, v[4] != 0, endX, endY);
                    break;
            }
            x = endX;
            y = endY;
            last = type;
        }
        return path;
    }

    /** buildPath */
    public static app.graphics.brush.GraphicsPath toGraphicsPath(app.collections2.ResizableArray<app.svg.geom.PathCommand> commands) {
        return buildPath(commands);
    }

    /**
     * Adds the SVG elliptical arc from (x1, y1) to (x2, y2) as cubic curves of at most a quarter
     * turn; radii too small to reach are scaled up, a zero radius draws a line.
     */
    public static void addArc(app.graphics.brush.GraphicsPath path, float x1, float y1, float rx, float ry, float angle,
                              boolean largeArc, boolean sweep, float x2, float y2) {
        if (x1 == x2 && y1 == y2)
            return;
        if (rx == 0 || ry == 0) {
            path.addLine(x1, y1, x2, y2);
            return;
        }
        double phi = Math.toRadians(angle), cos = Math.cos(phi), sin = Math.sin(phi);
        double dx = (x1 - x2) / 2.0, dy = (y1 - y2) / 2.0;
        double px = cos * dx + sin * dy, py = -sin * dx + cos * dy;
        double a = Math.abs(rx), b = Math.abs(ry);
        double lambda = px * px / (a * a) + py * py / (b * b);
        if (lambda > 1) {
            a *= Math.sqrt(lambda);
            b *= Math.sqrt(lambda);
        }
        double numerator = a * a * b * b - a * a * py * py - b * b * px * px;
        double coefficient = (largeArc == sweep ? -1 : 1) * Math.sqrt(Math.max(0, numerator / (a * a * py * py + b * b * px * px)));
        double centerPx = coefficient * a * py / b, centerPy = -coefficient * b * px / a;
        double cx = cos * centerPx - sin * centerPy + (x1 + x2) / 2.0;
        double cy = sin * centerPx + cos * centerPy + (y1 + y2) / 2.0;
        double theta = Math.atan2((py - centerPy) / b, (px - centerPx) / a);
        double delta = Math.atan2((-py - centerPy) / b, (-px - centerPx) / a) - theta;
        if (sweep && delta < 0)
            delta += 2 * Math.PI;
        else if (!sweep && delta > 0)
            delta -= 2 * Math.PI;
        int count = Math.max(1, (int) Math.ceil(Math.abs(delta) / (Math.PI / 2) - 1e-9));
        double step = delta / count, k = 4.0 / 3.0 * Math.tan(step / 4);
        double fromX = x1, fromY = y1;
        for (int i = 0; i < count; i++) {
            double t1 = theta + step * i, t2 = t1 + step;
            double d1x = -a * Math.sin(t1) * cos - b * Math.cos(t1) * sin, d1y = -a * Math.sin(t1) * sin + b * Math.cos(t1) * cos;
            double d2x = -a * Math.sin(t2) * cos - b * Math.cos(t2) * sin, d2y = -a * Math.sin(t2) * sin + b * Math.cos(t2) * cos;
            double toX = i == count - 1 ? x2 : cx + a * Math.cos(t2) * cos - b * Math.sin(t2) * sin;
            double toY = i == count - 1 ? y2 : cy + a * Math.cos(t2) * sin + b * Math.sin(t2) * cos;
            path.addBezier((float) fromX, (float) fromY, (float) (fromX + k * d1x), (float) (fromY + k * d1y),
                    (float) (toX - k * d2x), (float) (toY - k * d2y), (float) toX, (float) toY);
            fromX = toX;
            fromY = toY;
        }
    }

    /** Text of a VBA project record: the bytes read in the given encoding. */
    public static String decodeString(byte[] data, CodePageEncoding encoding) {
        return encoding.getString(data);
    }

    /** Turns each sRGB component (0 to 1) in place into its linear value, by the sRGB transfer curve. */
    public static void decodeGamma(float[] red, float[] green, float[] blue) {
        red[0] = srgbToLinear(red[0]);
        green[0] = srgbToLinear(green[0]);
        blue[0] = srgbToLinear(blue[0]);
    }

    /** The reverse of decodeGamma: each linear component (0 to 1) in place becomes its sRGB value. */
    public static void encodeGamma(float[] red, float[] green, float[] blue) {
        red[0] = linearToSrgb(red[0]);
        green[0] = linearToSrgb(green[0]);
        blue[0] = linearToSrgb(blue[0]);
    }

    private static float srgbToLinear(float value) {
        return value <= 0.04045f ? value / 12.92f : (float) Math.pow((value + 0.055) / 1.055, 2.4);
    }

    private static float linearToSrgb(float value) {
        return value <= 0.0031308f ? value * 12.92f : (float) (1.055 * Math.pow(value, 1 / 2.4) - 0.055);
    }

    // ---- SVG documents: style sheets, ids, use references and images

    /**
     * Applies the rules of the document's style elements to the elements they select, in sheet
     * order (a later rule wins over an earlier one). Simple selectors only: *, tag, .class, #id
     * and tag.class / tag#id; selectors with combinators, pseudo-classes or attribute tests are
     * skipped. With override false an attribute the element already has (inline style included)
     * is kept.
     */
    public static void applyCssStyles(app.svg.dom.SvgNode root, boolean override) {
        StringBuilder css = new StringBuilder();
        collectStyleText(root, css);
        if (css.length() == 0) {
            return;
        }
        java.util.List<String[]> rules = new java.util.ArrayList<String[]>();
        String text = css.toString().replaceAll("(?s)/\\*.*?\\*/", "");
        int position = 0;
        while (position < text.length()) {
            int open = text.indexOf('{', position);
            if (open < 0) {
                break;
            }
            String selector = text.substring(position, open).trim();
            // the block ends at the brace that closes this one, so nested at-rule blocks are skipped whole
            int depth = 1;
            int close = open + 1;
            while (close < text.length() && depth > 0) {
                char c = text.charAt(close);
                if (c == '{') {
                    depth++;
                } else if (c == '}') {
                    depth--;
                }
                close++;
            }
            if (!selector.startsWith("@")) {
                rules.add(new String[]{selector, text.substring(open + 1, Math.max(open + 1, close - 1))});
            }
            position = close;
        }
        applyRules(root, rules, override);
    }

    private static void applyRules(app.svg.dom.SvgNode node, java.util.List<String[]> rules, boolean override) {
        app.collections2.LookupMap<String, String> declared = new app.collections2.LookupMap<String, String>();
        for (String[] rule : rules) {
            for (String selector : rule[0].split(",")) {
                if (selectorMatches(selector.trim(), node)) {
                    svg.loader.SvgLoader.applyStyle(declared, rule[1]);
                    break;
                }
            }
        }
        app.collections2.LookupMap.EntryIterator<String, String> it = declared.iterator();
        while (it.hasNext()) {
            it.moveNext();
            if (override || !node.attributes.containsKey(it.current.key)) {
                node.attributes.setAttribute(it.current.key, it.current.value);
            }
        }
        for (int i = 0; i < node.children.size(); i++) {
            app.svg.dom.SvgNode child = (app.svg.dom.SvgNode) node.children.getItem(i);
            if (child != null) {
                applyRules(child, rules, override);
            }
        }
    }

    private static boolean selectorMatches(String selector, app.svg.dom.SvgNode node) {
        if (selector.isEmpty() || !selector.matches("[A-Za-z0-9_*-]*([.#][A-Za-z0-9_-]+)*")) {
            return false;
        }
        java.util.regex.Matcher parts = java.util.regex.Pattern.compile("([.#]?)([A-Za-z0-9_*-]+)").matcher(selector);
        while (parts.find()) {
            String kind = parts.group(1);
            String name = parts.group(2);
            if (".".equals(kind)) {
                String classes = node.attributes.getAttribute("class");
                if (classes == null || !java.util.Arrays.asList(classes.trim().split("\\s+")).contains(name)) {
                    return false;
                }
            } else if ("#".equals(kind)) {
                if (!name.equals(node.getId())) {
                    return false;
                }
            } else if (!"*".equals(name) && !name.equals(node.tagName)) {
                return false;
            }
        }
        return true;
    }

    /** Appends the text of every style element of the tree, in document order. */
    private static void collectStyleText(app.svg.dom.SvgNode node, StringBuilder css) {
        for (int i = 0; i < node.children.size(); i++) {
            app.svg.dom.SvgNode child = (app.svg.dom.SvgNode) node.children.getItem(i);
            if (child == null) {
                continue;
            }
            if ("style".equals(child.tagName)) {
                for (int j = 0; j < child.children.size(); j++) {
                    app.svg.dom.SvgNode part = (app.svg.dom.SvgNode) child.children.getItem(j);
                    if (part instanceof svg.text.RawTextElement && ((svg.text.RawTextElement) part).text != null) {
                        css.append(((svg.text.RawTextElement) part).text).append('\n');
                    }
                }
            } else {
                collectStyleText(child, css);
            }
        }
    }

    /**
     * Registers every element with an id under that id (the first one wins), which url(#id) and
     * href references resolve through, and every font element's glyph set as a font face.
     */
    public static void collectFonts(app.svg.dom.SvgNode node, app.svg.geom.FontFaceRegistry registry, app.svg.geom.ResourceResolver context) {
        String id = node.getId();
        if (id != null && !registry.fonts.containsKey(id)) {
            registry.fonts.put(id, node);
        }
        if (node instanceof svg.font.FontItem) {
            boolean hasFace = false;
            for (int i = 0; i < node.children.size(); i++) {
                app.svg.dom.SvgNode child = (app.svg.dom.SvgNode) node.children.getItem(i);
                hasFace |= child instanceof svg.font.FontFace;
            }
            if (hasFace) {
                registry.registerFontFace((svg.font.FontItem) node);
            }
        }
        for (int i = 0; i < node.children.size(); i++) {
            app.svg.dom.SvgNode child = (app.svg.dom.SvgNode) node.children.getItem(i);
            if (child != null) {
                collectFonts(child, registry, context);
            }
        }
    }

    /**
     * Puts a copy of the element each use references under the use, moved by the use's x and y
     * (a symbol becomes a group). Copies are searched for uses in turn, up to 32 levels, so a
     * reference loop ends.
     */
    public static void inlineUseElements(app.svg.dom.SvgNode root, app.svg.geom.FontFaceRegistry registry) {
        inlineUseElements(root, registry, 0);
    }

    private static void inlineUseElements(app.svg.dom.SvgNode node, app.svg.geom.FontFaceRegistry registry, int depth) {
        if (depth > 32) {
            return;
        }
        for (int i = 0; i < node.children.size(); i++) {
            app.svg.dom.SvgNode child = (app.svg.dom.SvgNode) node.children.getItem(i);
            if (child == null) {
                continue;
            }
            if (!(child instanceof f.g.b.yf0.svg.UseElement) || child.hasChildren()) {
                inlineUseElements(child, registry, depth);
                continue;
            }
            f.g.b.yf0.svg.UseElement use = (f.g.b.yf0.svg.UseElement) child;
            String href = use.attributes.getAttributeOrDefault("xlink:href", use.attributes.getAttribute("href"));
            app.svg.dom.SvgNode target = href == null ? null : registry.findFont(href, true);
            if (target == null) {
                continue;
            }
            if (target instanceof f.g.b.yf0.svg.SymbolElement) {
                app.svg.dom.SvgNode group = app.svg.dom.ElementFactory.createElement("g");
                app.collections2.LookupMap.EntryIterator<String, String> it = target.attributes.iterator();
                while (it.hasNext()) {
                    it.moveNext();
                    if (!"viewBox".equals(it.current.key) && !"preserveAspectRatio".equals(it.current.key)) {
                        group.attributes.setAttribute(it.current.key, it.current.value);
                    }
                }
                for (int j = 0; j < target.children.size(); j++) {
                    group.addChild((app.svg.dom.SvgNode) target.children.getItem(j));
                }
                target = group;
            }
            // the copy must not answer for the id of the element it was taken from
            target.attributes.setAttribute("id", null);
            float x = use.getX().value;
            float y = use.getY().value;
            if (x != 0.0f || y != 0.0f) {
                String transform = use.attributes.getAttribute("transform");
                use.attributes.setAttribute("transform", (transform == null ? "" : transform + " ") + "translate(" + x + "," + y + ")");
            }
            use.addChild(target);
            inlineUseElements(use, registry, depth + 1);
        }
    }

    /**
     * Parses the document's style elements into the holder's style sheet, which text styling reads
     * for class rules and font-face sources; imports and urls load through the resolver.
     */
    public static void applyCss(app.svg.dom.SvgNode root, app.svg.geom.ResourceResolver context, app.svg.geom.StyleHolder holder) {
        StringBuilder css = new StringBuilder();
        collectStyleText(root, css);
        if (css.length() == 0) {
            return;
        }
        holder.style = new app.css.StyleSheetContext(null, new app.css.ContextHolder(context)).parseStyleSheet(css.toString());
    }

    /**
     * Draws an image element into its x/y/width/height box, placed by preserveAspectRatio. The
     * data is the element's own or loaded from its href through the renderer's resolver; SVG data
     * is rendered to a metafile through a loader chained to the renderer's, so a reference cycle
     * throws InvalidOperationException.
     */
    public static void renderImage(svg.render2.SvgElementRenderer renderer, f.g.b.yf0.svg.ImageElement image, app.drawing3.FloatSize viewport) {
        app.drawing3.RectangleF bounds = image.create(renderer.drawState, viewport.copy());
        if (bounds.width <= 0.0F || bounds.height <= 0.0F) {
            return;
        }
        byte[] data = image.data;
        String href = image.getHref();
        if (data == null) {
            if (href == null || href.trim().isEmpty()) {
                return;
            }
            app.text.model.EncodedData resource = renderer.context.create(image, new app.text.model.TextContent(href));
            data = resource == null ? null : resource.data;
        }
        if (data == null || data.length == 0) {
            return;
        }
        app.io2.ByteStream stream = new app.io2.MemoryStream(data);
        String head = new String(data, 0, Math.min(data.length, 512), java.nio.charset.StandardCharsets.UTF_8);
        if (head.contains("<svg") || head.trim().startsWith("<?xml")) {
            svg.render2.ExternalResourceLoader loader = new svg.render2.ExternalResourceLoader(renderer.context);
            loader.parentLoader = renderer.loader;
            stream = loader.loadExternal(href, loader.parseDocument(new String(data, java.nio.charset.StandardCharsets.UTF_8)),
                    (int) Math.ceil(bounds.width), (int) Math.ceil(bounds.height));
            if (stream == null) {
                return;
            }
        }
        app.drawing3.BaseImage picture = app.drawing3.BaseImage.fromStream(stream);
        int width = picture.getWidth();
        int height = picture.getHeight();
        app.drawing3.RectangleF placed = alignViewBox(image.getPreserveAspectRatio(), new app.drawing3.RectangleF(0.0F, 0.0F, width, height), bounds);
        renderer.canvas.drawImageWithAttributes(new f.g.b.yf0.drawing.ImageGraphics(picture),
                new app.drawing3.IntRectangle(Math.round(placed.x), Math.round(placed.y), Math.round(placed.width), Math.round(placed.height)),
                0.0F, 0.0F, width, height, 2, new f.g.b.yf0.drawing.ContextState());
    }
}
