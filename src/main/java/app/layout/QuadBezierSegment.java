/*
 * Holds the control and end points of a quadratic Bezier step, writes it as an a:quadBezTo element
 * and adds it to a path being built. The start point is not stored. applyRun takes it from the
 * shape's running fallbackValue and then moves that value to the end.
 */
package app.layout;

import app.codec2.CurveSegment2;
import app.codec2.PathBuilder;

/// <summary>
/// Quadratic Bezier path segment.
/// </summary>
public final class QuadBezierSegment implements PropertyApplier, Cloneable {
   public Range2 control;
   public Range2 end;

   public QuadBezierSegment(Range2[] points) {
      // The array needs at least two slots. A null slot becomes a new Range2, so neither point is
      // null after construction.
      this.control = points[0] != null ? points[0] : new Range2();
      this.end = points[1] != null ? points[1] : new Range2();
   }

   @Override
   public final void applyTo(DocxWriter writer) {
      writer.startElement("a:quadBezTo");
      writer.writePoint(this.control);
      writer.writePoint(this.end);
      writer.endElement(false);
   }

   @Override
   public final PropertyApplier copy() {
      QuadBezierSegment copy;
      try {
         copy = (QuadBezierSegment)this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      // Both points are copied after cloning so the copy does not share them with this segment.
      if (this.control != null) {
         copy.control = this.control.copy();
      }

      if (this.end != null) {
         copy.end = this.end.copy();
      }

      return copy;
   }

   @Override
   public final void applyRun(Marker2 marker, PathBuilder builder) {
      // The marker must be a Shape4, or the cast throws.
      Shape4 shape = (Shape4)marker;
      long controlValue = shape.resolveLength(this.control);
      long endValue = shape.resolveLength(this.end);
      builder.addSegment(new CurveSegment2(shape.fallbackValue, controlValue, endValue));
      shape.fallbackValue = endValue;
   }
}
