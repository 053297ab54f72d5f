/*
 * Stores a Rop2ModeParam's rop2Mode in the context's polyFillMode field, which SaveState and
 * RestoreState carry through the state stack.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import app.geometry.model.Rop2ModeParam;
import emf.render.state.EmfRenderContext;

public class SetLeading extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        Rop2ModeParam op = (Rop2ModeParam)r;
        c.polyFillMode = op.rop2Mode;
    }
}
