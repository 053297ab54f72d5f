/*
 * Describes a two-color linear gradient as a PaintSpec. Each constructor copies the two end
 * points, keeps both colors and builds an Android LinearGradient in CLAMP mode from their ARGB
 * values. The getters hand out fresh point copies, so changing a returned point leaves the stored
 * ends alone. Equality compares the points, the colors by ARGB and both flags, while hashing and
 * text conversion throw IllegalArgumentException.
 */
package canvas.paint;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import f.g.a.nc.geom.Point2D;

public class GradientPaint implements PaintSpec {
    public Point2D.Float startPoint;
    public Point2D.Float endPoint;
    public boolean cyclic;
    /** Whether the colours blend in linear light; only stored, like cyclic. */
    public boolean gammaCorrection;

    /**
     * Built once in the constructor and not rebuilt if the public point or color fields are later
     * reassigned.
     */
    public LinearGradient gradient = null;
    public RgbColor startColor;
    public RgbColor endColor;

    public GradientPaint(float x1, float y1, RgbColor color1, float x2, float y2, RgbColor color2) {
        if (color1 == null || color2 == null) {
            throw new NullPointerException("Colors cannot be null");
        } else {
            this.startPoint = new Point2D.Float(x1, y1);
            this.endPoint = new Point2D.Float(x2, y2);
            this.startColor = color1;
            this.endColor = color2;
            // Cyclic keeps its default false here; both constructors use CLAMP for the shader
            // whatever cyclic holds.
            this.gradient = new LinearGradient(x1, y1, x2, y2, color1.argb, color2.argb, Shader.TileMode.CLAMP);
        }
    }

    public GradientPaint(Point2D p1, RgbColor color1, Point2D p2, RgbColor color2, boolean cyclic) {
        if (color1 == null || color2 == null) {
            throw new NullPointerException("Colors and points should be non-null");
        } else {
            // The cast means p1 and p2 must be Point2D.Float instances: another Point2D subtype
            // throws ClassCastException, and a null point throws NullPointerException when its
            // field is read.
            Point2D.Float start = (Point2D.Float) p1;
            this.startPoint = new Point2D.Float(start.x, start.y);
            Point2D.Float end = (Point2D.Float) p2;
            this.endPoint = new Point2D.Float(end.x, end.y);
            this.startColor = color1;
            this.endColor = color2;
            this.gradient = new LinearGradient(start.x, start.y, end.x, end.y, color1.argb, color2.argb, Shader.TileMode.CLAMP);
            this.cyclic = cyclic;
        }
    }

    public Point2D getStartPoint() {
        return new Point2D.Float(this.startPoint.x, this.startPoint.y);
    }

    public Point2D getEndPoint() {
        return new Point2D.Float(this.endPoint.x, this.endPoint.y);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GradientPaint)) {
            return false;
        }
        GradientPaint that = (GradientPaint) other;
        return this.startPoint.x == that.startPoint.x && this.startPoint.y == that.startPoint.y
                && this.endPoint.x == that.endPoint.x && this.endPoint.y == that.endPoint.y
                && this.startColor.argb == that.startColor.argb && this.endColor.argb == that.endColor.argb
                && this.cyclic == that.cyclic && this.gammaCorrection == that.gammaCorrection;
    }

    @Override
    public int hashCode() {
        // Any attempt to put a GradientPaint in a hash-based collection fails here.
        throw new IllegalArgumentException("Unsupported API: GradientPaint#hashCode()");
    }

    @Override
    public String toString() {
        throw new IllegalArgumentException("Unsupported API: GradientPaint#toString()");
    }
}
