/*
 * Defines a preset shape whose outline is two cubic curves, one near the top edge and one near the
 * bottom edge, both shaped by a single adjust value named "adj". getPathData reads the size from
 * the inherited warpParams and the clamped adjust value, then builds both curves as separate
 * sub-paths in one PathBuilder. copy, which get calls, makes a new instance with the same "adj".
 */
package app.shape.preset;

public class CurvedArrowShape3 extends PresetLayoutBase {

   @Override
   public Shape copy() {
      CurvedArrowShape3 shape = new CurvedArrowShape3();
      // The new instance's adjust container is fetched before the source value is read, so the
      // value can be written into it right away.
      ContextState target = shape.getAdjustValues();
      double adjust = ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj");
      Geometry.AdjustValues targetValues = (Geometry.AdjustValues) target;
      // requireAdjust is called on the target before values.set, so the "adj" entry is in place
      // before it is written.
      targetValues.requireAdjust("adj");
      targetValues.values.set("adj", adjust);
      return shape;
   }

   @Override
   public PathBuilder getPathData() {
      // The adjust value is limited to 0..56338 through Geometry.clamp before it is scaled. With
      // the default 45977 and a height of 100, dy is 45.977.
      double adjust = Geometry.clamp(0.0D, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj"), 56338.0D);
      Extent size = warpParams.size;
      double height = size.height;
      // Adjust values are in units of 1/100000 of the height, so 50000 would give half the height.
      double dy = adjust * height / 100000.0D;
      // With dy = 45.977, dy3 is 137.931, so the top curve's second control point sits at y =
      // 34.48 (dy3 / 4).
      double dy3 = dy * 3.0D;
      double width = size.width;
      PathBuilder path = new PathBuilder(width, height, 0, false, true);
      path.beginPath();
      path.setEndPoint(0.0D, dy + 0.0D - 0.0D);
      double x1 = 0.0D + width / 3.0D - 0.0D;
      double x2 = width + 0.0D - width / 3.0D;
      // The top curve starts at (0, dy) and ends at the top-right corner (width, 0). Its control
      // points sit at one third and two thirds of the width, at y = 1.25·dy and y = 0.75·dy. For
      // dy = 45.977 those are 57.47 and 34.48.
      path.cubicTo(new Point2D(x1, 5.0D * dy / 4.0D + 0.0D - 0.0D),
            new Point2D(x2, dy3 / 4.0D + 0.0D - 0.0D), new Point2D(warpParams.size.width, 0.0D));
      path.beginPath();
      // Both ends of the bottom curve sit 3·dy/8 above the bottom edge. For height 100 and dy
      // 45.977 this is y ≈ 82.76.
      double y1 = 0.0D + (height + 0.0D - dy3 / 8.0D) - 0.0D;
      path.setEndPoint(0.0D, y1);
      // The bottom curve's two control points share y = height + dy/8, so for dy > 0 they lie
      // below the shape's box (≈105.75 in the example).
      double y2 = 0.0D + (1.0D * dy / 8.0D + height - 0.0D) - 0.0D;
      // The bottom curve runs from (0, y1) to (width, y1) and bulges downward through the shared
      // control height y2.
      path.cubicTo(new Point2D(x1, y2), new Point2D(x2, y2), new Point2D(warpParams.size.width, y1));
      return path;
   }

   @Override
   public int getCount() {
      return 17;
   }

   @Override
   public void initAdjustValues(Geometry.Adjustable adj) {
      ((Geometry.AdjustValues) adj).values.add("adj", 45977.0D);
   }

   @Override
   public Object get() {
      return this.copy();
   }
}
