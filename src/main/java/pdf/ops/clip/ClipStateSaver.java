package pdf.ops.clip;

import app.geometry.model.RecordHeader;
import app.render.path.PathNode;
import emf.render.state.EmfRenderContext;
import ops.SaveState;

/**
 * Saves the state, then starts a new clip surface under the current one.
 */
public class ClipStateSaver extends SaveState {
    @Override
    public void draw(RecordHeader header, EmfRenderContext context) {
        // The base save runs before the child surface exists.
        super.draw(header, context);

        PathNode surface = (PathNode) context.getSurface();

        // Start new path
        PathNode newPath = new PathNode();
        // The new node becomes the current surface, so later drawing lands inside it until a
        // restore walks back up.
        surface.addChild(newPath);
        context.setSurface(newPath);
    }
}
