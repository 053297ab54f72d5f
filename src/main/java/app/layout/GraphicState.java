/*
 * Holds a set of effect parameters with defaults, a deep copy and tolerant value equality. The
 * constructor sets style 7, zero angles, unit scale and visibility; copy clones the object and
 * then duplicates the pattern, while the three CircularTime references stay shared with the
 * original. equals compares doubles with MathUtil2.nearlyEqual and reference fields null-safely,
 * and hashCode combines the same fields by XOR.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public class GraphicState extends ComparableValue implements Cloneable {
    public int style;

    public double originX, offset2;

    public CircularTime offset;

    public CircularTime start;

    public CircularTime end;

    public double scaleX, scaleY;

    public FillTransform pattern;

    public boolean visible;

    /**
     * Draws the blurred shadow from a bitmap even where vector layers would do (ImageRenderer);
     * off unless a caller asks for it.
     */
    public boolean preferBitmap;

    public GraphicState() {
        offset = new CircularTime(0.0);
        style = 7;
        start = new CircularTime(0.0);
        end = new CircularTime(0.0);
        scaleX = scaleY = 1.0;
        visible = true;
    }

    @Override
    public final int getValue() {
        // Kind code 6 also seeds hashCode.
        return 6;
    }

    /**
     * Only originX, offset2, start, end and the scales are checked; style, offset, pattern and
     * visible do not affect the result.
     */
    public final boolean isIdentity() {
        // No blur, no distance, no skew and unit scale; the direction counts only with a distance.
        return originX == 0.0 && offset2 == 0.0 && start.toMinutes() == 0 && end.toMinutes() == 0
                && scaleX == 1.0 && scaleY == 1.0;
    }

    @Override
    public final ComparableValue copy() {
        GraphicState renderMode;
        try {
            renderMode = (GraphicState) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        if (pattern != null) {
            // The pattern gets its own copy; everything else comes from the shallow clone.
            renderMode.pattern = pattern.copy();
        }

        return renderMode;
    }

    @Override
    public boolean equals(Object that) {
        if ( !super.equals(that) ) {
            return false;
        }

        final GraphicState another = (GraphicState) that;
        return another.visible == visible
                    && another.style == style
                    && MathUtil2.nearlyEqual(another.originX, originX)
                    && MathUtil2.nearlyEqual(another.offset2, offset2)
                    && MathUtil2.nearlyEqual(another.scaleX, scaleX)
                    && MathUtil2.nearlyEqual(another.scaleY, scaleY)
                    && ChartXmlWriter.equalsOrBothNull(another.pattern, pattern)
                    && ChartXmlWriter.equalsOrBothNull(another.offset, offset)
                    && ChartXmlWriter.equalsOrBothNull(another.start, start)
                    && ChartXmlWriter.equalsOrBothNull(another.end, end);
    }

    @Override
    public int hashCode() {
        int result = getValue();

        if (pattern != null) {
            result ^= pattern.hashCode();
        }

        // Angles are hashed through their millis values.
        result ^= DoubleFormatter.hashDouble(originX)
                    ^ DoubleFormatter.hashDouble(offset.millis)
                    ^ DoubleFormatter.hashDouble(offset2)
                    ^ style
                    ^ DoubleFormatter.hashDouble(start.millis)
                    ^ DoubleFormatter.hashDouble(end.millis)
                    ^ DoubleFormatter.hashDouble(scaleX)
                    ^ DoubleFormatter.hashDouble(scaleY)
                    ^ DoubleFormatter.hashBoolean(visible);

        return result;
    }
}
