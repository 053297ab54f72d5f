package app.layout;

import app.codec2.PathBuilder;

/**
 * Path command that moves the current position to point without drawing.
 */
public final class MoveToOp implements PropertyApplier, Cloneable {
    public MoveToOp() {
        super();
    }

    @Override
    public final void applyRun(Marker2 marker, PathBuilder builder) {
        Range2 point = this.point;
        Renderer renderer = (Renderer) marker;
        renderer.currentPosition = renderer.resolveLength(point);
    }

    @Override
    public final void applyTo(DocxWriter writer) {
        // Writes point as the content of an a:moveTo element.
        writer.writeStartElement("a:moveTo");
        writer.writePoint(this.point);
        writer.writeEndElement(false);
    }

    @Override
    public final PropertyApplier copy() {
        try {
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
