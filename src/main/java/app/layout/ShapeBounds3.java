/*
 * Derives the angular range of a data label's node and two boxes around its target bounds:
 * innerBox is inset by the label's size and outerBox is grown by it. angleDelta normalizes both
 * differences between two angles and returns the smaller one, negated when it runs from end back
 * to start.
 */
package app.layout;

import app.codec2.ArcBuilder;
import app.codec2.FloatRect;
import app.codec2.MathUtil2;

public final class ShapeBounds3 {
   public DataLabelLayout node;
   public double start;
   public double width;
   public double end;
   public FloatRect innerBox;
   public FloatRect outerBox;

   public static long fitLength(FloatRect box, double maxLen) {
      // The point of the box's ellipse in the direction maxLen (degrees).
      return new ArcBuilder(box, 0.0, maxLen).getEndPoint();
   }

   public ShapeBounds3(DataLabelLayout node) {
      this.node = node;
      double angle = node.startAngle;
      double widthAngle = node.sweepAngle;
      // A negative sweep is made positive by moving the start back; for example, start 30 with
      // sweep -50 becomes start -20 with sweep 50, before normalizing.
      if (widthAngle < 0.0) {
         angle += widthAngle;
         widthAngle = Math.abs(widthAngle);
      }

      this.start = MathUtil2.normalizeAngle(angle);
      this.width = node.computeMidAngle();
      this.end = MathUtil2.normalizeAngle(this.start + widthAngle);
      FloatRect labelBounds = this.node.bounds;
      float fromCenter = this.node.getPadding();
      // The label's diagonal plus half the padding; for example, a 30 by 40 label with padding 4
      // gives 50 + 2 = 52.
      float labelDiag = fromCenter / 2.0F + (float)Math.sqrt(labelBounds.height * labelBounds.height + labelBounds.width * labelBounds.width);
      FloatRect emptyRect = this.node.targetBounds;
      FloatRect fromCenterRound;
      // A target whose width and height are within 1.0 of each other is inset by half the diagonal
      // on every side. Otherwise the left and right are inset by half the diagonal, and the top
      // and bottom by the label height plus the padding.
      if (MathUtil2.approxEquals(emptyRect.width, emptyRect.height, 1.0)) {
         float half = labelDiag / 2.0F;
         fromCenterRound = new FloatRect(emptyRect.x + half, emptyRect.y + half, emptyRect.width - labelDiag, emptyRect.height - labelDiag);
      } else {
         float offset = labelBounds.height + fromCenter;
         fromCenterRound = new FloatRect(labelDiag / 2.0F + emptyRect.x, emptyRect.y + offset, emptyRect.width - labelDiag, emptyRect.height - offset * 2.0F);
      }

      this.innerBox = fromCenterRound;
      FloatRect size = this.node.bounds;
      FloatRect area = this.node.targetBounds;
      float outerWidth = this.node.getPadding() * 2.0F + size.width;
      float outerHeight = this.node.getPadding() * 2.0F + size.height;
      // The outer box keeps the target's centre and grows each axis by twice the padding plus the
      // label's size on that axis.
      this.outerBox = new FloatRect(area.x - outerWidth / 2.0F, area.y - outerHeight / 2.0F, area.width + outerWidth, area.height + outerHeight);
   }

   public static double angleDelta(double start, double end) {
      start = MathUtil2.normalizeAngle(start);
      end = MathUtil2.normalizeAngle(end);
      double span1 = end - start;
      span1 = MathUtil2.normalizeAngle(span1);
      double span2 = start - end;
      span2 = MathUtil2.normalizeAngle(span2);
      return span1 > span2 ? -span2 : span1;
   }
}
