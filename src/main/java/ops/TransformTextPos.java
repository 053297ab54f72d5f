/*
 * Replaces the window extent's size with the record's extent, converted through toPoint, while
 * keeping the window's location, then recomputes the world transform.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.drawing3.IntRectangle;
import app.geometry.model.ExtentRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class TransformTextPos extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        ExtentRecord er = (ExtentRecord)r;
        IntRectangle rc = new IntRectangle(c.windowExtent.getLocation().duplicate(), er.extent.toPoint().copy());
        rc.copyTo(c.windowExtent);
        c.updateWorldTransform();
    }
}
