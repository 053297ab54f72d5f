/*
 * Stores a LayoutRecord's layoutMode in the context's bitmapHandle field; no transform update
 * follows, unlike the extent and map-mode handlers.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.LayoutRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class SetTextHScale extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        LayoutRecord al = (LayoutRecord)r;
        c.bitmapHandle = al.layoutMode;
    }
}
