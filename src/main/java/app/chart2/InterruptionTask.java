/*
 * A task that throws NullPointerException when the owner's slide cache has no sink and otherwise
 * does nothing. Its text is the sink's identity hash followed by a fixed label.
 */
package app.chart2;

import app.engine.core.internal.document.Task;

public class InterruptionTask extends Task {
   public final PresentationLoader owner;

   public InterruptionTask(PresentationLoader owner) {
      this.owner = owner;
   }

   @Override
   public String getText() {
      return System.identityHashCode(this.owner.slideCache.sink) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
   }

   @Override
   public void run() {
      if (this.owner.slideCache.sink == null) {
         throw new NullPointerException();
      }
   }
}
