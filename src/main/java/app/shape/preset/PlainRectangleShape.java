/*
 * Takes no adjust values and outlines the whole box, using the full box as the bounds.
 */
package app.shape.preset;

public class PlainRectangleShape extends PresetGeometry
{
    public PlainRectangleShape(ShapeTransform context){super(context);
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
    // The corners are visited as (0,0), (width,0), (width,height), (0,height), and close() then
    // ends the subpath.
    path.lineTo(0.0, 0.0);
    path.moveTo(this.context.size.width, 0.0);
    path.moveTo(this.context.size.width, this.context.size.height);
    path.moveTo(0.0, this.context.size.height);
    path.close();
    path.bounds = new BoundsRect(0.0, 0.0, this.context.size.width, this.context.size.height);
    return path;
  }
}
