/*
 * A cubic Bézier path step with two control points and an end point. It writes itself as an
 * a:cubicBezTo element with the three points in that order and deep-copies its points when copied.
 * Run against a shape marker, it resolves the three points to lengths, adds a CurveSegment2 that
 * starts from the marker's fallbackValue, and stores the last resolved value back on the marker.
 */
package app.layout;

import app.codec2.CurveSegment2;
import app.codec2.PathBuilder;

public final class CubicSegment implements PropertyApplier, Cloneable {
    public Range2 control1;
    public Range2 control2;
    public Range2 endPoint;

    /**
     * parsed needs at least three elements; a null entry becomes a fresh Range2, so all three
     * fields are non-null after construction.
     */
    public CubicSegment(Range2[] parsed) {
        Range2 rangemodel1 = parsed[0];
        if (parsed[0] == null) {
            rangemodel1 = new Range2();
        }

        control1 = rangemodel1;
        Range2 rangemodel2 = parsed[1];
        if (parsed[1] == null) {
            rangemodel2 = new Range2();
        }

        control2 = rangemodel2;
        Range2 rangemodel3 = parsed[2];
        if (parsed[2] == null) {
            rangemodel3 = new Range2();
        }

        endPoint = rangemodel3;
    }

    @Override
    public final void applyTo(DocxWriter writer) {
        writer.startElement("a:cubicBezTo");
        writer.writePoint(control1);
        writer.writePoint(control2);
        writer.writePoint(endPoint);
        writer.endElement(false);
    }

    @Override
    public final PropertyApplier copy() {
        Object clonedObj;
        CubicSegment clone;
        try {
            // clone() copies fields shallowly, so each point is replaced by its own copy to keep
            // the clone from sharing Range2 objects with this segment.
            clonedObj = this.clone();
            clone = ((CubicSegment) clonedObj);
            if (control1 != null) {
                clone.control1 = control1.copy();
            }
            if (control2 != null) {
                clone.control2 = control2.copy();
            }
            if (endPoint != null) {
                clone.endPoint = endPoint.copy();
            }
            return ((PropertyApplier) clone);
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public final void applyRun(Marker2 marker, PathBuilder path) {
        long x1 = ((Shape4) marker).resolveLength(this.control1);
        long y1 = ((Shape4) marker).resolveLength(this.control2);
        long x2 = ((Shape4) marker).resolveLength(this.endPoint);

        path.addSegment(new CurveSegment2(((Shape4) marker).fallbackValue, x1, y1, x2));

        ((Shape4) marker).fallbackValue = x2;
    }
}
