/*
 * Starts a new GraphicsPath in backgroundBrush only when none is open, and copies a duplicate of
 * pathBuffer into bufferPath; an open path is left unchanged.
 */
package render.layer;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;

public class CreateLayerHandler extends OverlayCommand {
   @Override
   public void draw(RecordHeader recordHeader, EmfRenderContext c) {
      if (c.backgroundBrush == null) {
         c.backgroundBrush = new GraphicsPath(0);
         c.pathBuffer.duplicate().copyTo(c.bufferPath);
      }
   }
}
