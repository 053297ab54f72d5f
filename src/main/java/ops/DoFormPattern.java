/*
 * Moves the window extent to the origin in a WindowOriginRecord while keeping the window's current
 * size, then rebuilds the world transform so later drawing uses the new window position.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.geometry.model.RecordHeader;
import app.geometry.model.WindowOriginRecord;
import emf.render.state.EmfRenderContext;

public class DoFormPattern extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        WindowOriginRecord or = (WindowOriginRecord)r;
        IntPoint location = or.origin.getValue().duplicate();
        IntRectangle rc = new IntRectangle(location.duplicate(), c.windowExtent.getSize().copy());
        rc.copyTo(c.windowExtent);
        c.updateWorldTransform();
    }
}
