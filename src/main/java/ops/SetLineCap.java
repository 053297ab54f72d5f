/*
 * Converts a ColorObject's color with toColor and copies it into the context's defaultFillColor
 * object rather than replacing the reference.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.ColorObject;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class SetLineCap extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        ColorObject ir = (ColorObject)r;
        ir.color.toColor().copyTo(c.defaultFillColor);
    }
}
