package app.codec2;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Stream, text and code point helpers of the codecs.
 */
public final class StreamUtil {
    private StreamUtil() {
    }

    // ---- streams ----

    /** Whether at least count bytes are left to read from the reader's stream. */
    /** The hash, with algorithm id algorithm (see HashEngine), of the first length bytes of data. */
    public static byte[] computeHash(int algorithm, byte[] data, int length) {
        HashEngine engine = new HashEngine(algorithm);
        engine.update(length == data.length ? data : java.util.Arrays.copyOf(data, length));
        byte[] output = new byte[64];
        return java.util.Arrays.copyOf(output, engine.digest(output));
    }

    /** The hash of the first length bytes of data, with a fresh engine of marker's algorithm each call. */
    public static byte[] computeHash(Marker5 marker, byte[] data, int length) {
        return computeHash(((HashEngine) marker).algorithm, data, length);
    }

    public static byte[] digest(Marker5 marker, byte[] data, int length) {
        return computeHash(marker, data, length);
    }

    public static byte[] prefixWithIndex(int algorithm, byte[] data, int length) {
        return computeHash(algorithm, data, length);
    }

    public static boolean hasBytes(BinaryReader2 reader, int count) throws Exception {
        ByteStream2 source = reader.getSource();
        return source.getLength() - source.getPosition() >= count;
    }

    public static boolean hasAtLeast(BinaryReader2 reader, int count) throws Exception {
        return hasBytes(reader, count);
    }

    public static byte[] toByteArray(ByteBuffer2 buffer) {
        return buffer.toByteArray();
    }

    public static byte[] readAll(ByteBuffer2 buffer) {
        return buffer.toByteArray();
    }

    public static byte[] readFully(ByteBuffer2 buffer) {
        return buffer.toByteArray();
    }

    /** Every byte from the stream's position to its end. */
    public static byte[] readAll(ByteStream2 stream) throws Exception {
        ByteBuffer2 out = new ByteBuffer2(0);
        byte[] chunk = new byte[8192];
        int n;
        while ((n = stream.read(chunk, 0, chunk.length)) > 0) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    public static byte[] readAllBytes(ByteStream2 stream) throws Exception {
        return readAll(stream);
    }

    public static byte[] toByteArray(ByteStream2 stream) throws Exception {
        return readAll(stream);
    }

    /** Writes zero bytes until the position is a multiple of alignment. */
    /** Whether at least count bytes are left to read. */
    public static boolean hasRemaining(BinaryReader2 reader, int count) throws Exception {
        ByteStream2 stream = reader.getSource();
        return stream.getLength() - stream.getPosition() >= count;
    }

    public static void pad(ByteStream2 stream, int alignment) throws Exception {
        while (stream.getPosition() % alignment != 0) {
            stream.writeByte((byte) 0);
        }
    }

    public static void padToMultiple(ByteStream2 stream, int alignment) throws Exception {
        pad(stream, alignment);
    }

    public static void padToAlignment(ByteBuffer2 stream, int alignment) throws Exception {
        pad(stream, alignment);
    }

    /** The file offset of a compound file sector: the header takes the first sector's room. */
    public static long sectorOffset(int sector, boolean smallSectors) {
        int size = smallSectors ? 512 : 4096;
        return (long) (sector + 1) * size;
    }

    // ---- code points ----

    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String fromCodePoint(int codePoint) {
        return codePointToString(codePoint);
    }

    public static String toCharString(int codePoint) {
        return codePointToString(codePoint);
    }

    public static String toCharacter(int codePoint) {
        return codePointToString(codePoint);
    }

    public static String toChar(int codePoint) {
        return codePointToString(codePoint);
    }

    public static void appendCodePoint(StringBuilder sb, int codePoint) {
        sb.appendCodePoint(codePoint);
    }

    public static boolean isValidCodePoint(int codePoint) {
        return Character.isValidCodePoint(codePoint);
    }

    public static boolean isSupplementaryCodePoint(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint);
    }

    public static boolean isSurrogate(int value) {
        return value >= Character.MIN_SURROGATE && value <= Character.MAX_SURROGATE;
    }

    public static boolean isControlChar(char c) {
        return Character.getType(c) == Character.CONTROL;
    }

