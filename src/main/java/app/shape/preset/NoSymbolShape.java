/*
 * Builds a rectangle whose bottom-right corner is cut off by an amount set by one adj value. It
 * makes a closed outline that skips that corner, then a closed crease triangle inside the cut with
 * int 2. Last comes an open pass with int 5 that traces the crease and then the whole outline.
 */
package app.shape.preset;

import app.helpers.Calculations;

public class NoSymbolShape extends PresetGeometry
{
  @Override
  public void initAdjustValues(app.shape.preset.Geometry.Adjustable target)
  {
    app.shape.preset.Geometry.AdjustValues adjustTarget1 = (app.shape.preset.Geometry.AdjustValues) target;
    adjustTarget1.values.add("adj", Double.valueOf(16667.0));
  }

  @Override
  public GeometryPath getPaths()
  {
    // adj is clamped to 0..50000, so the fold never exceeds half the shorter side. With width 200,
    // height 100 and the default 16667, foldSize is 16.667, arcXFix 3.3334, foldX 183.333 and foldY
    // 83.333.
    double adjust = Geometry.clamp(0.0, ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 50000.0);
    // Using the shorter side gives the fold the same size along both edges. With adj 0, foldSize
    // is 0 and every fold point collapses onto the bottom-right corner.
    double foldSize = Calculations.minDouble(owner.size.height, owner.size.width) * adjust / 100000.0;
    double arcXFix = 1.0 * foldSize / 5.0;

    double foldX = owner.size.width + 0.0 - foldSize;
    // In the example above, creaseX is 186.667 and creaseY is 86.667; each lies one fifth of the
    // fold past foldX or foldY.
    double creaseX = foldX + arcXFix - 0.0;
    double foldY = owner.size.height + 0.0 - foldSize;
    double creaseY = arcXFix + foldY - 0.0;



    GeometryPath gp = new GeometryPath(owner);

    gp.startSubPath(owner.size.width, owner.size.height, 0, false, false);
    gp.lineTo(0.0, 0.0);
    gp.moveTo(owner.size.width, 0.0);
    gp.moveTo(owner.size.width, foldY);
    gp.moveTo(foldX, owner.size.height);
    gp.moveTo(0.0, owner.size.height);
    gp.close();

    gp.startSubPath(owner.size.width, owner.size.height, 2, false, false);
    gp.lineTo(foldX, owner.size.height);
    gp.moveTo(creaseX, creaseY);
    gp.moveTo(owner.size.width, foldY);
    gp.close();

    gp.startSubPath(owner.size.width, owner.size.height, 5, false, true);
    gp.lineTo(foldX, owner.size.height);
    gp.moveTo(creaseX, creaseY);
    gp.moveTo(owner.size.width, foldY);
    gp.moveTo(foldX, owner.size.height);
    gp.moveTo(0.0, owner.size.height);
    gp.moveTo(0.0, 0.0);
    gp.moveTo(owner.size.width, 0.0);
    gp.moveTo(owner.size.width, foldY);
    double right = owner.size.width;
    // The bounds end at foldY, so the example gives 0..200 by 0..83.333, the part of the frame
    // above the fold.
    gp.bounds = new BoundsRect(0.0, 0.0, right, foldY);

    return gp;
  }

  public NoSymbolShape(app.shape.preset.ShapeTransform t)
  {
    super(t);
  }

}
