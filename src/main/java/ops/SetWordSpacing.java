/*
 * Stores a BackgroundModeRecord's mode in the context's clipHandle field, overwriting it until a
 * later record or restore changes it.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.BackgroundModeRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class SetWordSpacing extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        BackgroundModeRecord bmr = (BackgroundModeRecord)r;
        c.clipHandle = bmr.mode;
    }
}
