package app.render.state;

import app.drawing3.Graphics;
import app.wmf.model.BaseRecord;

/**
 * Base class for WMF record handlers.
 */
public abstract class RecordHandler {
    /**
     * Plays one record. Its effects go into graphics or renderState.
     */
    public abstract void handleRecord(BaseRecord recordType, Graphics graphics, WmfRenderState renderState);
}
