/*
 * Handles a restore-state record by first moving the context's current clip surface up the
 * PathNode tree and then running the inherited RestoreState logic. The record's savedDc sets how
 * many levels to climb. Each level steps from the current node, or from its parent when the
 * current node has a fill, to that node's parent. The surface is stored back on the context before
 * the base restore runs.
 */
package pdf.ops.clip;

import com.aspose.slides.exceptions.NotImplementedException;

import app.geometry.model.RecordHeader;
import app.geometry.model.SaveDcRecord;
import app.render.path.PathNode;
import emf.render.state.EmfRenderContext;
import ops.RestoreState;

/**
 * Walks the clip surfaces back by the number of restored levels,
 * then restores the rest of the saved state.
 */
public class ClipStateRestorer extends RestoreState {

    @Override
    public void draw(RecordHeader header, EmfRenderContext context) {
        SaveDcRecord saveDcRecord = ((SaveDcRecord) header);
        PathNode currentSurface = (PathNode) context.getSurface();

        // Determine the number of levels to restore
        int levelsToRestore;
        // A non-negative savedDc is a target depth, so the level count is stack size minus
        // savedDc: size 5 and savedDc 2 give 3. If savedDc is larger than the size, the count is
        // negative and the loop does nothing.
        if (saveDcRecord.savedDc >= 0) {
            levelsToRestore = context.pathStack.size - saveDcRecord.savedDc;
        } else {
            // A negative savedDc is a relative count capped at the stack size: -2 with size 5
            // gives 2, and -7 with size 5 gives 5.
            int absoluteValue = -saveDcRecord.savedDc;
            int availableLevels = context.pathStack.size;
            levelsToRestore = absoluteValue > availableLevels ? availableLevels : absoluteValue;
        }

        // Each pass first skips past a filled surface to its parent. If that node is filled as
        // well, the walk stops with NotImplementedException.
        for (int i = levelsToRestore; i > 0; i--) {
            PathNode node = (currentSurface.fill != null
                ? (PathNode) currentSurface.parent
                : currentSurface);
            if (node.fill != null) {
                throw new NotImplementedException(
                    "There is a problem with excess definition of Clip ApsCanvas. The state's ApsCanvas is missed!");
            }
            // At the root the walk ends early, and the surface stays where the previous pass left
            // it.
            if (node.parent == null) {
                break;
            }
            currentSurface = (PathNode) node.parent;
        }

        context.setSurface(currentSurface);

        // The base restore runs only after the clip surface has been moved.
        super.draw(header, context);
    }
}
