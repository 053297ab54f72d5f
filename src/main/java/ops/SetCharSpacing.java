/*
 * Copies the brush field of an ImageRecord into the context's stockObject, replacing whatever
 * value an earlier record stored there.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.ImageRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class SetCharSpacing extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        ImageRecord ir = (ImageRecord)r;
        c.stockObject = ir.brush;
    }
}
