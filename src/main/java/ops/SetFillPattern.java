/*
 * Converts a SetTextColorRecord's color with toColor and copies it into the context's existing
 * defaultTextColor object, which SaveState and RestoreState preserve.
 */
package ops;

import app.events.dispatch.OverlayCommand;
import app.geometry.model.RecordHeader;
import app.geometry.model.SetTextColorRecord;
import emf.render.state.EmfRenderContext;

public class SetFillPattern extends OverlayCommand
{
    @Override
    public void draw(RecordHeader r, EmfRenderContext c)
    {
        SetTextColorRecord st = (SetTextColorRecord)r;
        st.color.toColor().copyTo(c.defaultTextColor);
    }
}
