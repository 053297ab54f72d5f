/*
 * Stores a PolygonFillModeRecord's fillMode in the context's brushHandle field, overwriting it
 * directly with no check on the value.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.PolygonFillModeRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class SetHorizScale extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        PolygonFillModeRecord pr = (PolygonFillModeRecord)r;
        c.brushHandle = pr.fillMode;
    }
}
