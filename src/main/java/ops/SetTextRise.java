/*
 * Copies an IcmModeRecord's icmMode into the context's icmMode field; the value lasts until
 * another record or a state restore replaces it.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.IcmModeRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class SetTextRise extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        IcmModeRecord im = (IcmModeRecord)r;
        c.icmMode = im.icmMode;
    }
}
