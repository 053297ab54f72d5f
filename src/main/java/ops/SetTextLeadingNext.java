/*
 * Sets the context's mapModeValue from a SetMapModeRecord, then rebuilds the world transform so it
 * reflects the new mode.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import app.geometry.model.SetMapModeRecord;
import emf.render.state.EmfRenderContext;

public class SetTextLeadingNext extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        SetMapModeRecord mr = (SetMapModeRecord)r;
        c.mapModeValue = mr.mapMode;
        c.updateWorldTransform();
    }
}
