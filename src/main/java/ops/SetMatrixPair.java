/*
 * Copies a RegionObject's size into the context crosswise: its height goes to penWidthUnits and
 * its width goes to penColorIndex.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import app.geometry.model.RegionObject;
import emf.render.state.EmfRenderContext;

public class SetMatrixPair extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        RegionObject ir = (RegionObject)r;
        c.penWidthUnits = ir.height;
        c.penColorIndex = ir.width;
    }
}
