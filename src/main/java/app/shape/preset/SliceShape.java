/*
 * Builds a closed six-point outline that touches the middle of the left and right edges. Its other
 * four points are set in by x1 and moved above and below the middle by dy1. Inset bounds are
 * derived from adj.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class SliceShape extends PresetGeometry {
  public SliceShape(ShapeTransform context) {
    super(context);
  }
  
  @Override
  public void initAdjustValues(Geometry.Adjustable target) {
    Geometry.AdjustValues adjustValues = (Geometry.AdjustValues) target;
    adjustValues.values.add("adj", 25000.d);
    adjustValues.values.add("vf", 115470.d);
  }
  
  @Override
  public GeometryPath getPaths() {
    SliceShape other = this;
    GeometryPath result;
    
    double width = other.context.size.width;
    // maxAdj grows with the width-to-height ratio so that x1 can reach but never pass half the
    // width: a square gives 50000, a frame twice as wide as tall gives 100000, and x1 ≤ w/2 ≤ x2
    // in both cases.
    double maxAdj = 50000.d * width / ValueConverter.minDouble(other.context.size.height, width);
    double adj = Geometry.clamp(0.0, ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj"), maxAdj);
    double shd2 = other.context.size.height / 2.d * ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("vf") / 100000.d;
    double x1 = ValueConverter.minDouble(other.context.size.height, other.context.size.width) * adj / 100000.d;
    double x2 = other.context.size.width + 0.d - x1;
    double dy1 = Geometry.scaledSin(shd2, 3600000.d);
    double height = other.context.size.height;
    double y1 = height / 2.d + 0.d - dy1;
    
    // text inset factor
    double q1 = maxAdj * -1.d / 2.d;
    // q2 is adj minus half of maxAdj, and its sign chooses the constants used to compute q8.
    double q2 = adj + q1 - 0.d;
    double q3 = Geometry.selectIfPositive(q2, 4.d, 2.d);
    double q4 = Geometry.selectIfPositive(q2, 3.d, 2.d);
    // For a square frame q1 is -25000; with adj 10000 and the 2, 2 and 0 branch values, q8 = 2 +
    // 0.4*2 = 2.8, so insetX = 2.8w/24.
    double q8 = q3 + (adj + Geometry.selectIfPositive(q2, q1, 0.d)) / q1 * q4 / -1.d - 0.d;
    
    double insetX = other.context.size.width * q8 / 24.d;
    double y2 = height / 2.d + dy1 - 0.d;
    double insetY = q8 * other.context.size.height / 24.d;
    
    result = new GeometryPath(other.context);
    result.newSubpath(other.context.size.width, other.context.size.height, 0, false, true);
    result.lineTo(0.d, other.context.size.height / 2.d);
    result.moveTo(x1, y1);
    result.moveTo(x2, y1);
    result.moveTo(other.context.size.width, other.context.size.height / 2.d);
    result.moveTo(x2, y2);
    result.moveTo(x1, y2);
    result.close();
    
    // The inset rectangle is symmetric, starting at insetX and insetY and ending the same
    // distances in from the right and bottom edges.
    result.bounds = new BoundsRect(insetX, insetY, other.context.size.width + 0.d - insetX, other.context.size.height + 0.d - insetY);
    
    return result;
  }
}
