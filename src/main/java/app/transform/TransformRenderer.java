/*
 * Draws a cap by filling it. drawSegment maps the segment's fill path through a TransformingSink
 * straight into the given sink, scaling the direction offsets by the factor PathStrokeScaler
 * computes for the segment.
 */
package app.transform;

import app.graphics.brush.AffineMatrix;
import app.graphics.brush.CompoundPath;
import app.graphics.brush.GraphicsPath;
import app.render.stroke.DashPattern;
import app.render.stroke.PathSink;
import app.stroke.scale.PathStrokeScaler;
import app.util.refs.ArrayUtil;

public class TransformRenderer extends BaseLayerRenderer {
  public final PathStrokeScaler transformer;
  public TransformRenderer(AffineMatrix transform, DashPattern dashPattern) {
    super(dashPattern);
    transformer = new PathStrokeScaler(transform, dashPattern);
  }
  @Override
  public void drawSegment(PathSink sink, 
      final CompoundPath segment, 
      float baseX, 
      float baseY,
      float dx,
      float dy) {
    float computeGuideScale = transformer.computeScale(segment);
    GraphicsPath segmentPath = segment.fillPath;
    // From here on, the local transformer shadows the field of the same name.
    TransformingSink transformer = new TransformingSink(this,
        sink, baseX, computeGuideScale * dx, computeGuideScale * dy, baseY);
    ArrayUtil.replayPath(segmentPath.getNative(), transformer);
  }
}
