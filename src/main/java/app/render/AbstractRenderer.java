/*
 * Base renderer whose sampleContour does nothing but pass the contour, point and box to
 * initContour, with no stroking step.
 */
package app.render;

import app.drawing3.FloatPoint;
import f.g.b.yf0.path.CornerBox;
import app.path.curve.ContourState;
import app.path.curve.PathRenderer;

public abstract class AbstractRenderer extends BaseRenderer
{
  public AbstractRenderer(PathRenderer p)
  {
    super(p);
  }

  @Override
  public void sampleContour(ContourState contour, FloatPoint point, CornerBox box)
  {
    initContour(contour, point, box);
  }
}
