/*
 * Draws a fixed outline of a line and four arcs in a 20 by 20 coordinate space, so only the bounds
 * follow the real size.
 */
package app.shape.preset;

public class StarShape5 extends PresetGeometry
{
    public StarShape5(ShapeTransform context){super(context);
    }
    @Override
  public void initAdjustValues(Geometry.Adjustable target)
  {
  }
    @Override
  public GeometryPath getPaths()
  {
    double bottom = this.context.size.height * 4.0 / 5.0;
    GeometryPath path = new GeometryPath(this.context);
    path.startSubPath(20.0, 20.0, 0, false, true);
    path.lineTo(0.0, 2.0);
    path.arcTo(2.0, 5.0, 10800000.0, -10800000.0);
    path.arcTo(2.0, 5.0, 10800000.0, 10800000.0);
    path.moveTo(20.0, 18.0);
    path.arcTo(2.0, 5.0, 0.0, -10800000.0);
    path.arcTo(2.0, 5.0, 0.0, 10800000.0);
    path.close();
    // The bounds keep the full width but run from height/5 to 4*height/5, so a height of 100 gives
    // 20 to 80.
    path.bounds = new BoundsRect(0.0, this.context.size.height / 5.0, this.context.size.width, bottom);
    return path;
  }
}
