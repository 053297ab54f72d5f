package f.g.b.yf0.stroke;

import f.g.b.yf0.path.CornerBox;
import app.path.curve.ContourState;
import app.path.curve.PathRenderer;
import app.drawing3.FloatPoint;

/**
 * Implementations write join and corner points into target; NoOpStroker writes nothing.
 */
public interface Stroker {

  /**
   * Adds the join points of the stroke sides to the target contour.
   *
   * @param ctx - the current state of the context
   * @param target - contour that receives the points
   * @param end - next segment vector
   * @param box - offset box of the join
   * @param leftSide - whether border is left;
   */
  void stroke(PathRenderer ctx, ContourState target, FloatPoint end, CornerBox box, boolean leftSide);
}
