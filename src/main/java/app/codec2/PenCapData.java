package app.codec2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * A path gradient for GradientBrush: the colour runs from the surround colour on the outline of
 * the path (position 0) to the centre colour at the centre point (position 1), through the
 * interpolation colours when they are set. createShader draws it into a bitmap laid over the
 * path bounds and returns a shader on that bitmap; matrix places it, wrapMode tiles it as
 * BitmapShaderBrush tiles textures (0..3 repeat/mirror per axis, 4 clamp).
 */
public final class PenCapData {
    /** The largest side of the bitmap the gradient is drawn into, in pixels. */
    public static final int MAX_SIZE = 256;

    public RecordingPath path;
    public RectF bounds;
    public PointF center;
    public int centerColor = 0xFFFFFFFF;
    public Matrix matrix = new Matrix();
    public int wrapMode;
    /** The outline colours given with the path; one per outline point, the last repeating. */
    public int[] surroundColors;
    /** The outline colours in use when none are given: white, as the centre. */
    public int[] colors = new int[] {0xFFFFFFFF};
    public int[] colorsResolved = colors;
    public float[] blend;
    public float[] surroundBlend;
    public boolean emptyBlend = true;
    public GradientStops interpolation;
    public Bitmap bitmap;

    /** The outline as a polygon: the recorded points of the path (curve control points included). */
    private float[] polygon;

    public PenCapData(RecordingPath path) {
        this.path = path;
        this.bounds = RecordingPath.getExactBounds(path, true);
        this.center = new PointF(bounds.centerX(), bounds.centerY());
        this.polygon = outline(path);
    }

    public final void setCenter(PointF point) {
        this.center = point;
    }

    public final void setInterpolationColors(GradientStops stops) {
        this.interpolation = stops;
    }

    /** A blend with no factors leaves the plain centre-to-outline ramp. */
    public static boolean isEmptyBlend(float[] blend) {
        return blend == null || blend.length == 0;
    }

    /** The outline colours in use: the given surround colours, else the defaults. */
    public static int[] resolveColors(int[] defaults, int[] surround) {
        return surround != null && surround.length != 0 ? surround : defaults;
    }

    /** Draws the gradient into bitmap and returns a shader on it placed over the path bounds. */
    public final Shader createShader() {
        float width = Math.max(bounds.width(), 1f);
        float height = Math.max(bounds.height(), 1f);
        float scale = MAX_SIZE / Math.max(width, height);
        int pixelsX = Math.max(1, Math.min(MAX_SIZE, Math.round(width * scale)));
        int pixelsY = Math.max(1, Math.min(MAX_SIZE, Math.round(height * scale)));
        int[] pixels = new int[pixelsX * pixelsY];
        int[] outlineColors = resolveColors(colors, colorsResolved);
        for (int y = 0; y < pixelsY; y++) {
            float py = bounds.top + (y + 0.5f) * height / pixelsY;
            for (int x = 0; x < pixelsX; x++) {
                float px = bounds.left + (x + 0.5f) * width / pixelsX;
                pixels[y * pixelsX + x] = colorAt(px, py, outlineColors);
            }
        }
        bitmap = Bitmap.createBitmap(pixels, pixelsX, pixelsY, Bitmap.Config.ARGB_8888);
        Shader.TileMode tileX;
        Shader.TileMode tileY;
        switch (wrapMode) {
            case 1:
                tileX = Shader.TileMode.MIRROR;
                tileY = Shader.TileMode.REPEAT;
                break;
            case 2:
                tileX = Shader.TileMode.REPEAT;
                tileY = Shader.TileMode.MIRROR;
                break;
            case 3:
                tileX = Shader.TileMode.MIRROR;
                tileY = Shader.TileMode.MIRROR;
                break;
            case 4:
                tileX = Shader.TileMode.CLAMP;
                tileY = Shader.TileMode.CLAMP;
                break;
            default:
                tileX = Shader.TileMode.REPEAT;
                tileY = Shader.TileMode.REPEAT;
                break;
        }
        BitmapShader shader = new BitmapShader(bitmap, tileX, tileY);
        Matrix local = new Matrix();
        local.setScale(width / pixelsX, height / pixelsY);
        local.postTranslate(bounds.left, bounds.top);
        local.postConcat(matrix);
        shader.setLocalMatrix(local);
        return shader;
    }

    /**
     * The colour at a point: its position runs from 0 on the outline to 1 at the centre, along the
     * ray from the centre through the point; points beyond the outline are transparent.
     */
    private int colorAt(float px, float py, int[] outlineColors) {
        float dx = px - center.x;
        float dy = py - center.y;
        if (dx == 0f && dy == 0f) {
            return colorFor(1f, outlineColors[0]);
        }
        // The nearest crossing of the ray with the outline, as a multiple of (dx, dy).
        float nearest = Float.MAX_VALUE;
        int edge = 0;
        int count = polygon.length / 2;
        for (int i = 0; i < count; i++) {
            float ax = polygon[2 * i], ay = polygon[2 * i + 1];
            float bx = polygon[(2 * i + 2) % polygon.length], by = polygon[(2 * i + 3) % polygon.length];
            float ex = bx - ax, ey = by - ay;
            float denominator = dx * ey - dy * ex;
            if (denominator == 0f) {
                continue;
            }
            float t = ((ax - center.x) * ey - (ay - center.y) * ex) / denominator;
            float u = ((ax - center.x) * dy - (ay - center.y) * dx) / denominator;
            if (t > 0f && u >= 0f && u <= 1f && t < nearest) {
                nearest = t;
                edge = i;
            }
        }
        if (nearest == Float.MAX_VALUE || nearest < 1f) {
            return 0;
        }
        float position = 1f - 1f / nearest;
        int outline = outlineColors[Math.min(edge, outlineColors.length - 1)];
        return colorFor(position, outline);
    }

    /** The colour at a position (0 outline, 1 centre): the interpolation colours, else the ramp. */
    private int colorFor(float position, int outline) {
        if (interpolation != null && interpolation.offsets != null && interpolation.offsets.length > 1) {
            float[] offsets = interpolation.offsets;
            int[] stops = interpolation.colors;
            for (int i = 1; i < offsets.length; i++) {
                if (position <= offsets[i]) {
                    float span = offsets[i] - offsets[i - 1];
                    float f = span <= 0f ? 1f : (position - offsets[i - 1]) / span;
                    return mix(stops[i - 1], stops[i], f);
                }
            }
            return stops[stops.length - 1];
        }
        return mix(outline, centerColor, position);
    }

    private static int mix(int from, int to, float f) {
        f = Math.max(0f, Math.min(1f, f));
        int a = Math.round(((from >>> 24) & 0xFF) * (1 - f) + ((to >>> 24) & 0xFF) * f);
        int r = Math.round(((from >> 16) & 0xFF) * (1 - f) + ((to >> 16) & 0xFF) * f);
        int g = Math.round(((from >> 8) & 0xFF) * (1 - f) + ((to >> 8) & 0xFF) * f);
        int b = Math.round((from & 0xFF) * (1 - f) + (to & 0xFF) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** The recorded points of the path in order, as x, y pairs. */
    private static float[] outline(RecordingPath path) {
        int size = 0;
        for (RecordingPath.Segment segment : path.segments) {
            size += segment.points.length;
        }
        float[] points = new float[size];
        int index = 0;
        for (RecordingPath.Segment segment : path.segments) {
            System.arraycopy(segment.points, 0, points, index, segment.points.length);
            index += segment.points.length;
        }
        return points;
    }
}
