/*
 * Checks that a slide's context has a sink: run throws NullPointerException when the slide
 * context's sink is null, and getText puts the sink's identity hash before a fixed label.
 */
package app.chart2;

import app.engine.core.internal.document.Task;

public final class InterruptionTokenGuard extends Task {
   public final Slide slide;

   public InterruptionTokenGuard(Slide slide) {
      this.slide = slide;
   }

   @Override
   public String getText() {
      return System.identityHashCode(this.slide.context.sink) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
   }

   @Override
   public void run() {
      if (this.slide.context.sink == null) {
         throw new NullPointerException();
      }
   }
}
