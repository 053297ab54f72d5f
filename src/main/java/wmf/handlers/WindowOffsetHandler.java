/*
 * Replaces the width and height of the state's windowRect with the record's pair, using second as
 * width and first as height, and keeps its x and y.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordP;

public class WindowOffsetHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        ShortPairRecordP r = (ShortPairRecordP) rec;
        IntRectangle rect = s.windowRect.duplicate();
        rect.width = r.second;
        rect.height = r.first;
        rect.duplicate().copyTo(s.windowRect);
        // The transform is recomputed after the change so that later records are mapped through
        // the new window size.
        s.updateTransform();
    }
}
