/*
 * Logs a warning, then stores the record's value in state.textAlignment.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.logging.DebugLog;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedIntShort;

public class SetLayoutHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        TaggedIntShort record = (TaggedIntShort) record0;
        // The warning is written for every record handled, not just once.
        DebugLog.warn("warning: WmfSetLayout currently not used");
        state.textAlignment = record.value;
    }
}
