/*
 * Handles a paint format value by giving the shape a fresh LineFormat2 and merging that format
 * into it.
 */
package app.chart2;

import app.media.chunks.TypedHandler;

public class BindingHandler extends TypedHandler {
   /** The shape whose line format the handler replaces. */
   public final Shape parentBinding;

   public BindingHandler(Shape binding) {
      this.parentBinding = binding;
   }

   @Override
   public void handle(Object value) {
      PaintFormat format = (PaintFormat)value;
      Shape binding = this.parentBinding;
      // The new LineFormat2 replaces the shape's handle before the merge, so only the incoming
      // format's settings are merged in.
      binding.handle = new LineFormat2(binding);
      this.parentBinding.handle.mergeFrom(format);
   }
}
