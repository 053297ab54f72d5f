/*
 * Renders a mask region as geometry. The region is split into rectangles under the context's
 * current transform, and each rectangle becomes a GeometryPath child of one PathGroup. That group
 * is attached under the current surface with the current pen, while applyMask returns false.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.MaskCommand;
import app.drawing3.RectangleF;
import app.drawing3.Brush;
import app.drawing3.Transformable;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.AffineMatrix;
import emf.render.state.EmfRenderContext;
import app.render.path.GeometryPath;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class PathListHandler extends MaskCommand {
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void maskBody(Transformable rc, Brush region, EmfRenderContext pctx) {
    PathGroup shape = new PathGroup();
    AffineMatrix transform = pctx.buildTransform();
    // The rectangles are computed with the transform already applied. An empty array gives an
    // empty PathGroup that is still attached.
    RectangleF[] rects = region.rectanglesFor(transform);
    for (int i = 0; i < rects.length; i++) {
      // Each child gets a copy of its rectangle rather than the array element itself.
      GeometryPath subShape = GeometryPath.ofRectangle(rects[i].copy());
      shape.addChild(subShape);
    }
    // The cast throws ClassCastException unless the surface is a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }

  @Override
  public boolean applyMask(Brush region, EmfRenderContext pctx) {
    // Returns false for every region without inspecting it or the context.
    return false;
  }


}
