/*
 * Compares points by exact coordinates. origin holds the most negative finite double in both x and
 * y.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.text.StringUtils;

public final class PointD {
   public static PointD origin = new PointD(-1.7976931348623157E308, -1.7976931348623157E308);
   public double x;
   public double y;

   public PointD(double x, double y) {
      this.x = x;
      this.y = y;
   }

   @Override
   public boolean equals(Object obj) {
      PointD other;
      // An argument that is not a PointD, including null, falls back to Object.equals, which
      // compares references.
      return (other = ObjectConverter.castOrNull(obj, PointD.class)) != null ? other.x == this.x && other.y == this.y : super.equals(obj);
   }

   @Override
   public int hashCode() {
      return StringUtils.format("{0}_{1}", this.x, this.y).hashCode();
   }
}
