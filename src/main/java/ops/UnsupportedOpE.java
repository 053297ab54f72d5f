/*
 * Throws NotImplementedException for any record passed to draw, leaving the render context
 * unchanged; the exception reaches the caller.
 */
package ops;

import com.aspose.slides.exceptions.NotImplementedException;
import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class UnsupportedOpE extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        throw new NotImplementedException();
    }
}
