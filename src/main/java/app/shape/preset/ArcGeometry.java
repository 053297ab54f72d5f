/*
 * Turns two angle adjustments into a closed elliptical arc figure inside the frame. It clamps both
 * angles, derives the sweep between them, finds the ellipse point at the first angle, draws the
 * arc from there and closes the figure. The text bounds come from a fixed 2700000 angle, so the
 * adjustments do not affect them.
 */
package app.shape.preset;

public class ArcGeometry extends PresetGeometry {
   public ArcGeometry(ShapeTransform frame) {
      super(frame);
   }

   /**
    * The defaults are 2700000 and 1.62E7 angle units; with 2.16E7 as one full turn, these are one
    * eighth and three quarters of a turn.
    */
   @Override
   public void initAdjustValues(Geometry.Adjustable adjust) {
      ((Geometry.AdjustValues)adjust).values.add("adj1", 2700000.0);
      ((Geometry.AdjustValues)adjust).values.add("adj2", 1.62E7);
   }

   @Override
   public GeometryPath getPaths() {
      // Both angles are held between 0 and just under one full turn.
      double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues)this.getAdjustValues()).getAdjust("adj1"), 2.1599999E7);
      double adj2 = Geometry.clamp(0.0, ((Geometry.AdjustValues)this.getAdjustValues()).getAdjust("adj2"), 2.1599999E7);
      double stAng = adj2 + 0.0 - adj1;
      // The sweep runs from adj1 to adj2, wrapped to a positive value. With the defaults, stAng is
      // 13500000 and is kept; with adj1 at 1.62E7 and adj2 at 2700000 it is -13500000, so swAng
      // becomes 8100000.
      double swAng = Geometry.selectIfPositive(stAng, stAng, 2.16E7 + stAng - 0.0);
      double x1 = Geometry.scaledSin(this.frame.size.width / 2.0, adj1);
      double y1 = Geometry.scaledCos(this.frame.size.height / 2.0, adj1);
      double xStart = Geometry.projectX(this.frame.size.width / 2.0, y1, x1);
      double yStart = Geometry.sinAngleScaled(this.frame.size.height / 2.0, y1, x1);
      double x2 = Geometry.scaledSin(this.frame.size.width / 2.0, adj2);
      double y2 = Geometry.scaledCos(this.frame.size.height / 2.0, adj2);
      Geometry.projectX(this.frame.size.width / 2.0, y2, x2);
      Geometry.sinAngleScaled(this.frame.size.height / 2.0, y2, x2);
      double xStartAnchor = this.frame.size.width / 2.0;
      // The arc starts at the ellipse point for adj1, placed relative to the frame centre.
      double yStartAnchor = this.frame.size.height / 2.0 + yStart - 0.0;
      double rw = Geometry.scaledCos(this.frame.size.width / 2.0, 2700000.0);
      double rh = Geometry.scaledSin(this.frame.size.height / 2.0, 2700000.0);
      double w = this.frame.size.width;
      double h = this.frame.size.height;
      GeometryPath path = new GeometryPath(this.frame);
      path.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);
      path.lineTo(xStartAnchor + xStart - 0.0, yStartAnchor);
      path.arcTo(this.frame.size.height / 2.0, this.frame.size.width / 2.0, adj1, swAng);
      path.close();
      // The text box is centred on the frame centre, with half sizes rw and rh taken at the fixed
      // angle.
      path.bounds = new BoundsRect(w / 2.0 + 0.0 - rw, h / 2.0 + 0.0 - rh, w / 2.0 + rw - 0.0, h / 2.0 + rh - 0.0);
      return path;
   }
}
