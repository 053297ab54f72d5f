package app.codec2;

import android.graphics.Bitmap;

/**
 * The drawing state of a picture that PictReader plays back, and the layers it draws into. The
 * shape opcodes come as rectangles (setPen), round rectangles (setBrush), ovals (setFill), arcs
 * (pushPath), polygons (setPoly) and regions (setPen with the region's bounds), each with a verb:
 * 0 frame (outline with the pen), 1 paint (fill with the pen pattern), 2 erase (fill with the
 * background colour), 3 invert and 4 fill (fill with the fill pattern). An empty rectangle stands
 * for the last one of its kind ("same" opcodes). Patterns are drawn as the foreground colour mixed
 * with the background in the share of their set bits. Invert needs the pixels under the shape,
 * which a drawing tree does not have, so it draws nothing.
 */
public final class PictCanvas {
    public FontFactory fontFactory;
    /** The layers being drawn into; the first is the picture, later ones are clipped groups in it. */
    public ReverseStack<Brush> layers = new ReverseStack<Brush>();
    /** Font names by font id, as the font name records define them. */
    public DisposableList<String> objects = new DisposableList<String>(0);
    public FloatRect bounds = FloatRect.EMPTY;
    public String font;
    public int textSize = 12;
    public int colorScale;
    public float penWidth = 1.0F;
    public byte[] fillPattern;
    public byte[] penPattern;
    /** The corner oval of round rectangles: width in the low half, height in the high half. */
    public long ovalSize;
    public long scale = FontUtils.packPoint(1.0F, 1.0F);
    public Color2 foreground = Color2.Black;
    public Color2 background = Color2.White;
    public long penLocation;
    public long textLocation;

    private FloatRect lastRect = FloatRect.EMPTY;
    private FloatRect lastRoundRect = FloatRect.EMPTY;
    private FloatRect lastOval = FloatRect.EMPTY;
    private FloatRect lastArc = FloatRect.EMPTY;

    public PictCanvas(FontFactory fontFactory) {
        this.fontFactory = fontFactory;
    }

    /** Adds the layer to the current one, when there is one, and makes it current. */
    public final void pushLayer(Brush layer) {
        if (this.layers.size() > 0) {
            currentLayer().add(layer);
        }
        this.layers.push(layer);
    }

    public final Brush currentLayer() {
        return this.layers.size() > 0 ? this.layers.peek() : null;
    }

    /** Rectangle opcodes. */
    public final void setPen(FloatRect rect, int verb) {
        if (rect.isEmpty()) {
            rect = this.lastRect;
        } else {
            this.lastRect = rect;
        }
        draw(PathBuilder.fromRect(rect), verb);
    }

    /** Round rectangle opcodes: the corners are quarters of the oval of ovalSize. */
    public final void setBrush(FloatRect rect, int verb) {
        if (rect.isEmpty()) {
            rect = this.lastRoundRect;
        } else {
            this.lastRoundRect = rect;
        }
        float rx = Math.min(Math.abs(Float.intBitsToFloat((int) this.ovalSize)) / 2.0F, rect.width / 2.0F);
        float ry = Math.min(Math.abs(FontUtils.getY(this.ovalSize)) / 2.0F, rect.height / 2.0F);
        if (rx <= 0 || ry <= 0) {
            draw(PathBuilder.fromRect(rect), verb);
            return;
        }
        float l = rect.x, t = rect.y, r = rect.x + rect.width, b = rect.y + rect.height;
        float kx = rx * KAPPA, ky = ry * KAPPA;
        long[] points = {
            pt(l + rx, t), pt(l + rx, t), pt(r - rx, t), pt(r - rx, t),
            pt(r - rx + kx, t), pt(r, t + ry - ky), pt(r, t + ry),
            pt(r, t + ry), pt(r, b - ry), pt(r, b - ry),
            pt(r, b - ry + ky), pt(r - rx + kx, b), pt(r - rx, b),
            pt(r - rx, b), pt(l + rx, b), pt(l + rx, b),
            pt(l + rx - kx, b), pt(l, b - ry + ky), pt(l, b - ry),
            pt(l, b - ry), pt(l, t + ry), pt(l, t + ry),
            pt(l, t + ry - ky), pt(l + rx - kx, t), pt(l + rx, t)
        };
        draw(PathBuilder.fromPoints(points, true, true), verb);
    }

