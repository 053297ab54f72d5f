/*
 * Drops the current background path by setting the context's backgroundBrush to null.
 */
package render.layer;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class ClearLayerHandler extends OverlayCommand {
    @Override
    public void draw(RecordHeader recordHeader, EmfRenderContext c) {
        c.backgroundBrush = null;
    }
}
