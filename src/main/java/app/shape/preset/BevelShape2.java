/*
 * Builds one open path of six points that steps from the top-left corner to the bottom-right
 * corner. Three adjust values set the step positions, each read as a fraction of 100000 of the
 * owner's width or height, and the whole frame is the bounds.
 */
package app.shape.preset;

public class BevelShape2 extends PresetGeometry
{
  @Override
  public void initAdjustValues(app.shape.preset.Geometry.Adjustable target)
  {
    app.shape.preset.Geometry.AdjustValues adjustTarget1 = (app.shape.preset.Geometry.AdjustValues) target;
    adjustTarget1.values.add("adj1", Double.valueOf(50000.0));
    adjustTarget1.values.add("adj2", Double.valueOf(50000.0));
    adjustTarget1.values.add("adj3", Double.valueOf(50000.0));

  }

  @Override
  public GeometryPath getPaths()
  {
    // With width 200, height 100 and the 50000 defaults, firstX and secondX are both 100 and midY
    // is 50, so both steps fall on the vertical line x 100.
    double firstX = owner.size.width * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000.0;
    double secondX = owner.size.width * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3") / 100000.0;
    double midY = owner.size.height * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000.0;
    GeometryPath gp = new GeometryPath(owner);
    // The path is never closed; it ends at the bottom-right corner.
    gp.startSubPath(owner.size.width, owner.size.height, 5, false, true);
    gp.lineTo(0.0, 0.0);
    gp.moveTo(firstX, 0.0);
    gp.moveTo(firstX, midY);
    gp.moveTo(secondX, midY);
    gp.moveTo(secondX, owner.size.height);
    gp.moveTo(owner.size.width, owner.size.height);
    gp.bounds = new BoundsRect(0.0, 0.0, owner.size.width, owner.size.height);

    return gp;
  }

  public BevelShape2(app.shape.preset.ShapeTransform t)
  {
    super(t);
  }

}
