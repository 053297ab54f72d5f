/*
 * A path command holding one Range2 point. applyRun moves a Shape4 path state's current position
 * to that point, applyTo writes it as an a:moveTo element, and copy returns a clone with its own
 * copy of the point.
 */
package app.layout;

import app.codec2.PathBuilder;

public final class MoveToOp implements PropertyApplier, Cloneable {
    public MoveToOp() {
        super();
    }

    @Override
    public final void applyRun(Marker2 marker, PathBuilder builder) {
        // The cast below throws ClassCastException when marker is not a Shape4.
        Range2 point = this.point;
        // The path state is a Shape4 whose fallbackValue holds the current position, as the
        // line and curve commands read it.
        Shape4 renderer = (Shape4) marker;
        renderer.fallbackValue = renderer.resolveLength(point);
    }

    @Override
    public final void applyTo(DocxWriter writer) {
        writer.writeStartElement("a:moveTo");
        writer.writePoint(this.point);
        writer.writeEndElement(false);
    }

    @Override
    public final PropertyApplier copy() {
        try {
            // clone copies the point reference, so the point is replaced with a copy to keep the
            // two commands independent; a null point stays null.
            Object object = this.clone();
            MoveToOp result = (MoveToOp) object;
            if (this.point != null) {
                result.point = this.point.copy();
            }

            return result;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new IllegalStateException(cloneNotSupportedException);
        }
    }

    public Range2 point;
}
