/*
 * Stores the range value of an ObjectRecord2 in the context's drawState, which SaveState snapshots
 * and RestoreState writes back.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.ObjectRecord2;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class SetTextKnockout extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        ObjectRecord2 v = (ObjectRecord2)r;
        c.drawState = v.range;
    }
}
