/*
 * Base for renderers that draw a custom line cap at each end of a rendered path through
 * drawSegment, placing it with a rotation-and-scale mapping around a base point. beforeRender
 * draws the end cap along the margin offset; afterRender draws the start cap along the negated
 * offset.
 */
package app.transform;

import app.events.RenderListener;
import f.g.b.yf0.geom.Bezier;
import app.graphics.brush.CompoundPath;
import f.g.b.yf0.path.MarginData;
import app.render.stroke.DashPattern;
import app.render.stroke.PathSink;

public abstract class BaseLayerRenderer implements RenderListener{
  public final DashPattern dashPattern;

  public BaseLayerRenderer(DashPattern dashPattern) {
    this.dashPattern = dashPattern;
  }

  /**
   * With combineY this forms the map (baseX + c*x - d*y, baseY + d*x + c*y); c = 0, d = 1 sends
   * (1, 0) to (baseX, baseY + 1), a quarter turn.
   */
  public float combineX(float baseX, float c, float d, float x, float y) {
    return baseX + c * x - d * y;
  }

  public float combineY(float baseY, float c, float d, float x, float y) {
    return baseY + d * x + c * y;
  }
  
  public abstract void drawSegment(PathSink sink, CompoundPath path, float baseX, float baseY, float dx, float dy);
  
  @Override
  public void beforeRender(PathSink sink, MarginData margin, Bezier.RenderListener bezier) {
    CompoundPath customEndCap = dashPattern.lineFormat.getCustomEndCap();
    drawSegment(sink, customEndCap, margin.origin.getX(), margin.origin.getY(), margin.bounds.offsetX, margin.bounds.offsetY);
  }

  @Override
  public void afterRender(PathSink sink, MarginData margin, Bezier.RenderListener bezier) {
    CompoundPath customStartCap = dashPattern.lineFormat.getCustomStartCap();
    drawSegment(sink, customStartCap, margin.origin.getX(), margin.origin.getY(), -margin.bounds.offsetX, -margin.bounds.offsetY);
  }
}
