/*
 * Walks a path's segments and clears unchanged as soon as a piece does not start where the
 * previous one ended. visitSpan marks a new span for comparison, and leaveTextFrame marks the next
 * segment as the start of a figure. Each segment records its last point in startPoint for the next
 * comparison.
 */
package app.font.instr;

import app.drawing3.FloatPoint;
import app.render.path.CurveShape;
import app.render.path.GeometryPath;
import app.render.path.PathGroup;
import app.render.path.PolyNode;
import app.render.path.ShapeVisitor;

public class ChangeTracker extends ShapeVisitor {
   /**
    * First point of the current figure, taken while pendingMove is set; visitTextFrame compares it
    * with the most recent segment end.
    */
   public FloatPoint currentPoint = new FloatPoint();
   public FloatPoint lastPoint = new FloatPoint();
   /**
    * Holds the end point of the most recently visited segment, or lastPoint after a closed span.
    */
   public FloatPoint startPoint = new FloatPoint();
   public boolean unchanged = true;
   public boolean pendingMove;
   public boolean pendingClose;

   @Override
   public void visitPolyline(PolyNode node) {
      if (node.points.size > 0) {
         if (this.pendingMove) {
            node.points.getAt(0).copyTo(this.currentPoint);
            this.currentPoint.copyTo(this.lastPoint);
         }

         // A span that continues the figure must begin at the previous segment's end; otherwise
         // unchanged becomes false.
         if (this.pendingClose && !this.pendingMove) {
            node.points.getAt(0).copyTo(this.lastPoint);
            this.unchanged &= this.startPoint.equals(this.lastPoint.duplicate());
         }

         this.pendingMove = this.pendingClose = false;
         node.points.getAt(node.points.size - 1).copyTo(this.startPoint);
      }
   }

   @Override
   public void leaveSpan(GeometryPath path) {
      // After a closed span, the next comparison uses lastPoint, the span's starting point,
      // instead of its last segment's end.
      if (path.closed) {
         this.lastPoint.copyTo(this.startPoint);
      }

   }

   @Override
   public void leaveTextFrame(PathGroup pathGroup) {
      this.pendingMove = true;
   }

   @Override
   public void visitCurve(CurveShape curve) {
      if (this.pendingMove) {
         curve.innerGroup.start.copyTo(this.currentPoint);
         this.currentPoint.copyTo(this.lastPoint);
      }

      if (this.pendingClose && !this.pendingMove) {
         curve.innerGroup.start.copyTo(this.lastPoint);
         this.unchanged &= this.startPoint.equals(this.lastPoint.duplicate());
      }

      this.pendingMove = this.pendingClose = false;
      curve.innerGroup.end.copyTo(this.startPoint);
   }

   @Override
   public void visitSpan(GeometryPath path) {
      this.pendingClose = true;
   }

   @Override
   public void visitTextFrame(PathGroup pathGroup) {
      this.unchanged &= this.startPoint.equals(this.currentPoint.duplicate());
   }
}
