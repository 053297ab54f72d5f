/*
 * Builds two open cubic curves, one near the top and one near the bottom of the frame; adj1 sets
 * their depth and adj2 shifts them sideways. copy moves both raw adjust values to a new instance,
 * and get returns that copy.
 */
package app.shape.preset;

public class DualAdjustShape2 extends PresetLayoutBase {
  @Override
  public void initAdjustValues(Geometry.Adjustable target) {
    Geometry.AdjustValues adjustValues = (Geometry.AdjustValues) target;
    adjustValues.values.add("adj1", 12500.0);
    adjustValues.values.add("adj2", 0.0);
  }
  
  @Override
  public PathBuilder getPathData() {
    DualAdjustShape2 other = this;
    // adj1 is limited to 0–20000 and adj2 to ±10000, so y1 is at most a fifth of the height.
    double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj1"), 20000.0);
    double adj2 = Geometry.clamp(-10000.0, ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj2"), 10000.0);
    
    double height = other.warpParams.size.height;
    double y1 = adj1 * height / 100000.0;
    // Worked example: height 1000 and adj1 12500 give y1 = 125 and dy2 ≈ 416.7, so the top curve's
    // control points lie near y = -291.7 and y = 541.7 while its ends stay at y = 125.
    double dy2 = 10.0 * y1 / 3.0;
    double y2 = y1 + 0.0 - dy2;
    double y4 = height + 0.0 - y1;
    double y6 = dy2 + y4 - 0.0;
    double dx1 = other.warpParams.size.width * adj2 / 50000.0;
    // leftShift and rightShift apply the same sign test to dx1 with the branch values swapped;
    // width 1000 and adj2 5000 give dx1 = 100.
    double leftShift = Geometry.selectIfPositive(dx1, 0.0, dx1);
    double y5 = y4 + 0.0 - dy2;
    double x1 = 0.0 - leftShift;
    double rightShift = Geometry.selectIfPositive(dx1, dx1, 0.0);
    double width = other.warpParams.size.width;
    double x3 = width + 0.0 - rightShift;
    double dx3 = (leftShift + x3) / 3.0;
    double x2 = x1 + dx3 - 0.0;
    double x4 = 0.0 + rightShift - 0.0;
    double x6 = leftShift + width - 0.0;
    double x5 = x4 + dx3 - 0.0;
    
    PathBuilder result = new PathBuilder(width, other.warpParams.size.height, 0, false, true);
    result.newSubpath();
    result.moveTo(x1, y1);
    result.cubicTo(new Point2D(x2, y2), new Point2D((x2 + x3) / 2.0, y1 + dy2 - 0.0), new Point2D(x3, y1));
    result.newSubpath();
    result.moveTo(x4, y4);
    result.cubicTo(new Point2D(x5, y5), new Point2D((x5 + x6) / 2.0, y6), new Point2D(x6, y4));
    
    return result;
  }
  
  @Override
  public Shape copy() {
    DualAdjustShape2 other = this;
    DualAdjustShape2 result = new DualAdjustShape2();
    
    Geometry.AdjustValues resultValues = (Geometry.AdjustValues) result.getAdjustValues();
    double adj1 = ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj1");
    // requireAdjust runs before setItem for each key; values are copied as stored, and clamping
    // happens only when getPathData reads them.
    resultValues.requireAdjust("adj1");
    resultValues.values.setItem("adj1", adj1);
    
    resultValues = (Geometry.AdjustValues) result.getAdjustValues();
    double adj2 = ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj2");
    resultValues.requireAdjust("adj2");
    resultValues.values.setItem("adj2", adj2);
    
    return result;
  }
  
  @Override
  public Object get() {
    return copy();
  }
  
  /** Preset shape type id. */
  @Override
  public int getCount() {
    return 21;
  }
}
