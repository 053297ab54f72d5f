/*
 * Stores a StateObject's mode in the context's textHandle field, the first value SaveState
 * captures and RestoreState writes back.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import app.geometry.model.StateObject;
import emf.render.state.EmfRenderContext;

public class SetTextMatrixOp extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        StateObject ss = (StateObject)r;
        c.textHandle = ss.mode;
    }
}
