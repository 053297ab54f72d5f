package app.chart2;

import app.media.chunks.TypedHandler;

public class BindingHandler extends TypedHandler {
   public final Binder parentBinding;

   public BindingHandler(Binder binding) {
      this.parentBinding = binding;
   }

   @Override
   public void handle(Object value) {
      PaintFormat format = (PaintFormat)value;
      Lazy binding = (Lazy)this.parentBinding;
      binding.getOuter().paintState = new LineFormat2(binding.captured);
      this.parentBinding.getOuter().paintState.mergeFrom(format);
   }
}
