/*
 * Duplicates the origin value of an OriginRecord and copies it into the context's objectTable
 * field, leaving the record's own origin unchanged.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.OriginRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class SetStrokeColorSpace extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        OriginRecord or = (OriginRecord)r;
        or.origin.getValue().duplicate().copyTo(c.objectTable);
    }
}
