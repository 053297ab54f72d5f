/*
 * Copies the record's miterLimit into the context's miterLimit field, which is saved and restored
 * with the rest of the drawing state.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.MiterLimitRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class SetFontSize extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        MiterLimitRecord mr = (MiterLimitRecord)r;
        c.miterLimit = mr.miterLimit;
    }
}
