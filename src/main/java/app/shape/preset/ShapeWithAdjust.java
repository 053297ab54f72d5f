/*
 * Defines a preset shape made of two open polylines: a flat-topped line near the top edge and its
 * mirror near the bottom edge. The inset of both comes from one "adj" value. getPathData builds
 * both as sub-paths of one PathBuilder, and copy, which get uses, duplicates the shape with the
 * same "adj".
 */
package app.shape.preset;

public class ShapeWithAdjust extends PresetLayoutBase {

   @Override
   public Shape copy() {
      ShapeWithAdjust shape = new ShapeWithAdjust();
      ContextState target = shape.getAdjustValues();
      double adjust = ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj");
      Geometry.AdjustValues targetValues = (Geometry.AdjustValues) target;
      targetValues.requireAdjust("adj");
      targetValues.values.set("adj", adjust);
      return shape;
   }

   @Override
   public PathBuilder getPathData() {
      // The adjust value is kept between 14286 and 50000, so the corner drop dy stays between
      // about 14% and 50% of the height.
      double adjust = Geometry.clamp(14286.0D, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj"), 50000.0D);
      // The size comes from the shared warpParams.size, not from this instance.
      Extent size = warpParams.size;
      double width = size.width;
      double third = 1.0D * width / 3.0D;
      double height = size.height;
      // Example: height 200 with the default adjust 25000 gives dy = 50, so the top line ends at y
      // = 50 and the bottom line at y = 150.
      double dy = adjust * height / 100000.0D;
      double x1 = 0.0D + third - 0.0D;
      double y2 = height + 0.0D - dy;
      double y1 = 0.0D + dy - 0.0D;
      PathBuilder path = new PathBuilder(width, height, 0, false, true);
      path.beginPath();
      // The top polyline goes (0, dy) → (w/3, 0) → (2w/3, 0) → (width, dy), rising to the top edge
      // across the middle third.
      path.setEndPoint(0.0D, y1);
      path.lineTo(x1, 0.0D);
      double x2 = width + 0.0D - third;
      path.lineTo(x2, 0.0D);
      path.lineTo(warpParams.size.width, y1);
      path.beginPath();
      // The bottom polyline mirrors the top one: it goes from (0, height − dy) down to the bottom
      // edge across the middle third and back up to (width, height − dy).
      path.setEndPoint(0.0D, y2);
      path.lineTo(x1, warpParams.size.height);
      path.lineTo(x2, warpParams.size.height);
      path.lineTo(warpParams.size.width, y2);
      return path;
   }

   @Override
   public void initAdjustValues(Geometry.Adjustable adj) {
      ((Geometry.AdjustValues) adj).values.add("adj", 25000.0D);
   }

   @Override
   public int getCount() {
      return 2;
   }

   @Override
   public Object get() {
      return this.copy();
   }
}
