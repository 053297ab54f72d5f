/*
 * Replaces the viewport extent's size with the record's extent, converted through toPoint, while
 * keeping the viewport's location, then recomputes the world transform.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.drawing3.IntRectangle;
import app.geometry.model.ExtentRecord2;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class TransformCtm extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        ExtentRecord2 er = (ExtentRecord2)r;
        IntRectangle rc = new IntRectangle(c.viewportExtent.getLocation().duplicate(), er.extent.toPoint().copy());
        rc.copyTo(c.viewportExtent);
        c.updateWorldTransform();
    }
}
