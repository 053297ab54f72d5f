/*
 * Models one pie slice as a circular sector. Each constructor shifts the start angle back by 90
 * degrees and keeps either a category node or a point formatter. The sector drives three things: a
 * drawing path (a wedge, or a full ellipse when the sweep reaches 360), a polygon approximation of
 * the sector for bounds checks, and anchor points for labels along the slice's middle angle.
 * onFinish builds the path once and hands it to whichever collaborator the constructor stored.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.DrawColor;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.drawing3.FloatSize;
import com.aspose.slides.internal.drawing2d.DrawingPath;
import com.aspose.slides.ms.System.MathHelper;

class ArcGeometry extends SizedChartElement {
   /**
    * Only read and written through isFilled and setFilled.
    */
   private boolean filled;
   /**
    * Set only by the category-node constructor; onFinish fills and strokes the path with this
    * node's data point format when it is non-null.
    */
   private CategoryTreeNode shape;
   /**
    * Degrees after the -90 shift; for example, an input of 0 is stored as 270 and 100 as 10.
    */
   private double startAngle;
   private double sweepAngle;
   /**
    * Set only by the formatter constructor; onFinish and getExplosion read it.
    */
   private ChartPointFormatter listener;

   public ArcGeometry(CategoryTreeNode league, double startAngle, double sweepAngle, double width, double height) {
      super(width, height);
      this.shape = league;
      // Only one 360 is added, so any input from -270 up to 450 ends in the range [0, 360).
      this.startAngle = startAngle - 90.0;
      if (this.startAngle < 0.0) {
         this.startAngle += 360.0;
      }

      this.sweepAngle = sweepAngle;
   }

   public ArcGeometry(ChartPointFormatter listener, double startAngle, double sweepAngle, double width, double height) {
      super(width, height);
      this.listener = listener;
      this.startAngle = startAngle - 90.0;
      if (this.startAngle < 0.0) {
         this.startAngle += 360.0;
      }

      this.sweepAngle = sweepAngle;
   }

   // Shrinks the value proportionally when a padding is given, never growing it.
   private static double scaleToLimit(double input, double halfSize, double padding) {
      // Example: input 50, halfSize 100, padding 20 gives min(80 * 0.5, 50) = 40; padding of zero
      // or less returns the input unchanged.
      if (padding > 0.0) {
         double extent = MathHelper.abs(halfSize);
         input = MathHelper.min((extent - padding) * (input / extent), input);
      }

      return input;
   }

   @Override
   public boolean isVisible() {
      // A sweep of zero or less hides the slice even when its layer index is positive.
      return this.getEffectiveLayerIndex() > 0.0 && this.sweepAngle > 0.0;
   }

   public final boolean isFilled() {
      return this.filled;
   }

   /**
    * The path starts and ends at the center, so a partial sweep forms a closed wedge; the arc is
    * laid in the rectangle returned by getFillStyle.
    */
   protected DrawingPath isEffectivelyVisible() {
      final DrawingPath path = new DrawingPath();
      FloatPoint center = this.getCenterPoint().copy();
      // At 360 or more a wedge would only repeat the circle, so a plain ellipse is drawn instead.
      if (this.sweepAngle < 360.0) {
         final FloatPoint arcStart = PolarGeometry.toPoint(this.startAngle, this.halfWidth(), center.copy()).copy();
         final FloatPoint arcEnd = PolarGeometry.toPoint(this.startAngle + this.sweepAngle, this.halfWidth(), center.copy()).copy();
         path.addLine(center.copy(), arcStart.copy());
         path.addArc(this.getFillStyle().copy(), (float)this.startAngle, (float)this.sweepAngle);
         path.addLine(arcEnd.copy(), center.copy());
      } else {
         path.addEllipse(this.getFillStyle().copy());
      }

      return path;
   }

   public final LabelBounds flattenArc(double resolution, double progress) {
      // Uses 20-degree steps between the arc's points.
      return this.flattenArc(resolution, progress, 20);
   }

   /**
    * The radius is halfWidth times resolution. The center moves outward along the middle angle by
    * radius * (1 - progress), and the arc radius shrinks to radius * progress. Example: halfWidth
    * 100, resolution 1, progress 0.5 gives offset 50 and arc radius 50; with a sweep of 90 and
    * step 20 the points are center, start, +20, +40, +45, center.
    */
   public final LabelBounds flattenArc(double resolution, double progress, int step) {
      double radius = this.halfWidth() * resolution;
      FloatPoint center = this.getCenterPoint().copy();
      double midAngle = this.getMidAngle();
      double remaining = 1.0 - progress;
      double offset = radius * remaining;
      PolarGeometry.toPoint(midAngle, offset, center.copy()).copyTo(center);
      double arcRadius = radius - offset;
      List points = new List<>();
      points.addItem(center.copy());
      points.addItem(PolarGeometry.toPoint(this.startAngle, arcRadius, center.copy()).copy());

      // Starts at one step and stops before the end angle, because the start and end points are
      // added separately; an exact hit such as 40 < 40 is not added twice.
      for (double angle = (double)step; angle < this.sweepAngle * progress; angle += (double)step) {
         points.addItem(PolarGeometry.toPoint(this.startAngle + angle, arcRadius, center.copy()).copy());
      }

      points.addItem(PolarGeometry.toPoint(this.startAngle + this.sweepAngle * progress, arcRadius, center.copy()).copy());
      points.addItem(center.copy());
      return new LabelBounds((FloatPoint[])points.toArray(new FloatPoint[0]));
   }

   /**
    * The parameter is used as a distance from the origin along the middle angle, not as an angle;
    * zero or less returns the origin.
    */
   public final FloatPoint intersectEdge(double angle, LayoutRect rect) {
      if (angle > 0.0) {
         FloatPoint anchor = PolarGeometry.toPoint(this.getMidAngle(), angle, FloatPoint.EMPTY.copy()).copy();
         // A coarse 5-degree polygon is enough for the bounding box.
         RectangleF arcBounds = this.flattenArc(1.0, 1.0, 5).getBounds().copy();
         arcBounds.offset(anchor.getX(), anchor.getY());
         // The plot area is expressed in the element's own frame by placing its origin at the
         // negated rect position.
         RectangleF plotBounds = new RectangleF(-rect.getX(), -rect.getY(), this.getSize().getWidth(), this.getSize().getHeight());
         // One-element arrays carry the overlap values back from intersectLines.
         float[] overlapXOut = new float[]{0.0F};
         float[] overlapYOut = new float[]{0.0F};
         boolean intersects = PolarGeometry.intersectLines(plotBounds.copy(), arcBounds.copy(), overlapXOut, overlapYOut);
         float overlapX = overlapXOut[0];
         float overlapY = overlapYOut[0];
         if (intersects) {
            // Takes the smaller of the two per-axis limits so that the pulled-back anchor fits on
            // both axes.
            double limit = MathHelper.min(
               scaleToLimit(angle, anchor.getX(), MathHelper.toDouble(overlapX)),
               scaleToLimit(angle, anchor.getY(), MathHelper.toDouble(overlapY))
            );
            PolarGeometry.toPoint(this.getMidAngle(), limit, FloatPoint.EMPTY.copy()).copyTo(anchor);
         }

         return new FloatPoint(anchor.getX(), anchor.getY());
      } else {
         return new FloatPoint();
      }
   }

   public final FloatPoint transformPoint(FloatSize size, double angle) {
      FloatPoint anchor = this.pointAtAngle(angle).copy();
      // The label size is wrapped around the anchor; the rotated point it yields is then shifted
      // by the slice center.
      GeometryBounds bounds = new GeometryBounds(DoublePoint.fromPointF(anchor).copy(), size.getWidth(), size.getHeight());
      DoublePoint rotated = bounds.getRotatedPoint();
      DoublePoint center = DoublePoint.fromPointF(this.getCenterPoint());
      return DoublePoint.toPointF(SmartArtMath.addPoints(rotated, center.copy()));
   }

   public final void setFilled(boolean filled) {
      this.filled = filled;
   }

   public final double halfWidth() {
      // Used as the radius for every polar point, so only the width sets the sector size.
      return this.getWidth() / 2.0F;
   }

   public final double getNormalizedStartAngle() {
      // Only inputs of 450 and above are stored at 360 or more, so this brings them back below
      // 360.
      return this.startAngle % 360.0;
   }

   public final FloatPoint pointAtAngle(double distance) {
      // Measures the distance from the slice center along the middle angle.
      return PolarGeometry.toPoint(this.getMidAngle() % 360.0, distance, this.getCenterPoint().copy());
   }

   /**
    * The label is pushed half its size outward, weighted by how far the middle angle sits from the
    * axes. Example: middle angle 80 gives a horizontal weight of 10/22.5 ≈ 0.44 and a vertical
    * weight of 1; a 40x20 label then moves by about (8.9, 10).
    */
   public final FloatPoint computeLabelPoint(FloatSize labelSize, double distance) {
      FloatPoint anchor = this.pointAtAngle(distance).copy();
      // Folding by 180 lets one set of rules serve both halves of the circle; the signs are
      // restored afterwards.
      double angle = this.getMidAngle() % 180.0;
      double horizontalFactor = 1.0;
      double verticalFactor;
      // Weights of the label offset depend on how close the slice middle is to the axes.
      if (!(angle <= 45.0)) {
         double delta;
         // From 67.5 to 90 degrees the horizontal weight falls linearly from 1 to 0.
         if (angle >= 67.5 && angle <= 90.0) {
            delta = 90.0 - angle;
            verticalFactor = 1.0;
            horizontalFactor = delta / 22.5;
         } else if (!(angle > 90.0) || !(angle <= 112.5)) {
            // From 135 to 180 degrees the vertical weight falls from 1 to 0.
            if (angle >= 135.0) {
               angle = 180.0 - angle;
               verticalFactor = angle / 45.0;
            } else {
               verticalFactor = 1.0;
            }
         } else {
            delta = angle - 90.0;
            verticalFactor = 1.0;
            horizontalFactor = delta / 22.5;
         }
      } else {
         // Below 45 degrees the vertical weight rises from 0 to 1 while the horizontal weight
         // stays at 1.
         verticalFactor = angle / 45.0;
      }

      // The left half (90 to 270) points the horizontal offset to the negative side.
      double signedHorizontal = this.getMidAngle() > 90.0 && this.getMidAngle() < 270.0 ? horizontalFactor * -1.0 : horizontalFactor;
      double signedVertical = this.getMidAngle() > 180.0 ? verticalFactor * -1.0 : verticalFactor;
      double offsetX = labelSize.getWidth() / 2.0F * signedHorizontal;
      double offsetY = labelSize.getHeight() / 2.0F * signedVertical;
      return PolarGeometry.fromOffset(anchor.copy(), (float)offsetX, (float)offsetY);
   }

   @Override
   protected void onFinish() {
      DrawingPath path = this.isEffectivelyVisible();
      if (this.listener != null) {
         this.listener.drawDefault(path);
         this.listener.drawPicture(path);
      }

      if (this.shape != null) {
         // The node's data point format supplies the fill data and fill context; the fill is drawn
         // before the stroke so the outline stays on top.
         ShapeRenderer.fillPath(DrawColor.EMPTY.copy(), this.shape.isEffectivelyVisible(), path, this.shape.getDataPointLevel().getFillData(), 1.0F, this.shape.getDataPointLevel().getFillContext());
         ShapeRenderer.strokePath(DrawColor.getDefault().copy(), this.shape.isEffectivelyVisible(), path, (LineFormat)this.shape.getDataPointLevel().getFormat().getLine(), this.shape.getDataPointLevel().getFormat().getEffect());
      }
   }

   public final double getSweepAngle() {
      return this.sweepAngle;
   }

   public final double getMidAngle() {
      // Example: a stored start of 270 with a sweep of 60 gives 300.
      return (this.startAngle + this.sweepAngle / 2.0) % 360.0;
   }

   public final int getExplosion() {
      // Needs the formatter constructor, because it reads through the listener; it returns 0 when
      // the listener has no data point.
      return this.listener.getDataPoint() != null ? this.listener.getDataPoint().getExplosion() : 0;
   }
}
