/*
 * Takes no adjust values and outlines the whole box.
 */
package app.shape.preset;

public class EndMarker extends PresetGeometry
{
    public EndMarker(ShapeTransform context){super(context);
    }
    /**
     * The adjust table is left empty.
     */
    @Override
  public void initAdjustValues(Geometry.Adjustable target)
  {
  }
    @Override
  public GeometryPath getPaths()
  {
    GeometryPath path = new GeometryPath(this.context);
    path.startSubPath(this.context.size.width, this.context.size.height, 0, false, true);
    // The outline visits (0,0), (width,0), (width,height) and (0,height), then closes, and the
    // bounds cover the same full box.
    path.lineTo(0.0, 0.0);
    path.moveTo(this.context.size.width, 0.0);
    path.moveTo(this.context.size.width, this.context.size.height);
    path.moveTo(0.0, this.context.size.height);
    path.close();
    path.bounds = new BoundsRect(0.0, 0.0, this.context.size.width, this.context.size.height);
    return path;
  }
}
