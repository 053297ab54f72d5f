/*
 * Sets the context's mapMode from a StretchModeParam's stretchMode; unlike the mapModeValue
 * handler, no world transform rebuild follows.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import app.geometry.model.StretchModeParam;
import emf.render.state.EmfRenderContext;

public class SetFontRef extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        StretchModeParam f = (StretchModeParam)r;
        c.mapMode = f.stretchMode;
    }
}
