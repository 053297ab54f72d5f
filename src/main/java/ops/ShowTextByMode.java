package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.OffsetRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class ShowTextByMode extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        OffsetRecord s = (OffsetRecord)r;
        // With a background active, the offset goes to bufferPath and the background path starts a
        // new figure. Otherwise pathBuffer receives it.
        if (c.hasBackground())
        {
            s.offset.getValue().duplicate().copyTo(c.bufferPath);
            c.backgroundBrush.startFigure();
        }
        else
        {
            s.offset.getValue().duplicate().copyTo(c.pathBuffer);
        }
    }
}
