/*
 * Stores an ExtRecord's handle in the context's regionHandle field directly, without looking it up
 * in the handle table.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.ExtRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class SetTextLeading extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        ExtRecord er = (ExtRecord)r;
        c.regionHandle = er.handle;
    }
}
