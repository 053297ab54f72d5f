/*
 * Moves the viewport extent to the origin carried by an OriginRecord2 while keeping its current
 * size, then recomputes the world transform from the changed viewport.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.drawing3.IntRectangle;
import app.geometry.model.OriginRecord2;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class DoForm extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        OriginRecord2 or = (OriginRecord2)r;
        IntRectangle rc = new IntRectangle(or.origin.getValue().duplicate(), c.viewportExtent.getSize().copy());
        rc.copyTo(c.viewportExtent);
        c.updateWorldTransform();
    }
}
