package app.codec2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

/**
 * Paints a drawing tree onto an Android canvas: groups apply their transform and clip, paths are
 * filled with their fill (a solid colour, a hatch or an image brush) and stroked with their pen,
 * text runs and images are drawn at their positions. Points are packed longs, x in the low 32
 * bits as float bits. With clipToBounds off, the clips of groups are not applied.
 */
public final class PaintDefaults extends ElementVisitor {
    /** The paint bitmaps are drawn with: filtered, so scaled images stay smooth. */
    public static final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public ErrorLogger logger;
    public Container container;
    public boolean clipToBounds = true;
    public Canvas canvas;
    /** While on, each image's bytes are decoded once and the bitmap reused (dispose drops them). */
    public boolean cacheEnabled;
    private final java.util.IdentityHashMap<byte[], Bitmap> decoded = new java.util.IdentityHashMap<>();

    public PaintDefaults(ErrorLogger logger, Container container) {
        this.logger = logger;
        this.container = container;
    }

    /** A painter with no logger that takes its fonts from fonts. */
    public PaintDefaults(FontFactory fonts) {
        this(null, new Container(fonts));
    }

    public void draw(Brush brush, Canvas canvas) throws Exception {
        this.canvas = canvas;
        brush.accept(this);
    }

    public void dispose() {
        canvas = null;
        decoded.clear();
    }

