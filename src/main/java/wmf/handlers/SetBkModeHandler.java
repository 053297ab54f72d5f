package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRef;

/**
 * Registers the record's bitmap with the render state through addObject, the same call
 * SetTextColorHandler makes for a font.
 */
public class SetBkModeHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        st.addObject(((ResourceRef)rec).bitmap);
    }
}