    public static boolean isFormatChar(char c) {
        return Character.getType(c) == Character.FORMAT;
    }

    // ---- text ----

    /** A hash that equal strings of different case share. */
    public static int hashCodeIgnoreCase(String key) {
        return key.toUpperCase(Locale.ROOT).hashCode();
    }

    public static int ignoreCaseHash(String key) {
        return hashCodeIgnoreCase(key);
    }

    /** A name read from a fixed-size field: cut at the first NUL and trimmed. */
    public static String normalize(String value) {
        int end = value.indexOf('\0');
        return (end >= 0 ? value.substring(0, end) : value).trim();
    }

    /** The value as eight upper-case hex digits after 0x, e.g. 13369376 gives 0x00CC0020. */
    /**
     * True when the first entry of a two-colour palette is the darker one, so it takes the
     * foreground colour.
     */
    public static boolean compareColors(Color2 first, Color2 second) {
        return first.getRed() + first.getGreen() + first.getBlue() <= second.getRed() + second.getGreen() + second.getBlue();
    }

    public static String toHex(int value) {
        return String.format("0x%08X", value);
    }

    public static String reverse(String text) {
        return new StringBuilder(text).reverse().toString();
    }

    /** "matrix(a b c d e f)" for an SVG transform attribute. */
    public static String formatMatrix(Matrix2 m) {
        return "matrix(" + plain(m.a) + " " + plain(m.b) + " " + plain(m.c) + " " + plain(m.d) + " " + plain(m.e) + " " + plain(m.f) + ")";
    }

    public static String toMatrixString(Matrix2 m) {
        return formatMatrix(m);
    }

    private static String plain(float value) {
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * The groups of digitsPerGroup decimal digits of a number, least significant first: (1994, 3)
     * gives [994, 1], (1994, 1) gives [4, 9, 9, 1]; 0 gives [0].
     */
    public static java.util.ArrayList<Integer> splitDigits(int number, int digitsPerGroup) {
        int base = 1;
        for (int i = 0; i < digitsPerGroup; i++) base *= 10;
        java.util.ArrayList<Integer> groups = new java.util.ArrayList<Integer>();
        do {
            groups.add(number % base);
            number /= base;
        } while (number > 0);
        return groups;
    }

    /** The English ordinal suffix: st, nd, rd, or th (always th for 11 to 13). */
    public static String ordinalSuffix(int number) {
        int lastTwo = Math.abs(number) % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return "th";
        }
        switch (Math.abs(number) % 10) {
            case 1: return "st";
            case 2: return "nd";
            case 3: return "rd";
            default: return "th";
        }
    }

    /**
     * The Greek alphabetic numeral of a digit at a decimal position (0 units, 1 tens, 2 hundreds,
     * 3 thousands), as ICU's lower-case Greek numbering writes it, without the closing keraia;
     * null for the digit 0.
     */
    public static String formatThousands(int digit, int position) {
        if (digit == 0) {
            return null;
        }
        int value = digit;
        for (int i = 0; i < position; i++) value *= 10;
        android.icu.text.RuleBasedNumberFormat greek = new android.icu.text.RuleBasedNumberFormat(
                android.icu.util.ULocale.ROOT, android.icu.text.RuleBasedNumberFormat.NUMBERING_SYSTEM);
        greek.setDefaultRuleSet("%greek-lower");
        String text = greek.format(value);
        int end = text.length();
        while (end > 0 && (text.charAt(end - 1) == '\u00b4' || text.charAt(end - 1) == '\u0374')) end--;
        return text.substring(0, end);
    }

    /** True when a Windows language id has the primary language (its low 10 bits): 1 Arabic, 9 English, 13 Hebrew. */
    public static boolean hasPrimaryLanguage(int lcid, int primaryLanguage) {
        return (lcid & 0x3ff) == primaryLanguage;
    }

    /** True when the language id has the primary language of the other language id. */
    public static boolean isValidCode(int lcid, int language) {
        return hasPrimaryLanguage(lcid, language & 0x3ff);
    }

    public static boolean matches(int lcid, int primaryLanguage) {
        return hasPrimaryLanguage(lcid, primaryLanguage);
    }

    public static boolean testBit(int lcid, int primaryLanguage) {
        return hasPrimaryLanguage(lcid, primaryLanguage);
    }

