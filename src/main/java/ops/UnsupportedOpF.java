/*
 * Casts the record to ImageRecord3, so a record of another type fails with ClassCastException,
 * then throws NotImplementedException for every ImageRecord3.
 */
package ops;

import com.aspose.slides.exceptions.NotImplementedException;
import app.events.dispatch.OverlayCommand;
import app.geometry.model.ImageRecord3;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class UnsupportedOpF extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        ImageRecord3 img = (ImageRecord3)r;

        throw new NotImplementedException();
    }
}
