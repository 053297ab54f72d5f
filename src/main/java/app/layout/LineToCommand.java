/*
 * A line-to path command that writes itself as an a:lnTo element and, when run, draws a line from
 * the renderer's last resolved value to this segment's resolved length; copy also clones the
 * segment.
 */
package app.layout;

import app.codec2.PathBuilder;

public final class LineToCommand
   implements PropertyApplier, Cloneable {

   public Range2 segment;

   @Override
   public final void applyTo(DocxWriter writer) {
      writer.writeStartElement("a:lnTo");
      writer.writePoint(this.segment);
      writer.writeEndElement(false);
   }

   @Override
   public final PropertyApplier copy() {
      LineToCommand clone;
      try {
         clone = (LineToCommand)this.clone();
      } catch (CloneNotSupportedException ex) {
         throw new IllegalStateException(ex);
      }
      if (this.segment != null) {
         clone.segment = this.segment.copy();
      }
      return clone;
   }

   public LineToCommand() {
   }

   public LineToCommand(Range2 segment) {
      this.segment = segment;
   }

   /**
    * renderArgs must be a Shape4; fallbackValue is replaced by the resolved value so the next
    * command starts where this one ended.
    */
   @Override
   public final void applyRun(Marker2 renderArgs, PathBuilder pathGeometry) {
      Range2 pt = this.segment;
      Shape4 ca = (Shape4)renderArgs;
      long u = ca.resolveLength(pt);
      pathGeometry.lineTo(ca.fallbackValue, u);
      ca.fallbackValue = u;
   }
}
