/*
 * Draws a cap by stroking its outline rather than filling it. drawSegment builds a pen from the
 * line brush, undoes any shrinking scale of the line transform, and takes joins and caps from the
 * segment. It maps the segment's stroke path into a recorder with the base-point mapping. It then
 * strokes that recorded outline through PathStroker using the stored clip state, and replays every
 * resulting stroke part into the given sink.
 */
package app.transform;

import app.drawing3.Pen;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.CompoundPath;
import app.graphics.brush.GraphicsPath;
import app.model.ItemSlots;
import app.render.stroke.DashPattern;
import app.render.stroke.PathRecorder;
import app.render.stroke.PathSink;
import app.render.stroke.PathStroker;
import app.render.stroke.RenderState;
import app.stroke.scale.PathStrokeScaler;
import app.util.refs.ArrayUtil;

public class FilterRenderer extends BaseLayerRenderer {
  public final RenderState clipState;
  public final PathStrokeScaler strokeHelper;

  public FilterRenderer(RenderState clipState) {
    super(clipState.dashPattern);
    // drawSegment overwrites fields of this stored state on every call, so this renderer holds its
    // own RenderState object rather than the caller's.
    this.clipState = new RenderState(clipState);
    strokeHelper = new PathStrokeScaler(clipState.transform, clipState.dashPattern);
  }

  @Override
  public void drawSegment(PathSink sink, 
      final CompoundPath segment, 
      float baseX, 
      float baseY,
      float dx,
      float dy) {
    Pen outnerPen = new Pen(dashPattern.lineFormat.getBrush(), 1);
    AffineMatrix af = dashPattern.lineFormat.getTransform();
    float scx = (float) Math.abs(af.transform.m11);
    float scy = (float) Math.abs(af.transform.m22);
    float shx = (float) Math.abs(af.transform.m12);
    float shy = (float) Math.abs(af.transform.m21);
    // scale factors below 1 are inverted so the pen never shrinks
    AffineMatrix compensated = new AffineMatrix(scx < 1 ? 1f / scx : scx,
        0,
        0,
        scy < 1 ? 1f / scy : scy,
        0, 0
        );
    outnerPen.multiplyTransform(compensated);
    // Width is set from the original width only when neither axis scale was inverted above;
    // otherwise the pen keeps width 1 under the compensating transform.
    if(scx >= 1 && scy >= 1){
      float width = dashPattern.originalWidth * segment.scale;
      outnerPen.checkMutable();
      outnerPen.width = width;
    }            
    outnerPen.setLineJoin(segment.kind);
    int[] left = new int[1], right = new int[1];
    segment.getOrigin(left, right);
    outnerPen.setStartCap(left[0]);
    outnerPen.setEndCap(right[0]);         
    // Too-thin strokes are dropped: width 1 against minimumWidth 3 gives 2 < 3, so nothing is
    // drawn.
    if(outnerPen.width * 2 < dashPattern.minimumWidth){
      return;
    }
    float computeGuideScale = strokeHelper.computeScale(segment);
    PathRecorder outline = new PathRecorder();
    TransformingPathSink transformer = new TransformingPathSink(this,
        outline, baseX, computeGuideScale * dx, computeGuideScale * dy, baseY);
    GraphicsPath segmentPath = segment.strokePath;
    ArrayUtil.replayPath(segmentPath.getNative(), transformer);
    // first render into this context
    RenderState copyState = this.clipState;
    // copyState is the same object as clipState, so these writes persist across calls; the next
    // line reads minimumWidth from the previous dash pattern before replacing it.
    copyState.path = GraphicsPath.fromNative(outline.path);
    copyState.dashPattern = new DashPattern(outnerPen, copyState.dashPattern.minimumWidth);
    copyState.transform = AffineMatrix.IDENTITY.copy();
    copyState.filled = false;
    PathStroker renderInto = new PathStroker(copyState);
    // then pipe strokes to the original destination
    for(ItemSlots t : renderInto.strokes.items){
      ArrayUtil.replayPath(t.first, sink);
      ArrayUtil.replayPath(t.second, sink);
      ArrayUtil.replayPath(t.third, sink);
    }
  }
}
