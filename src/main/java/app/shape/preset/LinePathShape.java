/*
 * Builds an open three-point path from the top-left corner, along the top edge, to the
 * bottom-right corner. It takes no adjust values, its bounds cover the whole frame, and its
 * subpath is opened with 5 as the third argument.
 */
package app.shape.preset;

public class LinePathShape extends PresetGeometry {
  public LinePathShape(ShapeTransform context) {
    super(context);
  }
  
  @Override
  public void initAdjustValues(Geometry.Adjustable target) {
  }
  
  @Override
  public GeometryPath getPaths() {
    LinePathShape other = this;
    GeometryPath result = new GeometryPath(other.context);
    
    result.newSubpath(other.context.size.width, other.context.size.height, 5, false, true);
    result.lineTo(0.d, 0.d);
    result.moveTo(other.context.size.width, 0.d);
    result.moveTo(other.context.size.width, other.context.size.height);
    
    result.bounds = new BoundsRect(0.d, 0.d, other.context.size.width, other.context.size.height);
    
    return result;
  }
}
