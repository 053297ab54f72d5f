/*
 * Calls flattenDefault on the open background path, if there is one, and does nothing when no path
 * has been started.
 */
package render.layer;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class ResetLayerHandler extends OverlayCommand {
   @Override
   public void draw(RecordHeader recordHeader, EmfRenderContext c) {
      if (c.backgroundBrush != null) {
         c.backgroundBrush.flattenDefault();
      }
   }
}
