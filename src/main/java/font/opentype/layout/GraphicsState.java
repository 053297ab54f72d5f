/*
 * Mutable drawing state holding a transform, a current point set to PointD.origin, and a path
 * context.
 */
package font.opentype.layout;

public class GraphicsState {
   public Matrix2D transform;
   public PointD currentPoint;
   public ContextHolder pathState;

   public GraphicsState() {
      this.transform = new Matrix2D();
      this.currentPoint = PointD.origin;
      this.pathState = new ContextHolder();
   }
}
