/*
 * Renders a ShapeStrokeObject's pen through renderText with its flags and rect. Output goes into a
 * new PathNode instead of the current GroupShape surface.
 */
package app.shape;

import app.geometry.model.RecordHeader;
import app.geometry.model.ShapeStrokeObject;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathNode;

public class GroupWalker extends TextRenderer {

  @Override
  public void drawSurface(RecordHeader obj, EmfRenderContext pctx) {
    ShapeStrokeObject record = (ShapeStrokeObject)obj;
    // Kept so it can be put back after the swap. The cast requires the current surface to be a
    // GroupShape.
    GroupShape holder = (GroupShape)pctx.getSurface();
    // render into a temporary surface, then restore the original one
    PathNode shape = new PathNode();
    pctx.setSurface(shape);
    this.renderText(record.flags, record.rect, record.pen, pctx);
    // There is no try/finally, so if renderText throws, the PathNode stays as the surface.
    pctx.setSurface(holder);
  }

}
