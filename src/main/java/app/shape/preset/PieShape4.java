/*
 * Builds one closed twelve-point outline: the frame with a square notch of side arm cut from each
 * corner. arm is the clamped adj value taken as a fraction of the longer side. The bounds pick
 * between two boxes through Geometry.selectIfPositive on widthExcess, the width minus the height.
 */
package app.shape.preset;

import app.helpers.Calculations;

public class PieShape4 extends PresetGeometry
{
  @Override
  public void initAdjustValues(app.shape.preset.Geometry.Adjustable target)
  {
    app.shape.preset.Geometry.AdjustValues adjustTarget1 = (app.shape.preset.Geometry.AdjustValues) target;
    adjustTarget1.values.add("adj", Double.valueOf(25000.0));
  }

  @Override
  public GeometryPath getPaths()
  {
    double adjust = Geometry.clamp(0.0, ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 50000.0);
    // With width 200, height 100 and the default 25000, arm is 50, innerRight is 150 and
    // innerBottom is 50. At adj 50000, arm becomes 100 and innerBottom reaches 0, because arm
    // follows the longer side.
    double arm = Calculations.maxDouble(owner.size.height, owner.size.width) * adjust / 100000.0;
    double widthExcess = owner.size.width + 0.0 - owner.size.height;
    double innerBottom = owner.size.height + 0.0 - arm;
    double innerRight = owner.size.width + 0.0 - arm;
    double boundsLeft = Geometry.selectIfPositive(widthExcess, 0.0, arm);
    double boundsRight = Geometry.selectIfPositive(widthExcess, owner.size.width, innerRight);
    double boundsTop = Geometry.selectIfPositive(widthExcess, arm, 0.0);
    double boundsBottom = Geometry.selectIfPositive(widthExcess, innerBottom, owner.size.height);


    GeometryPath gp = new GeometryPath(owner);
    gp.startSubPath(owner.size.width, owner.size.height, 0, false, true);
    gp.lineTo(0.0, arm);
    gp.moveTo(arm, arm);
    gp.moveTo(arm, 0.0);
    gp.moveTo(innerRight, 0.0);

    gp.moveTo(innerRight, arm);
    gp.moveTo(owner.size.width, arm);
    gp.moveTo(owner.size.width, innerBottom);
    gp.moveTo(innerRight, innerBottom);
    gp.moveTo(innerRight, owner.size.height);
    gp.moveTo(arm, owner.size.height);
    gp.moveTo(arm, innerBottom);
    gp.moveTo(0.0, innerBottom);
    gp.close();
    gp.bounds = new BoundsRect(boundsLeft, boundsTop, boundsRight, boundsBottom);


    return gp;
  }

  public PieShape4(app.shape.preset.ShapeTransform t)
  {
    super(t);
  }

}
