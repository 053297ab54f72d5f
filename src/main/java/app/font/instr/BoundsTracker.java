/*
 * Grows a bounding box over the points of every visited polyline and curve.
 */
package app.font.instr;

import app.drawing3.FloatPoint;
import app.render.path.CurveShape;
import app.render.path.PolyNode;
import app.render.path.ShapeVisitor;

public class BoundsTracker extends ShapeVisitor {
   /**
    * The box starts at 0,0 because float fields default to zero, and extendBounds only widens it,
    * so the box always contains the origin unless the caller presets these fields.
    */
   public float minX;
   public float maxX;
   public float minY;
   public float maxY;

   @Override
   public void visitPolyline(PolyNode node) {
      for(int i = 0; i < node.points.size; ++i) {
         this.extendBounds(node.points.getAt(i).duplicate().duplicate());
      }

   }

   @Override
   public void visitCurve(CurveShape curve) {
      this.extendBounds(curve.innerGroup.start.duplicate());
      this.extendBounds(curve.innerGroup.control1.duplicate());
      this.extendBounds(curve.innerGroup.control2.duplicate());
      this.extendBounds(curve.innerGroup.end.duplicate());
   }

   public final void extendBounds(FloatPoint point) {
      if (point.getX() > this.maxX) {
         this.maxX = point.getX();
      }

      if (point.getY() > this.maxY) {
         this.maxY = point.getY();
      }

      if (point.getX() < this.minX) {
         this.minX = point.getX();
      }

      if (point.getY() < this.minY) {
         this.minY = point.getY();
      }

   }
}
