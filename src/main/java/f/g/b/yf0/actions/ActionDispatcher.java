/*
 * Handles a stack-index record by adding a new empty PathNode under the current surface and making
 * it the surface, so later drawing lands inside that group.
 */
package f.g.b.yf0.actions;

import render.node.StackHandler;
import app.render.path.GroupShape;
import app.render.path.PathNode;
import emf.plus.records.StackIndexRecord;
import svg.render.GraphicsState;
import svg.render.RenderContext;

public class ActionDispatcher extends StackHandler {

    @Override
    public void apply(StackIndexRecord action, GraphicsState state, RenderContext context) {
        GroupShape parent = (PathNode) context.getSurface();
        PathNode group = new PathNode();
        parent.addChild(group);
        context.graphicsFactory.setSurface(group);
    }


}
