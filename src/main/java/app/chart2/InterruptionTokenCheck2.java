/*
 * Checks that the presentation context reached through the held ShapeLoader has a sink: run throws
 * NullPointerException when the sink is null, and getText puts the sink's identity hash before a
 * fixed label.
 */
package app.chart2;

import app.engine.core.internal.document.Task;

public class InterruptionTokenCheck2 extends Task {
   public final ShapeLoader shapeHolder;

   public InterruptionTokenCheck2(ShapeLoader holder) {
      this.shapeHolder = holder;
   }

   @Override
   public String getText() {
      return System.identityHashCode(this.shapeHolder.presentation.context.sink) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
   }

   @Override
   public void run() {
      if (this.shapeHolder.presentation.context.sink == null) {
         throw new NullPointerException();
      }
   }
}
