/*
 * Stores a TextAlignmentObject's alignmentMode in the context's strokeHandle; SaveState snapshots
 * that field and RestoreState writes it back.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import app.geometry.model.TextAlignmentObject;
import emf.render.state.EmfRenderContext;

public class SetDashArray extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        TextAlignmentObject sd = (TextAlignmentObject)r;
        c.strokeHandle = sd.alignmentMode;
    }
}
