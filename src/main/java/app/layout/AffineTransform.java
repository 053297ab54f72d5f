/*
 * Holds four doubles that act as fractional insets and applies them to a rectangle. transformRect
 * moves the left and top edges inward by offsetX and shearX times the frame's width and height,
 * and pulls the right and bottom edges in by scaleX and scaleY. copy, equals and hashCode all work
 * field by field over the same four values, and isFinite requires each of them to be finite.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.FloatRect;
import app.codec2.MathUtil2;

public class AffineTransform {
    public double scaleY;
    public double offsetX;
    public double scaleX;
    public double shearX;

    public final boolean isFinite() {
        return MathUtil2.isFinite(this.scaleY)
            && MathUtil2.isFinite(this.shearX)
            && MathUtil2.isFinite(this.offsetX)
            && MathUtil2.isFinite(this.scaleX);
    }

    /**
     * Each edge moves by a fraction of the frame size, not by an absolute amount. For x 10, y 20,
     * width 100 and height 50, offsetX 0.1 gives left 0.1*100+10 = 20 and shearX 0.2 gives top
     * 0.2*50+20 = 30, while scaleX 0.1 brings the right edge 10 in from frame.right().
     */
    public final FloatRect transformRect(FloatRect frame) {
        float width = frame.width;
        float height = frame.height;
        return FloatRect.fromLTRB((float)(this.offsetX * (double)width + (double)frame.x), (float)(this.shearX * (double)height + (double)frame.y), (float)(frame.right() - (double)width * this.scaleX), (float)(frame.bottom() - (double)height * this.scaleY));
    }

    public final AffineTransform copy() {
        AffineTransform affineTransform = new AffineTransform();
        affineTransform.shearX = this.shearX;
        affineTransform.scaleY = this.scaleY;
        affineTransform.offsetX = this.offsetX;
        affineTransform.scaleX = this.scaleX;
        return affineTransform;
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef(null, obj)) {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, obj)) {
            return true;
        }
        // The class must match exactly, so a subclass instance never equals an AffineTransform,
        // even with the same four values.
        if (obj.getClass() != AffineTransform.class) {
            return false;
        }
        AffineTransform otherTyped = (AffineTransform) obj;
        return RuntimeHelpers.isSameRef(this, otherTyped) || (ChartXmlWriter.equalsOrBothNull(Double.valueOf(otherTyped.scaleY), Double.valueOf(this.scaleY)) && ChartXmlWriter.equalsOrBothNull(Double.valueOf(otherTyped.offsetX), Double.valueOf(this.offsetX)) && ChartXmlWriter.equalsOrBothNull(Double.valueOf(otherTyped.scaleX), Double.valueOf(this.scaleX)) && ChartXmlWriter.equalsOrBothNull(Double.valueOf(otherTyped.shearX), Double.valueOf(this.shearX)));
    }

    @Override
    public int hashCode() {
        return ((DoubleFormatter.hashOf(this.scaleY) * 397 ^ DoubleFormatter.hashOf(this.offsetX)) * 397 ^ DoubleFormatter.hashOf(this.scaleX)) * 397 ^ DoubleFormatter.hashOf(this.shearX);
    }

    public AffineTransform() {
    }

    /**
     * Arguments come in left, top, right, bottom order as transformRect applies them, which is not
     * the order the fields are declared in.
     */
    public AffineTransform(double offsetX, double shearX, double scaleX, double scaleY) {
        this.scaleY = scaleY;
        this.offsetX = offsetX;
        this.scaleX = scaleX;
        this.shearX = shearX;
    }
}
