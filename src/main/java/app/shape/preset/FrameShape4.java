/*
 * Turns three adjust values, scaled by the larger side, into widths and arc radii, then emits
 * three subpaths that all use the full box as bounds. The first two end in close(). The third
 * retraces both parts without closing.
 */
package app.shape.preset;

import app.collections2.SortedDictionary;
import app.wmf.math.ValueConverter;

public class FrameShape4 extends PresetGeometry
{
    public FrameShape4(ShapeTransform context){super(context);
    }
    @Override
  public void initAdjustValues(Geometry.Adjustable target)
  {
    SortedDictionary<String, Double> values = ((Geometry.AdjustValues)target).values;
    values.add("adj1", 25000.0);
    ((Geometry.AdjustValues)target).values.add("adj2", 50000.0);
    ((Geometry.AdjustValues)target).values.add("adj3", 25000.0);
  }
    @Override
  public GeometryPath getPaths()
  {
    // maxAdjust keeps secondWidth at or below width/2, because max(h,w) * maxAdjust / 100000
    // equals width/2.
    double maxAdjust = 50000.0 * this.context.size.width / ValueConverter.maxDouble (this.context.size.height, this.context.size.width);
    double secondAdjust = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAdjust);
    double firstAdjust = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 1.0E5);
    double firstWidth = ValueConverter.maxDouble (this.context.size.height, this.context.size.width) * firstAdjust / 1.0E5;
    double secondWidth = ValueConverter.maxDouble (this.context.size.height, this.context.size.width) * secondAdjust / 1.0E5;
    // With width 200, height 100 and the defaults, the larger side is 200 and maxAdjust is 50000.
    // firstWidth is 50 and secondWidth is 100, so arcWidth = 100 - 150/4 = 62.5 and arcDiameter =
    // 125.
    double arcWidth = this.context.size.width / 2.0 + 0.0 - (firstWidth + secondWidth) / 4.0;
    double arcDiameter = arcWidth * 2.0 / 1.0;
    // Math.sqrt yields NaN once firstWidth exceeds arcDiameter; in the example this is sqrt(15625
    // - 2500) ≈ 114.56.
    double arcRoot = Math.sqrt(arcDiameter * arcDiameter / 1.0 + 0.0 - firstWidth * firstWidth / 1.0);
    double height = this.context.size.height;
    ValueConverter.maxDouble (height, this.context.size.width);
    ((Geometry.AdjustValues) getAdjustValues()).getAdjust ("adj3");
    // The default adj3 of 25000 gives thirdWidth 50 in the example, so thirdRoot = sqrt(10000 -
    // 2500) ≈ 86.60.
    double thirdWidth = ValueConverter.maxDouble (this.context.size.height, this.context.size.width) * ((Geometry.AdjustValues) getAdjustValues()).getAdjust ("adj3") / 1.0E5;
    double innerStartX = arcWidth + firstWidth - 0.0;
    double rootHeight = this.context.size.height;
    double thirdRoot = Math.sqrt(rootHeight * rootHeight / 1.0 + 0.0 - thirdWidth * thirdWidth / 1.0);
    // Continuing the example, curveOffsetY ≈ 114.56 * 100 / 125 ≈ 91.65 and headOffsetX ≈ 86.60 *
    // 62.5 / 100 ≈ 54.13.
    double curveOffsetY = arcRoot * height / arcDiameter;
    double headHeight = this.context.size.height;
    double headOffsetX = thirdRoot * arcWidth / headHeight;
    double headBaseX = arcWidth + headOffsetX - 0.0;
    // halfDelta is half the gap between the two widths, 25 here. It moves headLeftX below
    // headBaseX and headRightX beyond innerStartX + headOffsetX, giving about 91.63 and 191.63.
    double halfDelta = (secondWidth + 0.0 - firstWidth) * 1.0 / 2.0;
    double headLeftX = headBaseX + 0.0 - halfDelta;
    double headRightX = innerStartX + headOffsetX - 0.0 + halfDelta - 0.0;
    // In the example tipX = 200 - 50 = 150 and headBaseY = 100 - 50 = 50; curveTopY is about 8.35
    // and middleX is 87.5.
    double tipX = this.context.size.width + 0.0 - secondWidth * 1.0 / 2.0;
    double headBaseY = headHeight + 0.0 - thirdWidth;
    double headAngle = Geometry.angleArcMinutes(thirdWidth, headOffsetX);
    double negativeHeadAngle = 0.0 - headAngle;
    double curveTopY = this.context.size.height + 0.0 - curveOffsetY;
    double middleX = (arcWidth + innerStartX) / 2.0;
    double curveAngle = Geometry.angleArcMinutes(curveOffsetY, firstWidth * 1.0 / 2.0);
    double headStartAngle = 1.62E7 + headAngle - 0.0;
    double curveSwing = curveAngle + 0.0 - 5.4E6;
    double backSwing = 5.4E6 + curveAngle - 0.0;
    GeometryPath path = new GeometryPath(this.context);
    double curveStartAngle = 1.62E7 - curveAngle;
    // The first subpath runs from the tip through the head points, an arc, the top at innerStartX,
    // a second arc and headRightX, then closes.
    path.startSubPath(this.context.size.width, this.context.size.height, 0, false, false);
    path.lineTo(tipX, this.context.size.height);
    path.moveTo(headLeftX, headBaseY);
    path.moveTo(headBaseX, headBaseY);
    path.arcTo(this.context.size.height, arcWidth, headStartAngle, negativeHeadAngle);
    path.moveTo(innerStartX, 0.0);
    path.arcTo(this.context.size.height, arcWidth, 1.62E7, headAngle);
    path.moveTo(headRightX, headBaseY);
    path.close();
    // The second subpath traces the curved part from (middleX, curveTopY) to (0, height) and back
    // along an arc of backSwing, then closes.
    path.startSubPath(this.context.size.width, this.context.size.height, 2, false, false);
    path.lineTo(middleX, curveTopY);
    path.arcTo(this.context.size.height, arcWidth, curveStartAngle, curveSwing);
    path.moveTo(0.0, this.context.size.height);
    path.arcTo(this.context.size.height, arcWidth, 1.08E7, backSwing);
    path.close();
    // The third subpath repeats both parts without close() and is the only one passing true as the
    // last startSubPath argument.
    path.startSubPath(this.context.size.width, this.context.size.height, 5, false, true);
    path.lineTo(middleX, curveTopY);
    path.arcTo(this.context.size.height, arcWidth, curveStartAngle, curveSwing);
    path.moveTo(0.0, this.context.size.height);
    path.arcTo(this.context.size.height, arcWidth, 1.08E7, 5.4E6);
    path.moveTo(innerStartX, 0.0);
    path.arcTo(this.context.size.height, arcWidth, 1.62E7, headAngle);
    path.moveTo(headRightX, headBaseY);
    path.moveTo(tipX, this.context.size.height);
    path.moveTo(headLeftX, headBaseY);
    path.moveTo(headBaseX, headBaseY);
    path.arcTo(this.context.size.height, arcWidth, headStartAngle, negativeHeadAngle);
    path.bounds = new BoundsRect(0.0, 0.0, this.context.size.width, this.context.size.height);
    return path;
  }
}
