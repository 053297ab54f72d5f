package render.layer;

import app.drawing3.IntPoint;
import app.events.dispatch.SingleActionCommand;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class PromoteLayerHandler extends SingleActionCommand {
   @Override
   public void draw(RecordHeader recordHeader, EmfRenderContext c) {
      if (c.backgroundBrush != null) {
         c.backgroundPen = c.backgroundBrush;
         c.backgroundBrush = null;
         IntPoint.empty.duplicate().copyTo(c.bufferPath);
      }
   }
}