    /** Oval opcodes. */
    public final void setFill(FloatRect rect, int verb) {
        if (rect.isEmpty()) {
            rect = this.lastOval;
        } else {
            this.lastOval = rect;
        }
        float rx = rect.width / 2.0F, ry = rect.height / 2.0F;
        float cx = rect.x + rx, cy = rect.y + ry;
        float kx = rx * KAPPA, ky = ry * KAPPA;
        long[] points = {
            pt(cx, cy - ry),
            pt(cx + kx, cy - ry), pt(cx + rx, cy - ky), pt(cx + rx, cy),
            pt(cx + rx, cy + ky), pt(cx + kx, cy + ry), pt(cx, cy + ry),
            pt(cx - kx, cy + ry), pt(cx - rx, cy + ky), pt(cx - rx, cy),
            pt(cx - rx, cy - ky), pt(cx - kx, cy - ry), pt(cx, cy - ry)
        };
        draw(PathBuilder.fromPoints(points, true, true), verb);
    }

    /**
     * Arc opcodes: the part of the oval in rect from startAngle through arcAngle degrees, angles
     * counted clockwise from 12 o'clock. Framed it is the curve; painted or filled it is the wedge
     * from the centre.
     */
    public final void pushPath(FloatRect rect, short startAngle, short arcAngle, int verb) {
        if (rect.isEmpty()) {
            rect = this.lastArc;
        } else {
            this.lastArc = rect;
        }
        float rx = rect.width / 2.0F, ry = rect.height / 2.0F;
        float cx = rect.x + rx, cy = rect.y + ry;
        int steps = Math.max(2, Math.abs(arcAngle) / 5 + 1);
        boolean wedge = verb != 0;
        long[] points = new long[steps + (wedge ? 1 : 0)];
        int n = 0;
        if (wedge) {
            points[n++] = pt(cx, cy);
        }
        for (int i = 0; i < steps; i++) {
            double angle = Math.toRadians(startAngle + (double) arcAngle * i / (steps - 1));
            points[n++] = pt((float) (cx + rx * Math.sin(angle)), (float) (cy - ry * Math.cos(angle)));
        }
        draw(PathBuilder.fromPoints(points, false, wedge), verb);
    }

    /** Polygon opcodes; a framed polygon is closed only when its last point is its first. */
    public final void setPoly(long[] points, int verb) {
        if (points == null || points.length == 0) {
            return;
        }
        draw(PathBuilder.fromPoints(points, false, verb != 0), verb);
    }

    /** A line drawn with the pen; the pen ends at to. */
    public final void lineTo(long from, long to) {
        this.penLocation = to;
        draw(PathBuilder.line(from, to), 0);
    }

    /** A short line from a point by signed byte offsets; the pen ends at its end. */
    public final void move(long from, byte dh, byte dv) {
        long to = pt(Float.intBitsToFloat((int) from) + dh, FontUtils.getY(from) + dv);
        lineTo(from, to);
    }

    /** Text drawn in the current font, size and foreground colour with its baseline at origin. */
    public final void setTextOrigin(long origin, String text) {
        this.textLocation = origin;
        if (text == null || text.length() == 0 || this.fontFactory == null) {
            return;
        }
        TextMeasurer measurer = this.fontFactory.createFont(this.font != null ? this.font : DEFAULT_FONT, this.textSize > 0 ? this.textSize : 12, 0);
        long topLeft = pt(Float.intBitsToFloat((int) origin), FontUtils.getY(origin) - measurer.getAscent());
        currentLayer().add(new TextRun2(measurer, this.foreground, Color2.Transparent, topLeft, text, 0.0F));
    }

