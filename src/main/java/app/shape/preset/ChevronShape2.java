/*
 * Builds three sub-paths from eight adjust values: a closed frame rectangle, an open two-point
 * segment at one x position, and an open four-point polyline. Odd-numbered adjust values scale by
 * height and even-numbered ones by width, each as a fraction of 100000. The full frame is always
 * the bounds.
 */
package app.shape.preset;

public class ChevronShape2 extends PresetGeometry
{
  @Override
  public void initAdjustValues(app.shape.preset.Geometry.Adjustable target)
  {
    app.shape.preset.Geometry.AdjustValues adjustTarget1 = (app.shape.preset.Geometry.AdjustValues) target;
    adjustTarget1.values.add("adj1", Double.valueOf(18750.0));
    adjustTarget1.values.add("adj2", Double.valueOf(-8333.0));
    adjustTarget1.values.add("adj3", Double.valueOf(18750.0));
    adjustTarget1.values.add("adj4", Double.valueOf(-16667.0));
    adjustTarget1.values.add("adj5", Double.valueOf(100000.0));
    adjustTarget1.values.add("adj6", Double.valueOf(-16667.0));
    adjustTarget1.values.add("adj7", Double.valueOf(112963.0));
    adjustTarget1.values.add("adj8", Double.valueOf(-8333.0));

  }

  @Override
  public GeometryPath getPaths()
  {
    // The negative defaults put points left of the frame. With width 200 and height 100, gheight
    // is -16.666, calloutX2 and calloutX3 are -33.334 and calloutX4 is -16.666, while calloutY4 is
    // 112.963, which is below the bottom edge.
    double calloutY1 = owner.size.height * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000.0;
    double gheight = owner.size.width * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000.0;
    double calloutY2 = owner.size.height * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3") / 100000.0;
    double calloutX2 = owner.size.width * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj4") / 100000.0;
    double calloutY3 = owner.size.height * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj5") / 100000.0;
    double calloutX3 = owner.size.width * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj6") / 100000.0;
    double calloutY4 = owner.size.height * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj7") / 100000.0;
    double calloutX4 = owner.size.width * ((app.shape.preset.Geometry.AdjustValues) getAdjustValues()).getAdjust("adj8") / 100000.0;


    GeometryPath gp = new GeometryPath(owner);

    // The first sub-path uses int 0 and is the only closed one. It visits the frame corners
    // starting at the top-left and going through the top-right.
    gp.startSubPath(owner.size.width, owner.size.height, 0, false, true);
    gp.lineTo(0.0, 0.0);
    gp.moveTo(owner.size.width, 0.0);
    gp.moveTo(owner.size.width, owner.size.height);
    gp.moveTo(0.0, owner.size.height);
    gp.close();

    // This segment spans the full height at x gheight, the same x where the third sub-path begins.
    gp.startSubPath(owner.size.width, owner.size.height, 5, false, true);
    gp.lineTo(gheight, 0.0);
    gp.moveTo(gheight, owner.size.height);


    gp.startSubPath(owner.size.width, owner.size.height, 5, false, true);
    gp.lineTo(gheight, calloutY1);
    gp.moveTo(calloutX2, calloutY2);
    gp.moveTo(calloutX3, calloutY3);
    gp.moveTo(calloutX4, calloutY4);
    // The bounds ignore any points outside the frame, so they stay at 0..width by 0..height
    // whatever the adjust values are.
    gp.bounds = new BoundsRect(0.0, 0.0, owner.size.width, owner.size.height);
    return gp;
  }

  public ChevronShape2(app.shape.preset.ShapeTransform t)
  {
    super(t);
  }

}
