package app.codec2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * Reads a StarView metafile (the "VCLMTF" replacement images of ODF objects) into a drawing in
 * points: lines, rectangles, ellipses, arcs, polylines, polygons and text, with the line, fill
 * and text colours and the font the colour and font actions set (push and pop keep them). Its
 * header gives the picture size (header.width and header.height, in points) from the map mode
 * and the preferred size. Bitmaps, gradients, clipping and the other actions are passed over;
 * each action's length (its version block) lets the reader go on after any of them.
 */
public final class SvmReader {
    public ByteStream2 source;
    public BinaryReader2 reader;
    public ErrorLogger logger;
    public FontFactory fontFactory;
    public Header header = new Header();

    /** The picture's size in points and the map mode that scales its coordinates to points. */
    public static final class Header {
        public float width;
        public float height;
        public int originX;
        public int originY;
        public double scaleX = 1.0;
        public double scaleY = 1.0;
    }

    private static final class State implements Cloneable {
        Color2 lineColor = Color2.Black;
        Color2 fillColor = Color2.White;
        Color2 textColor = Color2.Black;
        String fontName = "Times New Roman";
        float fontSize = 12.0F;
        float lineWidth = 0.75F;

        State copy() {
            try {
                return (State) clone();
            } catch (CloneNotSupportedException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    private State state = new State();
    private final ArrayDeque<State> saved = new ArrayDeque<>();
    private Brush page;

    public SvmReader(ByteStream2 source, ErrorLogger logger, FontFactory fontFactory) {
        this.source = source;
        this.reader = new BinaryReader2(source);
        this.logger = logger;
        this.fontFactory = fontFactory;
    }

    public final byte[] readBytes(int count) throws Exception {
        return this.reader.readBytes(count);
    }

    /** Reads the whole metafile from its start into a drawing. */
    public final Brush readImage() throws Exception {
        this.source.setPosition(0);
        this.page = new Brush();
        this.state = new State();
        this.saved.clear();
        this.reader.readBytes(6); // VCLMTF
        // The header's version block: the actions start at its end.
        this.reader.readShort();
        long headerLength = this.reader.readInt() & 0xFFFFFFFFL;
        long actionsStart = this.source.getPosition() + headerLength;
        this.reader.readInt(); // compression mode
        // The map mode: unit, origin and the two scale fractions.
        readCompat();
        int unit = this.reader.readShort() & 0xFFFF;
        this.header.originX = this.reader.readInt();
        this.header.originY = this.reader.readInt();
        double points = pointsPerUnit(unit);
        this.header.scaleX = points * fraction(this.reader.readInt(), this.reader.readInt());
        this.header.scaleY = points * fraction(this.reader.readInt(), this.reader.readInt());
        this.reader.readByte(); // simple
        int width = this.reader.readInt();
        int height = this.reader.readInt();
        this.header.width = (float) Math.abs(width * this.header.scaleX);
        this.header.height = (float) Math.abs(height * this.header.scaleY);
        long count = this.reader.readInt() & 0xFFFFFFFFL;
        this.source.setPosition(actionsStart);
        for (long i = 0; i < count && this.source.getPosition() + 8 <= this.source.getLength(); i++) {
            int type = this.reader.readShort() & 0xFFFF;
            int version = this.reader.readShort() & 0xFFFF;
            long length = this.reader.readInt() & 0xFFFFFFFFL;
            long end = this.source.getPosition() + length;
            try {
                readAction(type, version);
            } catch (RuntimeException ex) {
                ResolverBase.report(this.logger, "A StarView metafile action could not be read.");
            }
            if (end > this.source.getLength()) {
                break;
            }
            this.source.setPosition(end);
        }
        return this.page;
    }

    private void readCompat() throws Exception {
        this.reader.readShort();
        this.reader.readInt();
    }

    private static double fraction(int numerator, int denominator) {
        return denominator == 0 ? 1.0 : (double) numerator / denominator;
    }

    /** Points per map unit (100th mm, 10th mm, mm, cm, 1000th, 100th and 10th inch, inch, point, twip, pixel). */
    private static double pointsPerUnit(int unit) {
        switch (unit) {
            case 1: return 72.0 / 254.0;
            case 2: return 72.0 / 25.4;
            case 3: return 72.0 / 2.54;
            case 4: return 72.0 / 1000.0;
            case 5: return 72.0 / 100.0;
            case 6: return 72.0 / 10.0;
            case 7: return 72.0;
            case 8: return 1.0;
            case 9: return 1.0 / 20.0;
            case 10: return 72.0 / 96.0;
            default: return 72.0 / 2540.0;
        }
    }

    private void readAction(int type, int version) throws Exception {
        switch (type) {
            case 102: { // line
                long from = readPoint();
                long to = readPoint();
                float width = this.state.lineWidth;
                if (version >= 2) {
                    readLineWidth();
                }
                stroke(PathBuilder.line(from, to));
                this.state.lineWidth = width;
                break;
            }
            case 103: // rectangle
            case 104: // rounded rectangle (drawn square)
                draw(PathBuilder.fromRect(readRect()), true);
                break;
            case 105: // ellipse
                draw(PathBuilder.fromPoints(ellipse(readRect()), true, true), true);
                break;
            case 106: // arc
            case 107: // pie
            case 108: { // chord
                FloatRect rect = readRect();
                long start = readPoint();
                long end = readPoint();
                long[] arc = arc(rect, start, end, type == 107);
                if (type == 106) {
                    stroke(PathBuilder.fromPoints(arc, false, false));
                } else {
                    draw(PathBuilder.fromPoints(arc, false, true), true);
                }
                break;
            }
            case 109: { // polyline
                long[] points = readPolygon();
                float width = this.state.lineWidth;
                if (version >= 2) {
                    readLineWidth();
                }
                if (points.length > 1) {
                    stroke(PathBuilder.fromPoints(points, false, false));
                }
                this.state.lineWidth = width;
                break;
            }
            case 110: { // polygon
                long[] points = readPolygon();
                if (points.length > 1) {
                    draw(PathBuilder.fromPoints(points, false, true), true);
                }
                break;
            }
            case 111: { // poly-polygon
                int polygons = this.reader.readShort() & 0xFFFF;
                for (int i = 0; i < polygons; i++) {
                    long[] points = readPolygon();
                    if (points.length > 1) {
                        draw(PathBuilder.fromPoints(points, false, true), true);
                    }
                }
                break;
            }
            case 112: { // text
                long origin = readPoint();
                String text = readByteString();
                int index = this.reader.readShort() & 0xFFFF;
                int length = this.reader.readShort() & 0xFFFF;
                if (version >= 2) {
                    text = readUnicodeString();
                }
                text(origin, part(text, index, length));
                break;
            }
            case 113: { // text with character offsets
                long origin = readPoint();
                String text = readByteString();
                int index = this.reader.readShort() & 0xFFFF;
                int length = this.reader.readShort() & 0xFFFF;
                long offsets = this.reader.readInt() & 0xFFFFFFFFL;
                for (long i = 0; i < offsets; i++) {
                    this.reader.readInt();
                }
                if (version >= 2) {
                    text = readUnicodeString();
                }
                text(origin, part(text, index, length));
                break;
            }
            case 114: { // stretched text
                long origin = readPoint();
                String text = readByteString();
                this.reader.readInt(); // width
                int index = this.reader.readShort() & 0xFFFF;
                int length = this.reader.readShort() & 0xFFFF;
                if (version >= 2) {
                    text = readUnicodeString();
                }
                text(origin, part(text, index, length));
                break;
            }
            case 115: { // text in a rectangle
                FloatRect rect = readRect();
                String text = readByteString();
                this.reader.readShort(); // style
                if (version >= 2) {
                    text = readUnicodeString();
                }
                text(FontUtils.packPoint(rect.x, rect.y + this.state.fontSize), text);
                break;
            }
            case 132: { // line colour
                Color2 color = readColor();
                this.state.lineColor = this.reader.readByte() != 0 ? color : null;
                break;
            }
            case 133: { // fill colour
                Color2 color = readColor();
                this.state.fillColor = this.reader.readByte() != 0 ? color : null;
                break;
            }
            case 134: // text colour
                this.state.textColor = readColor();
                break;
            case 138: { // font
                readCompat();
                String name = readByteString();
                readByteString(); // style name
                this.reader.readInt(); // width
                int height = this.reader.readInt();
                if (!name.isEmpty()) {
                    this.state.fontName = name;
                }
                float size = (float) Math.abs(height * this.header.scaleY);
                if (size > 0) {
                    this.state.fontSize = size;
                }
                break;
            }
            case 139: // push
                this.saved.push(this.state.copy());
                break;
            case 140: // pop
                if (!this.saved.isEmpty()) {
                    this.state = this.saved.pop();
                }
                break;
            default:
                break;
        }
    }

    private long readPoint() throws Exception {
        int x = this.reader.readInt();
        int y = this.reader.readInt();
        return FontUtils.packPoint((float) ((x + this.header.originX) * this.header.scaleX),
                (float) ((y + this.header.originY) * this.header.scaleY));
    }

    private FloatRect readRect() throws Exception {
        long topLeft = readPoint();
        long bottomRight = readPoint();
        float left = Float.intBitsToFloat((int) topLeft);
        float top = FontUtils.getY(topLeft);
        float right = Float.intBitsToFloat((int) bottomRight);
        float bottom = FontUtils.getY(bottomRight);
        return new FloatRect(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top));
    }

    private long[] readPolygon() throws Exception {
        int count = this.reader.readShort() & 0xFFFF;
        long[] points = new long[count];
        for (int i = 0; i < count; i++) {
            points[i] = readPoint();
        }
        return points;
    }

    /** The line info of a line or polyline: its width sets the pen width. */
    private void readLineWidth() throws Exception {
        readCompat();
        this.reader.readShort(); // style
        int width = this.reader.readInt();
        this.state.lineWidth = width > 0 ? (float) Math.abs(width * this.header.scaleX) : 0.75F;
    }

    /** A colour is 0xTTRRGGBB, TT its transparency. */
    private Color2 readColor() throws Exception {
        int value = this.reader.readInt();
        int alpha = 255 - ((value >>> 24) & 0xFF);
        return new Color2(alpha, (value >> 16) & 0xFF, (value >> 8) & 0xFF, value & 0xFF);
    }

    private String readByteString() throws Exception {
        int length = this.reader.readShort() & 0xFFFF;
        return new String(this.reader.readBytes(length), StandardCharsets.ISO_8859_1);
    }

    private String readUnicodeString() throws Exception {
        int length = this.reader.readShort() & 0xFFFF;
        return new String(this.reader.readBytes(length * 2), StandardCharsets.UTF_16LE);
    }

    private static String part(String text, int index, int length) {
        if (index >= text.length()) {
            return "";
        }
        return text.substring(index, Math.min(text.length(), index + length));
    }

    private void stroke(PathBuilder figure) {
        if (this.state.lineColor == null) {
            return;
        }
        Bitmap2 shape = Bitmap2.of(figure);
        shape.stroke = new ByteSource(this.state.lineColor, this.state.lineWidth);
        this.page.add(shape);
    }

    private void draw(PathBuilder figure, boolean outline) {
        if (this.state.fillColor == null && (!outline || this.state.lineColor == null)) {
            return;
        }
        Bitmap2 shape = Bitmap2.of(figure);
        if (this.state.fillColor != null) {
            shape.fill = new ValueExpression(this.state.fillColor);
        }
        if (outline && this.state.lineColor != null) {
            shape.stroke = new ByteSource(this.state.lineColor, this.state.lineWidth);
        }
        this.page.add(shape);
    }

    /** Text with its baseline at origin, in the current font and text colour. */
    private void text(long origin, String text) {
        if (text == null || text.isEmpty() || this.fontFactory == null) {
            return;
        }
        TextMeasurer measurer = this.fontFactory.createFont(this.state.fontName, this.state.fontSize, 0);
        long topLeft = FontUtils.packPoint(Float.intBitsToFloat((int) origin), FontUtils.getY(origin) - measurer.getAscent());
        this.page.add(new TextRun2(measurer, this.state.textColor, Color2.Transparent, topLeft, text, 0.0F));
    }

    private static long[] ellipse(FloatRect rect) {
        float rx = rect.width / 2.0F, ry = rect.height / 2.0F;
        float cx = rect.x + rx, cy = rect.y + ry;
        float kx = rx * KAPPA, ky = ry * KAPPA;
        return new long[] {
            pt(cx, cy - ry),
            pt(cx + kx, cy - ry), pt(cx + rx, cy - ky), pt(cx + rx, cy),
            pt(cx + rx, cy + ky), pt(cx + kx, cy + ry), pt(cx, cy + ry),
            pt(cx - kx, cy + ry), pt(cx - rx, cy + ky), pt(cx - rx, cy),
            pt(cx - rx, cy - ky), pt(cx - kx, cy - ry), pt(cx, cy - ry)
        };
    }

    /**
     * The part of the ellipse in rect from the direction of start counter-clockwise to the
     * direction of end, as line segments; a pie also runs through the centre.
     */
    private static long[] arc(FloatRect rect, long start, long end, boolean pie) {
        float rx = rect.width / 2.0F, ry = rect.height / 2.0F;
        float cx = rect.x + rx, cy = rect.y + ry;
        double a0 = Math.atan2(cy - FontUtils.getY(start), Float.intBitsToFloat((int) start) - cx);
        double a1 = Math.atan2(cy - FontUtils.getY(end), Float.intBitsToFloat((int) end) - cx);
        double sweep = a1 - a0;
        if (sweep <= 0) {
            sweep += 2 * Math.PI;
        }
        int steps = Math.max(2, (int) Math.ceil(Math.toDegrees(sweep) / 5.0) + 1);
        long[] points = new long[steps + (pie ? 1 : 0)];
        int n = 0;
        if (pie) {
            points[n++] = pt(cx, cy);
        }
        for (int i = 0; i < steps; i++) {
            double angle = a0 + sweep * i / (steps - 1);
            points[n++] = pt((float) (cx + rx * Math.cos(angle)), (float) (cy - ry * Math.sin(angle)));
        }
        return points;
    }

    private static long pt(float x, float y) {
        return FontUtils.packPoint(x, y);
    }

    private static final float KAPPA = 0.5522848F;
}