    /** A pixel map (copy-bits opcodes) placed in its destination rectangle as a PNG image. */
    public final void addElement(RenderState2 element) throws Exception {
        if (element == null || element.paint == null || element.shading == null || element.shading.buffer == null) {
            return;
        }
        TextMetrics pixMap = element.paint;
        int width = (int) pixMap.font.width;
        int height = (int) pixMap.font.height;
        byte[] data = element.shading.buffer;
        if (width <= 0 || height <= 0 || data.length == 0) {
            return;
        }
        int stride = data.length / height;
        // A map without a pixel size is a one-bit bitmap.
        int pixelSize = pixMap.bottom > 0 ? pixMap.bottom : 1;
        // Only the indexed opcodes carry a colour table.
        ObjectTable3 colors = element instanceof StyledElement ? ((StyledElement) element).style : null;
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * stride;
            for (int x = 0; x < width; x++) {
                argb[y * width + x] = pixel(data, row, x, pixelSize, stride, width, colors);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        ByteBuffer2 png = new ByteBuffer2(0);
        RasterImage.writePng(bitmap, png);
        FloatRect box = element.box;
        currentLayer().add(new GeometryTile(box.packPosition(), box.packSize(), png.toArray()));
    }

    private int pixel(byte[] data, int row, int x, int pixelSize, int stride, int width, ObjectTable3 colors) {
        switch (pixelSize) {
            case 1:
            case 2:
            case 4:
            case 8: {
                int bit = x * pixelSize;
                int at = row + bit / 8;
                if (at >= data.length) {
                    return 0;
                }
                int index = ((data[at] & 0xFF) >> (8 - pixelSize - bit % 8)) & ((1 << pixelSize) - 1);
                Color2 color = colors != null && colors.entries != null ? colors.entries.get(index) : null;
                if (color != null) {
                    return color.value;
                }
                // Without a colour table entry, set bits draw in the foreground colour.
                return index != 0 ? this.foreground.value : this.background.value;
            }
            case 16: {
                int at = row + x * 2;
                if (at + 1 >= data.length) {
                    return 0;
                }
                int v = ((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF);
                int r = ((v >> 10) & 31) * 255 / 31;
                int g = ((v >> 5) & 31) * 255 / 31;
                int b = (v & 31) * 255 / 31;
                return 0xFF000000 | (r << 16) | (g << 8) | b;
            }
            default: {
                // Direct pixels come as four bytes (an unused byte, then red, green and blue) or,
                // in rows too short for that, as three.
                int size = stride >= width * 4 ? 4 : 3;
                int at = row + x * size + (size - 3);
                if (at + 2 >= data.length) {
                    return 0;
                }
                return 0xFF000000 | ((data[at] & 0xFF) << 16) | ((data[at + 1] & 0xFF) << 8) | (data[at + 2] & 0xFF);
            }
        }
    }

    private void draw(PathBuilder figure, int verb) {
        Bitmap2 shape = Bitmap2.of(figure);
        switch (verb) {
            case 0:
                shape.stroke = new ByteSource(patternColor(this.penPattern), this.penWidth);
                break;
            case 1:
                shape.fill = new ValueExpression(patternColor(this.penPattern));
                break;
            case 2:
                shape.fill = new ValueExpression(this.background);
                break;
            case 4:
                shape.fill = new ValueExpression(patternColor(this.fillPattern));
                break;
            default:
                return;
        }
        currentLayer().add(shape);
    }

    /** The foreground mixed with the background in the share of the pattern's set bits. */
    private Color2 patternColor(byte[] pattern) {
        if (pattern == null || pattern.length == 0) {
            return this.foreground;
        }
        int set = 0;
        for (byte b : pattern) {
            set += Integer.bitCount(b & 0xFF);
        }
        float share = set / (float) (pattern.length * 8);
        if (share >= 1.0F) {
            return this.foreground;
        }
        Color2 fg = this.foreground, bg = this.background;
        return new Color2(255,
                Math.round(fg.red() * share + bg.red() * (1 - share)),
                Math.round(fg.green() * share + bg.green() * (1 - share)),
                Math.round(fg.blue() * share + bg.blue() * (1 - share)));
    }

    private static long pt(float x, float y) {
        return FontUtils.packPoint(x, y);
    }

    private static final float KAPPA = 0.5522848F;
    private static final String DEFAULT_FONT = "Helvetica";
}
