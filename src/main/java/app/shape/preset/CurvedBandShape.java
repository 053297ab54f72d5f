/*
 * Builds a closed ten-point outline that is symmetric about both centre lines of the frame and
 * reaches the middle of the left and right edges. Its vertical extent is scaled by the vf adjust
 * value, and its bounds form an inner rectangle.
 */
package app.shape.preset;

public class CurvedBandShape extends PresetGeometry {
  public CurvedBandShape(ShapeTransform context) {
    super(context);
  }
  
  @Override
  public void initAdjustValues(Geometry.Adjustable target) {
    ((Geometry.AdjustValues) target).values.add("vf", 105146.0);
  }
  
  @Override
  public GeometryPath getPaths() {
    CurvedBandShape other = this;
    
    GeometryPath result;
    
    // shd2 is half the height scaled by vf; the default 105146 makes it about 0.526 times the
    // height.
    double shd2 = other.context.size.height / 2.d * ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("vf") / 100000.d;
    double dx1 = Geometry.scaledCos(other.context.size.width / 2.d, 2160000.d);
    double dx2 = Geometry.scaledCos(other.context.size.width / 2.d, 4320000.d);
    double width = other.context.size.width;
    double x1 = width / 2.d + 0.d - dx1;
    double dy1 = Geometry.scaledSin(shd2, 4320000.d);
    double dy2 = Geometry.scaledSin(shd2, 2160000.d);
    double height = other.context.size.height;
    double x4 = width / 2.d + dx1 - 0.d;
    double y1 = height / 2.d + 0.d - dy1;
    double y2 = height / 2.d + 0.d - dy2;
    double y3 = height / 2.d + dy2 - 0.d;
    double y4 = height / 2.d + dy1 - 0.d;
    double x2 = width / 2.d + 0.d - dx2;
    double x3 = width / 2.d + dx2 - 0.d;
    
    result = new GeometryPath(other.context);
    result.newSubpath(other.context.size.width, other.context.size.height, 0, false, true);
    result.lineTo(0.d, other.context.size.height / 2.d);
    result.moveTo(x1, y2);
    result.moveTo(x2, y1);
    result.moveTo(x3, y1);
    result.moveTo(x4, y2);
    result.moveTo(other.context.size.width, other.context.size.height / 2.d);
    result.moveTo(x4, y3);
    result.moveTo(x3, y4);
    result.moveTo(x2, y4);
    result.moveTo(x1, y3);
    result.close();
    
    // The bounds run from x1 to x4 and from y2 to y3, so they sit inside the frame rather than
    // covering it.
    result.bounds = new BoundsRect(x1, y2, x4, y3);
    
    return result;
  }
}
