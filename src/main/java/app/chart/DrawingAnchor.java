/*
 * Holds an anchor's corner points, its size and a format point.
 */
package app.chart;

public class DrawingAnchor extends AbstractRecord2
{
  public app.layout.model.Vector2F topLeft;
  public app.layout.model.FloatPoint bottomRight;
  public float width;
  public float height;
  public app.layout.model.FloatPoint format;
}
