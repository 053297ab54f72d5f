package f.g.b.yf0.actions;

import app.office.drawing.metafile.handlers.BaseTextHandler;
import emf.plus.records.RestoreStackRecord;
import svg.render.RenderContext;

/**
 * Restore-stack records are accepted here and leave the render context unchanged.
 */
public class TextHandler extends BaseTextHandler {
    @Override
    public void apply(RestoreStackRecord action, RenderContext context) {
        // nothing to do for this record
    }
}
