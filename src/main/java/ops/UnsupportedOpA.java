/*
 * Casts the record to CreateRecord and reads its brush, then throws NotImplementedException, so
 * every such record fails and the exception reaches the caller.
 */
package ops;

import com.aspose.slides.exceptions.NotImplementedException;
import app.imaging.core.metafile.objects.Bitmap2;
import app.events.dispatch.OverlayCommand;
import app.geometry.model.CreateRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class UnsupportedOpA extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        CreateRecord cr = (CreateRecord)r;
        Bitmap2 smt = cr.brush;
        throw new NotImplementedException();
    }
}
