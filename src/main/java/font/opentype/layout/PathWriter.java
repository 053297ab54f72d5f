/*
 * Converts drawing commands into point objects and appends them through
 * font.getMetrics().fontState.addPoint in call order. A curve keeps all three control points,
 * while quadratic and line commands keep one point.
 */
package font.opentype.layout;

public class PathWriter {
   public GlyphData font;
   public ObjectList commands;

   public final void addCurveTo(CurveCommand cmd) {
      CubicCurve curve = new CubicCurve(cmd.x1, cmd.y1, cmd.x2, cmd.y2, cmd.x3, cmd.y3);
      this.font.getMetrics().fontState.addPoint(curve);
   }

   public final void addQuadTo(Vector23 vector) {
      MutablePoint point = new MutablePoint(vector.pointX, vector.pointY);
      this.font.getMetrics().fontState.addPoint(point);
   }

   public final void addLineTo(Vector2D vector) {
      CoordinatePoint p = new CoordinatePoint(vector.x, vector.y);
      this.font.getMetrics().fontState.addPoint(p);
   }

   public PathWriter(GlyphData font) {
      this.commands = new ObjectList();
      this.font = font;
      // Constructing a writer writes 1000 into the passed font's index field.
      font.index = 1000;
   }
}
