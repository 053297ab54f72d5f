/*
 * Moves the open background path into backgroundPen and clears backgroundBrush so that a later
 * create can start a new path. It then resets bufferPath from a duplicate of IntPoint.empty.
 */
package render.layer;

import app.drawing3.IntPoint;
import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class PromoteLayerHandler extends OverlayCommand {
   @Override
   public void draw(RecordHeader recordHeader, EmfRenderContext c) {
      if (c.backgroundBrush != null) {
         c.backgroundPen = c.backgroundBrush;
         c.backgroundBrush = null;
         IntPoint.empty.duplicate().copyTo(c.bufferPath);
      }
   }
}
