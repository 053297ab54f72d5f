/*
 * Ignores the record, leaving the render context untouched for any record passed in.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class NoOp extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
    }
}
