/*
 * On finish, resets ptB and ptD to (1, 0), zeroes the offsets and size of both stroke boxes of
 * every contour, and then flushes pending output. Sampling comes from AbstractRenderer and only
 * initializes contours.
 */
package app.render;

import f.g.b.yf0.path.CornerBox;
import app.path.curve.ContourState;
import app.path.curve.PathRenderer;

public class ClearRenderer extends AbstractRenderer
{
  public ClearRenderer(PathRenderer p)
  {
    super(p);
  }

  @Override
  public void finish()
  {
    this.state.ptB.setX(1.0F);
    this.state.ptB.setY(0.0F);

    this.state.ptD.setX(1.0F);
    this.state.ptD.setY(0.0F);

    for (ContourState contour : this.contours)
    {
      CornerBox p = contour.leftStroke;
      p.offsetX = 0.0F;
      p.offsetY = 0.0F;
      p.width = 0.0F;
      p.height = 0.0F;

      p = contour.rightStroke;
      p.offsetX = 0.0F;
      p.offsetY = 0.0F;
      p.width = 0.0F;
      p.height = 0.0F;
    }

    flushPending();
  }
}