    /**
     * Writes value in the 255Short form of compressed font data: 250 flips the sign, 255 and 254
     * add 253 or 506 to the next byte, 253 starts a signed big-endian short.
     */
    public static void writeShortValue(short value, CharStringWriter writer) throws Exception {
        int magnitude = Math.abs(value);
        if (magnitude < 250 || magnitude >= 253 && magnitude < 759) {
            if (value < 0) {
                writer.writeByte((byte) 250);
            }
            if (magnitude < 250) {
                writer.writeByte((byte) magnitude);
            } else if (magnitude < 506) {
                writer.writeByte((byte) 255);
                writer.writeByte((byte) (magnitude - 253));
            } else {
                writer.writeByte((byte) 254);
                writer.writeByte((byte) (magnitude - 506));
            }
        } else {
            writer.writeByte((byte) 253);
            writer.writeShort(value);
        }
    }

    /** Reads a value in the 255Short form written by writeShortValue. */
    public static short readShortValue(StreamReader reader) throws Exception {
        int code = reader.readByte() & 0xFF;
        if (code == 253) {
            return reader.readShort();
        }
        int sign = 1;
        if (code == 250) {
            sign = -1;
            code = reader.readByte() & 0xFF;
        }
        int value = code == 255 ? 253 + (reader.readByte() & 0xFF) : code == 254 ? 506 + (reader.readByte() & 0xFF) : code;
        return (short) (sign * value);
    }

    /**
     * Writes value in the 255UShort form of compressed font data: below 253 as one byte, then 255
     * or 254 followed by value less 253 or 506, else 253 and a big-endian short.
     */
    public static void writeUnsignedShort(int value, CharStringWriter writer) throws Exception {
        if (value < 253) {
            writer.writeByte((byte) value);
        } else if (value < 506) {
            writer.writeByte((byte) 255);
            writer.writeByte((byte) (value - 253));
        } else if (value < 759) {
            writer.writeByte((byte) 254);
            writer.writeByte((byte) (value - 506));
        } else {
            writer.writeByte((byte) 253);
            writer.writeShort(value);
        }
    }

    /** Reads a value in the 255UShort form written by writeUnsignedShort. */
    public static int readCompactInt(StreamReader reader) throws Exception {
        int code = reader.readByte() & 0xFF;
        if (code == 253) {
            return reader.readShort() & 0xFFFF;
        }
        return code == 255 ? 253 + (reader.readByte() & 0xFF) : code == 254 ? 506 + (reader.readByte() & 0xFF) : code;
    }

    /**
     * Reads the push instructions (NPUSHB, NPUSHW, PUSHB[n], PUSHW[n]) at the start of a glyph's
     * instructions and returns the values they push; the reader is left at the first other
     * instruction.
     */
    public static IntStack2 readIndexList(StreamReader reader) throws Exception {
        IntStack2 values = new IntStack2();
        ByteStream2 stream = reader.source.source;
        while (stream.getPosition() < stream.getLength()) {
            int op = reader.readByte() & 0xFF;
            int count;
            boolean words;
            if (op == 0x40 || op == 0x41) {
                count = reader.readByte() & 0xFF;
                words = op == 0x41;
            } else if (op >= 0xB0 && op <= 0xBF) {
                count = (op & 7) + 1;
                words = op >= 0xB8;
            } else {
                stream.setPosition(stream.getPosition() - 1);
                break;
            }
            for (int i = 0; i < count; i++) {
                values.add(words ? reader.readShort() : reader.readByte() & 0xFF);
            }
        }
        return values;
    }

    public static boolean canRead(BinaryReader2 reader, int count) throws Exception {
        return hasBytes(reader, count);
    }

    public static boolean fitsWithin(BinaryReader2 reader, int count) throws Exception {
        return hasBytes(reader, count);
    }

    public static byte[] toArray(ByteBuffer2 buffer) {
        return buffer.toByteArray();
    }

    public static byte[] toBytes(ByteBuffer2 buffer) {
        return buffer.toByteArray();
    }

    /** Copies the source from its position to its end into the target. */
    public static void copy(ByteStream2 source, ByteStream2 target) throws Exception {
        byte[] bytes = readAll(source);
        target.write(bytes, 0, bytes.length);
    }

