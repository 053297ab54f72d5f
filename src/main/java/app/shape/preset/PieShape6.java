/*
 * Outlines a four-point shape whose top edge is inset from each side by adj1 and adj2. The same
 * values also set an inner rectangle used as the bounds.
 */
package app.shape.preset;

import app.collections2.SortedDictionary;
import app.wmf.math.ValueConverter;

public class PieShape6 extends PresetGeometry
{
    public PieShape6(ShapeTransform context){super(context);
    }
    @Override
  public void initAdjustValues(Geometry.Adjustable target)
  {
    SortedDictionary<String, Double> values = ((Geometry.AdjustValues)target).values;
    values.add("adj1", 25000.0);
    ((Geometry.AdjustValues)target).values.add("adj2", 25000.0);
  }
    @Override
  public GeometryPath getPaths()
  {
    // Both values are clamped to 0..maxAdjust. With width 200 and height 100, maxAdjust is 50000,
    // and the defaults of 25000 give leftOffset and rightOffset of 50.
    double maxAdjust = 50000.0 * this.context.size.width / ValueConverter.maxDouble(this.context.size.height, this.context.size.width);
    double leftAdjust = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), maxAdjust);
    double rightAdjust = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAdjust);
    ValueConverter.maxDouble(this.context.size.height, this.context.size.width);
    double leftOffset = ValueConverter.maxDouble(this.context.size.height, this.context.size.width) * leftAdjust / 100000.0;
    double rightOffset = ValueConverter.maxDouble(this.context.size.height, this.context.size.width) * rightAdjust / 100000.0;
    double width = this.context.size.width;
    double textLeft = width / 3.0 * leftAdjust / maxAdjust;
    // minAdjust holds the larger of the two clamped values, so textTop follows whichever side is
    // inset more.
    double minAdjust = ValueConverter.maxDouble(leftAdjust, rightAdjust);
    double textTop = this.context.size.height / 3.0 * minAdjust / maxAdjust;
    double boundsWidth = this.context.size.width;
    GeometryPath path = new GeometryPath(this.context);
    path.startSubPath(this.context.size.width, this.context.size.height, 0, false, true);
    path.lineTo(0.0, this.context.size.height);
    path.moveTo(leftOffset, 0.0);
    path.moveTo(width + 0.0 - rightOffset, 0.0);
    path.moveTo(this.context.size.width, this.context.size.height);
    path.close();
    double height = this.context.size.height;
    // In the example, textLeft ≈ 33.33, textTop ≈ 16.67 and the right bound is 200 - 33.33 ≈
    // 166.67, with the bottom at full height.
    path.bounds = new BoundsRect(textLeft, textTop, boundsWidth + 0.0 - boundsWidth / 3.0 * rightAdjust / maxAdjust, height);
    return path;
  }
}
