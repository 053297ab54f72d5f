/*
 * Handles a save-stack record by restoring graphics state and then leaving the current group.
 */
package f.g.b.yf0.actions;

import render.node.RuleHandler;
import app.render.path.PathNode;
import emf.plus.records.SaveStackRecord;
import svg.render.RenderContext;

public class CursorHandler extends RuleHandler {
    @Override
    public void apply(SaveStackRecord action, RenderContext context) {
        // The saved state is looked up by the record's stack index.
        context.restoreState((int) action.stackIndex, null);
        // Both casts require the current surface and its parent to be PathNode instances.
        PathNode parent = (PathNode) ((PathNode) context.getSurface()).parent;
        context.graphicsFactory.setSurface(parent);
    }
}