    /** Writes the text as UTF-8. */
    public static void write(String text, ByteBuffer2 target) throws Exception {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        target.write(bytes, 0, bytes.length);
    }

    public static int codePointAt(String text, int index) {
        return text.codePointAt(index);
    }

    public static String toLabel(int codePoint) {
        return codePointToString(codePoint);
    }

    /** A colour channel 0..255 as a fraction 0..1. */
    public static double channelToFraction(int channel) {
        return channel / 255.0d;
    }

    public static double toUnit(int channel) {
        return channelToFraction(channel);
    }

    /** A fraction 0..1 as the nearest colour channel 0..255. */
    public static int fractionToChannel(double fraction) {
        return (int) Math.round(fraction * 255.0d);
    }

    /** An SVG number: rounded to three fraction digits when rounded, else its shortest exact text; trailing zeros dropped, e.g. 2.5f gives "2.5". */
    public static String formatNumber(float value, boolean rounded) {
        BigDecimal number = new BigDecimal(Float.toString(value));
        String text = (rounded ? number.setScale(3, java.math.RoundingMode.HALF_UP) : number).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    public static String formatFloat(float value, boolean rounded) {
        return formatNumber(value, rounded);
    }

    public static String formatFloat(int value, boolean rounded) {
        return Integer.toString(value);
    }

    /**
     * Adds to the package the parts a reader looks for besides the content: "/_rels/.rels" for the
     * root relationships, "dir/_rels/name.rels" for each part that has relationships, and
     * "/[Content_Types].xml" naming the content type of every part (Override by part name; .rels
     * parts by the Default for their extension). OpcPackage reads these parts back the same way.
     */
    public static void writePackageContent(OpcPackageRelationships pkg, boolean indent) throws Exception {
        java.util.ArrayList<PackagePart> added = new java.util.ArrayList<>();
        if (!pkg.rootRelationships.relationships.isEmpty())
            added.add(writeRelationshipPart("/_rels/.rels", pkg.rootRelationships, indent));
        for (PackagePart part : pkg.parts) {
            String fileName = PathUtils.getFileName(part.partName);
            if (part.relationshipSet == null || part.relationshipSet.relationships.isEmpty() || "rels".equals(part.getExtension())
                    || fileName == null || fileName.isEmpty())
                continue;
            // Example: "/word/document.xml" gets "/word/_rels/document.xml.rels".
            String folder = part.partName.substring(0, part.partName.length() - fileName.length());
            added.add(writeRelationshipPart(folder + OpcPackageRelationships.relsFilePattern + fileName
                    + OpcPackageRelationships.relsFileSuffix, part.relationshipSet, indent));
        }
        for (PackagePart part : added)
            pkg.parts.items.put(part.partName, part);

        OpcPackageFinalizer.finish(pkg, indent);
    }

    /** A relationship part holding the given relationships, as OpcPackageRelationships.readRelationships reads them. */
    public static PackagePart writeRelationshipPart(String partName, RelationshipSet relationships, boolean indent) throws Exception {
        PackagePart part = new PackagePart(partName, "application/vnd.openxmlformats-package.relationships+xml");
        XmlWriter writer = new XmlWriter(part.source, indent);
        writer.startRootElement("Relationships");
        writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        for (Relationship relationship : relationships) {
            writer.startElement("Relationship");
            writer.writeAttribute("Id", relationship.relationId);
            writer.writeAttribute("Type", relationship.relationType);
            writer.writeAttribute("Target", relationship.targetUri);
            if (relationship.external)
                writer.writeAttribute("TargetMode", "External");
            writer.endElement(false);
        }
        writer.close();
        return part;
    }

    /**
     * Rasterises a drawing: its measured bounds, in drawing units of unitsPerPoint per point
     * (12700 for EMU, 1 for points), are drawn at dpi over the background colour and encoded as
     * PNG. A drawing with empty bounds still gives a one-pixel image.
     */
    public static byte[] render(Brush drawing, float dpi, Color2 background, int unitsPerPoint, PaintDefaults paint) throws Exception {
        FloatRect bounds = new BoundsCalculator().measure(drawing);
        float scale = dpi / 72.0f / unitsPerPoint;
        int width = Math.max(1, Math.round(bounds.width * scale));
        int height = Math.max(1, Math.round(bounds.height * scale));
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.drawColor(background.argb);
        canvas.scale(scale, scale);
        canvas.translate(-bounds.x, -bounds.y);
        paint.draw(drawing, canvas);
        return toPng(bitmap, dpi);
    }

    /**
     * Rasterises a drawing in points over the given region of it: the region is drawn at dpi on a
     * transparent background and encoded as PNG. An empty region still gives a one-pixel image.
     */
    public static byte[] renderComposite(CompositeElement drawing, FloatRect region, float dpi) throws Exception {
        float scale = dpi / 72.0f;
        int width = Math.max(1, Math.round(region.width * scale));
        int height = Math.max(1, Math.round(region.height * scale));
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.scale(scale, scale);
        canvas.translate(-region.x, -region.y);
        PaintDefaults paint = new PaintDefaults(null, null);
        try {
            paint.canvas = canvas;
            drawing.accept(paint);
        } finally {
            paint.dispose();
        }
        return toPng(bitmap, dpi);
    }
    /** The outline-pass node for one element of a shape (see RenderNode.create). */
    public static RenderNode createNode(Bitmap2 element, OutlineOptions options) {
        return RenderNode.create(element, options);
    }

    /** The bitmap encoded as PNG, with dpi as its resolution. */
    private static byte[] toPng(android.graphics.Bitmap bitmap, float dpi) throws Exception {
        RasterImage image = new RasterImage(bitmap, dpi, dpi);
        ByteBuffer2 output = new ByteBuffer2(0);
        try {
            image.saveAsPng(output);
            return output.toByteArray();
        } finally {
            output.flush();
        }
    }
    // ---- joins of offset pieces (PathOffsetter): points are packed as by FontUtils.packPoint, a
    // LongTriple holds quadratic pieces as start, control, end items ----

    /** The crossing of the line through a and b with the line through c and d, in out[0]. */
    private static boolean crossLines(long a, long b, long c, long d, long[] out) {
        return FixedVector.intersect(new FixedVector(a, b), new FixedVector(c, d), out, true);
    }

    /** A copy of the pieces, in reverse item order when reversed. */
    private static LongTriple copyPieces(LongTriple source, boolean reversed) {
        LongTriple copy = new LongTriple();
        int count = source.count();
        for (int i = 0; i < count; i++) {
            copy.copyItem(source, reversed ? count - 1 - i : i);
        }
        return copy;
    }

    /**
     * Joins the offset path to the pending one before it: the last point of pending and the first
     * point of offset both move to where their neighbouring edges cross. Parallel edges stay as
     * they are.
     */
    public static void appendPath(Polyline offset, Polyline pending) {
        LongArray last = pending.points;
        LongArray next = offset.points;
        if (last.count < 2 || next.count < 2) {
            return;
        }
        long[] hit = new long[] {0L};
        if (crossLines(last.get(last.count - 2), last.get(last.count - 1), next.get(0), next.get(1), hit)) {
            last.set(last.count - 1, hit[0]);
            next.set(0, hit[0]);
        }
    }

    /**
     * Joins a path to curve pieces at their shared corner, the crossing of the curve's end
     * tangent with the path's neighbouring edge; the path's end point moves there too. With
     * lineAfter the path follows the curve and the curve's end is moved; otherwise the path comes
     * first, the curve's start is moved, and the pieces come back in reverse item order.
     */
    public static LongTriple buildTriple(Polyline line, LongTriple curve, boolean lineAfter) {
        LongTriple result = copyPieces(curve, false);
        LongArray points = line.points;
        int count = result.count();
        if (count > 0 && points.count >= 2) {
            long[] hit = new long[] {0L};
            if (lineAfter) {
                if (crossLines(result.getSecond(count - 1), result.getThird(count - 1), points.get(0), points.get(1), hit)) {
                    result.setThird(count - 1, hit[0]);
                    points.set(0, hit[0]);
                }
            } else if (crossLines(points.get(points.count - 2), points.get(points.count - 1), result.getFirst(0), result.getSecond(0), hit)) {
                result.setTriple(0, hit[0], result.getSecond(0), result.getThird(0));
                points.set(points.count - 1, hit[0]);
            }
        }
        return lineAfter ? result : copyPieces(result, true);
    }

    /**
     * Where piece i of first crosses piece j of second, each taken as its control polygon (start
     * to control to end). The flag tells whether they cross; start and end then both hold the
     * crossing as x, y.
     */
    public static CurveSegment findSegment(LongTriple first, int i, LongTriple second, int j) {
        long[] a = new long[] {first.getFirst(i), first.getSecond(i), first.getThird(i)};
        long[] b = new long[] {second.getFirst(j), second.getSecond(j), second.getThird(j)};
        for (int m = 1; m >= 0; m--) {
            for (int n = 0; n < 2; n++) {
                FixedVector u = new FixedVector(a[m], a[m + 1]);
                FixedVector v = new FixedVector(b[n], b[n + 1]);
                float cross = u.dx * v.dy - u.dy * v.dx;
                if (Math.abs(cross) < 1e-6f) {
                    continue;
                }
                float s = ((v.x - u.x) * v.dy - (v.y - u.y) * v.dx) / cross;
                float t = ((v.x - u.x) * u.dy - (v.y - u.y) * u.dx) / cross;
                // Crossings at the shared end point itself do not count.
                if (s > 1e-4f && s < 1 - 1e-4f && t > 1e-4f && t < 1 - 1e-4f) {
                    FloatList point = new FloatList();
                    point.add(u.x + s * u.dx);
                    point.add(u.y + s * u.dy);
                    return new CurveSegment(true, 0, point, point);
                }
            }
        }
        return new CurveSegment(false, 0, new FloatList(), new FloatList());
    }

    /** Item j of target becomes item i of source cut at point: it ends there. */
    public static void setValue(LongTriple source, int i, LongTriple target, int j, long point) {
        target.setTriple(j, source.getFirst(i), source.getSecond(i), point);
    }

    /** Item j of target becomes item i of source cut at point: it starts there. */
    public static void setEnd(LongTriple source, int i, LongTriple target, int j, long point) {
        target.setTriple(j, point, source.getSecond(i), source.getThird(i));
    }

    /**
     * Joins two runs of curve pieces at their shared corner: the crossing of the end tangent of
     * first with the start tangent of second. Runs that already meet, or whose tangents never
     * cross, give a single point to connect them with: the start of second. Otherwise both runs
     * are trimmed to the crossing; second comes back in reverse item order unless inOrder.
     */
    public static PathPair splitSegments(LongTriple first, LongTriple second, boolean inOrder) {
        int count = first.count();
        if (count == 0 || second.count() == 0) {
            return new PathPair(second.count() == 0 ? 0L : second.getFirst(0));
        }
        long end = first.getThird(count - 1);
        long start = second.getFirst(0);
        long[] hit = new long[] {0L};
        if (FontUtils.isSamePoint(end, start)
                || !crossLines(first.getSecond(count - 1), end, start, second.getSecond(0), hit)) {
            return new PathPair(start);
        }
        LongTriple head = copyPieces(first, false);
        head.setThird(count - 1, hit[0]);
        LongTriple tail = copyPieces(second, false);
        tail.setTriple(0, hit[0], tail.getSecond(0), tail.getThird(0));
        return new PathPair(head, inOrder ? tail : copyPieces(tail, true));
    }

    /**
     * The point where the tangent line through tangent[0] and tangent[1] comes closest to point:
     * the point dropped onto that line, or point itself when the tangent has no length.
     */
    public static long computeTangent(LongTriple pieces, boolean fromStart, long[] tangent, long point) {
        FixedVector line = new FixedVector(tangent[0], tangent[1]);
        long[] hit = new long[] {0L};
        if (line.length() == 0 || !FixedVector.intersect(line, line.withPoint(point), hit, false)) {
            return point;
        }
        return hit[0];
    }

    /** Writes the text as UTF-8 bytes to the stream at its position. */
    public static void writeText(String text, ByteStream2 stream) throws Exception {
        byte[] bytes = TextCodec.getUtf8().encode3(text);
        stream.write(bytes, 0, bytes.length);
    }

    /** Whether the face has its own glyph (a direct character-map entry) for every code point of text. */
    public static boolean containsGlyph(String text, FontFace face) {
        if (face == null || face.glyphMap == null)
            return false;
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            if (face.glyphMap.isUnmapped(text.codePointAt(i), true))
                return false;
        }
        return true;
    }
}
