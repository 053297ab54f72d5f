/*
 * Read-only access to a point's x and y coordinates and an angle.
 */
package app.codec2;

public interface Point2DAccessor
{
  double getX();

  double getY();

  double getAngle();
}
