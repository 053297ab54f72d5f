/*
 * Implements stroke as an empty method, so the target contour and the renderer state stay
 * unchanged.
 */
package f.g.b.yf0.stroke;

import f.g.b.yf0.path.CornerBox;
import app.path.curve.ContourState;
import app.path.curve.PathRenderer;
import app.drawing3.FloatPoint;

/**
 * Stroke builder that adds no points.
 */
public class NoOpStroker implements Stroker {
  @Override
  public void stroke(PathRenderer ctx, ContourState target, FloatPoint end, CornerBox box, boolean leftSide) {}
}
