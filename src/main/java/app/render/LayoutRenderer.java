/*
 * Flushes pending output before each close and moveTo. On finish, it closes the outline back to
 * its start and emits one stroke per contour. Sampling initializes a contour only while its left
 * path is empty, then hands stroking to the contour's sampler along with a side-of-ptD flag.
 */
package app.render;

import app.drawing3.FloatPoint;
import f.g.b.yf0.path.CornerBox;
import app.path.curve.ContourState;
import app.path.curve.PathRenderer;
import app.path.PathItem;
import app.util.refs.ArrayUtil;

public class LayoutRenderer extends BaseRenderer
{
  public LayoutRenderer(PathRenderer pathRenderer)
  {
    super(pathRenderer);
  }

  @Override
  public void close() {
    flushPending();
    super.close();
  }

  @Override
  public void moveTo(float x, float y) {
    flushPending();
    super.moveTo(x, y);
  }

  @Override
  public void finish()
  {
    // Draws a line back to ptA unless the current point ptC is already within 0.001 of it, so the
    // outline ends where it began.
    if (!ArrayUtil.nearlyEqual(this.state.ptC, this.state.ptA, 0.001F))
    {
      lineTo(this.state.ptA.getX(), this.state.ptA.getY());
    }

    for (ContourState contour : this.contours)
    {
      float offsetX = this.state.ptA.getX();
      float offsetY = this.state.ptA.getY();
      CornerBox closeBox = contour.leftStroke;
      float closeOffset = closeBox.offsetX;
      float closeWidth = closeBox.width;
      float closeHeight = closeBox.height;

      // These are cleared before sampling, so a non-null value afterwards shows that this
      // sampleContour call set it.
      contour.leftPoints = null;
      contour.rightPoints = null;
      contour.leftCorner = null;
      contour.rightCorner = null;

      sampleContour(contour, this.state.ptB, closeBox);

      if (contour.leftPoints != null)
      {
        this.pathRenderer.readFirstPoint(contour.leftPath, contour.leftPoints);
        this.pathRenderer.applyFirstPoint(contour.leftPath, contour.rightPoints);
      }

      contour.leftPath.items.addLast(PathItem.closeItem());

      // When a corner was produced, the stroke is emitted at leftCorner with zero width and
      // height. Otherwise it is emitted at ptA with the left stroke box's width and height.
      if (contour.leftCorner != null)
      {
        this.pathRenderer.readFirstPoint(contour.rightPath, contour.leftCorner);

        this.pathRenderer.applyFirstPoint(contour.rightPath, contour.rightCorner);

        offsetX = contour.leftCorner.getX();
        offsetY = contour.leftCorner.getY();
        closeWidth = 0.0F;
        closeHeight = 0.0F;
      }

      emitStroke(contour, offsetX, offsetY, closeWidth, closeHeight);
    }

    flushPending();
  }

  @Override
  public void sampleContour(ContourState contour, FloatPoint point, CornerBox box)
  {
    if (contour.leftPath.items.size() == 0)
    {
      initContour(contour, point, box);
    }

    // Cross-product sign test of ptD against point. Example: ptD (1,0) and point (0,1) give 1 <=
    // 0, so the flag is false.
    boolean closed = this.state.ptD.getX() * point.getY() <= this.state.ptD.getY() * point.getX();

    contour.sampler.stroke(this.pathRenderer, contour, point, box, closed);
  }
}
