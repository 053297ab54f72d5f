package f.g.b.yf0.actions;

import emf.plus.records.RestoreStackRecord;
import svg.render.RenderContext;

/**
 * Restore-stack records are accepted here and leave the render context unchanged.
 */
public class TextHandler extends render.node.TextHandler {
    @Override
    public void apply(RestoreStackRecord action, RenderContext context) {
        // nothing to do for this record
    }
}
