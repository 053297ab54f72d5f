package render.layer;

import app.events.dispatch.SingleActionCommand;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class ResetLayerHandler extends SingleActionCommand {
   @Override
   public void draw(RecordHeader recordHeader, EmfRenderContext c) {
      if (c.backgroundBrush != null) {
         c.backgroundBrush.flattenDefault();
      }
   }
}