    /** The bitmap of the image bytes, or null when they don't decode; kept for reuse while cacheEnabled. */
    private Bitmap decode(byte[] data) {
        Bitmap bitmap = cacheEnabled ? decoded.get(data) : null;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (cacheEnabled && bitmap != null) {
                decoded.put(data, bitmap);
            }
        }
        return bitmap;
    }

    static float xOf(long point) {
        return Float.intBitsToFloat((int) point);
    }

    static float yOf(long point) {
        return Float.intBitsToFloat((int) (point >>> 32));
    }

    static Matrix toMatrix(Matrix2 m) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[] {m.a, m.c, m.e, m.b, m.d, m.f, 0.0f, 0.0f, 1.0f});
        return matrix;
    }

    /** The outline of a path: its figures, each a run of lines and cubic curves. */
    static Path toPath(Bitmap2 shape) {
        Path path = new Path();
        path.setFillType(shape.fillMode == 0 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        for (PathNode node : shape.children) {
            if (!(node instanceof PathBuilder)) {
                continue;
            }
            PathBuilder figure = (PathBuilder) node;
            boolean started = false;
            for (PathNode segment : figure.children) {
                if (segment instanceof Polyline) {
                    LongArray points = ((Polyline) segment).points;
                    for (int i = 0; i < points.size; i++) {
                        long p = points.get(i);
                        if (!started) {
                            path.moveTo(xOf(p), yOf(p));
                            started = true;
                        } else {
                            path.lineTo(xOf(p), yOf(p));
                        }
                    }
                } else if (segment instanceof CurveSegment2) {
                    CurveSegment2 curve = (CurveSegment2) segment;
                    if (!started) {
                        path.moveTo(xOf(curve.start), yOf(curve.start));
                        started = true;
                    } else {
                        path.lineTo(xOf(curve.start), yOf(curve.start));
                    }
                    path.cubicTo(xOf(curve.control1), yOf(curve.control1), xOf(curve.control2), yOf(curve.control2), xOf(curve.end), yOf(curve.end));
                }
            }
            if (figure.closed) {
                path.close();
            }
        }
        return path;
    }

    /** Sets paint up to paint with fill; false when the fill paints nothing. */
    static boolean setFill(Paint paint, GraphicsObject fill, Matrix2 fillTransform) {
        if (fill instanceof ValueExpression) {
            Color2 color = ((ValueExpression) fill).value;
            if (color == null) {
                return false;
            }
            paint.setColor(color.argb);
            return true;
        }
        if (fill instanceof ColorPair) {
            ColorPair hatch = (ColorPair) fill;
            paint.setShader(new BitmapShader(hatchTile(hatch.key, hatch.first, hatch.second), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            return true;
        }
        if (fill instanceof DeflateFilter2) {
            DeflateFilter2 texture = (DeflateFilter2) fill;
            Bitmap bitmap = texture.payload == null ? null : BitmapFactory.decodeByteArray(texture.payload, 0, texture.payload.length);
            if (bitmap == null) {
                return false;
            }
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix2 transform = texture.matrix != null ? texture.matrix : fillTransform;
            if (transform != null) {
                shader.setLocalMatrix(toMatrix(transform));
            }
            paint.setShader(shader);
            return true;
        }
        return false;
    }

    /** An 8 by 8 tile of a hatch style: 0 horizontal, 1 vertical, 2 and 3 diagonal, 4 cross, 5 diagonal cross; others are a 50% pattern. */
    static Bitmap hatchTile(int style, Color2 foreground, Color2 background) {
        Bitmap tile = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                boolean on;
                switch (style) {
                    case 0: on = y == 0; break;
                    case 1: on = x == 0; break;
                    case 2: on = x == y; break;
                    case 3: on = x == 7 - y; break;
                    case 4: on = x == 0 || y == 0; break;
                    case 5: on = x == y || x == 7 - y; break;
                    default: on = ((x + y) & 1) == 0; break;
                }
                tile.setPixel(x, y, on ? foreground.argb : background.argb);
            }
        }
        return tile;
    }

    static Paint.Cap toCap(int cap) {
        return cap == 2 ? Paint.Cap.ROUND : cap == 1 ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
    }

    static Paint.Join toJoin(int join) {
        return join == 2 ? Paint.Join.ROUND : join == 1 ? Paint.Join.BEVEL : Paint.Join.MITER;
    }

    @Override
    public void visitPictureEnd(Brush group) {
        canvas.save();
        if (group.transform != null) {
            canvas.concat(toMatrix(group.transform));
        }
        if (clipToBounds && group.clip != null) {
            canvas.clipPath(toPath(group.clip));
        }
    }

    @Override
    public void visitPicture(Brush group) {
        canvas.restore();
    }

    @Override
    public void visitShapeEnd(Bitmap2 shape) {
        Path path = toPath(shape);
        canvas.save();
        if (clipToBounds && shape.clip != null) {
            canvas.clipPath(toPath(shape.clip));
        }
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        if (setFill(fill, shape.fill, shape.transform)) {
            canvas.drawPath(path, fill);
        }
        ByteSource pen = shape.stroke;
        if (pen != null) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(pen.width);
            stroke.setStrokeCap(toCap(pen.startCap));
            stroke.setStrokeJoin(toJoin(pen.lineJoin));
            stroke.setStrokeMiter(pen.miterLimit);
            if (setFill(stroke, pen.graphics, null)) {
                canvas.drawPath(path, stroke);
            }
        }
        canvas.restore();
    }

    @Override
    public void visitTextRun(TextRun2 run) {
        if (run.text == null || run.font == null || run.fillColor == null) {
            return;
        }
        canvas.save();
        if (run.transform != null) {
            canvas.concat(toMatrix(run.transform));
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(run.fillColor.argb);
        paint.setTextSize(run.font.fontSize);
        FontFace face = run.font.font;
        if (face != null) {
            paint.setTypeface(Typeface.create(face.family, run.font.flags & 3));
        }
        paint.setLetterSpacing(run.font.fontSize > 0 ? run.spacing / run.font.fontSize : 0.0f);
        canvas.drawText(run.text, xOf(run.positionBits), yOf(run.positionBits), paint);
        canvas.restore();
    }

    @Override
    public void visitBitmapData(GeometryTile tile) {
        if (tile.data == null) {
            return;
        }
        Bitmap bitmap = decode(tile.data);
        if (bitmap == null) {
            if (logger != null) {
                logger.log(1, 6, "An image could not be decoded and was not drawn.");
            }
            return;
        }
        float x = xOf(tile.tileX);
        float y = yOf(tile.tileX);
        canvas.drawBitmap(bitmap, null, new RectF(x, y, x + xOf(tile.tileY), y + yOf(tile.tileY)), imagePaint);
    }

    public void close() { dispose(); }

    public void release() { dispose(); }
}
