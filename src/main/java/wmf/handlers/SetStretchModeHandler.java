package wmf.handlers;

import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefO;

/**
 * Converts the record's colour, duplicates it, and copies it into the existing st.penStyle object
 * instead of replacing that reference.
 */
public class SetStretchModeHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ((ResourceRefO)rec).color.toColor().duplicate().copyTo(st.penStyle);
    }
}
