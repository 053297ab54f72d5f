package f.g.b.yf0.stroke;

import app.path.curve.CurveMath;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Bezier;

/**
 * Offset-path builder common implementation.
 */
public abstract class AbstractStroker implements Stroker {
  /**
   * Computes the join point of the two offset lines through point C1:
   * one moved by T1 along direction C2, the other moved by T2 along direction C3.
   *
   * @return compute point coordinates
   */
  public FloatPoint computeJoinPoint(float ptC1X, float ptC1Y, float ptC2X, float ptC2Y,
                                     float ptC3X, float ptC3Y,
                                     float ptT1X, float ptT1Y, float ptT2X, float ptT2Y)
  {
    /* Compute offset join point as intersection point of moved points */
    final float[] out = new float[2];
    // Line one passes C1+T1 and runs back along C2; line two passes C1+T2 and runs along C3. With
    // C1=(0,0), C2=(1,0), T1=(0,1), C3=(0,1), T2=(1,0) the join is (1,1).
    CurveMath.intersectLines(
        ptC1X - ptC2X + ptT1X, ptC1Y - ptC2Y + ptT1Y,
          ptC1X + ptT1X,   ptC1Y + ptT1Y,
          ptC1X + ptT2X,   ptC1Y + ptT2Y,
        ptC1X + ptC3X + ptT2X, ptC1Y + ptC3Y + ptT2Y,
        out, 0);
    float x = out[0];
    float y = out[1];
    return new FloatPoint(x, y);
  }

  /** Returns true if the edge lies on the given side. */
  public boolean isOuterSide(Bezier.RenderListener edge, boolean leftSide) {
    return (leftSide && edge == Bezier.RenderListener.LEFT) || (!leftSide && edge == Bezier.RenderListener.RIGHT);
  }
}
