package app.events.dispatch;

import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;
import emf.render.state.OpHandler;

/**
 * Player of a record that only changes the rendering state: running it hands the record to draw.
 */
public abstract class OverlayCommand extends OpHandler {
    public abstract void draw(RecordHeader record, EmfRenderContext context);

    @Override
    public void run(RecordHeader record, EmfRenderContext context) {
        draw(record, context);
    }
}
