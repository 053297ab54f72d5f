/*
 * Draws an ellipse filling the element's size, with a fill and an outline, then two small darker
 * ellipses and a curve in a band low in the shape. The curve is a circular arc bowed one way or
 * the other, or a straight line, chosen by the sign of a depth that comes from a default or from
 * the element's segments. All drawing, including the superclass drawCurrent, runs between
 * saveState and restoreState.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class ArcDecorator extends ElementRenderer {
   public ArcDecorator(AbstractGraphicsContext context, float originX, float originY, ViewElement style) throws Exception {
      super(context, originX, originY, style);
   }

   @Override
   public void draw() throws Exception {
      this.canvas.saveState();
      float originalX = this.originX;
      float originalY = this.originY;
      float w = this.element.getSize().width;
      float h = this.element.getSize().height;

      // This rectangle spans the element's bounds and is only passed to createFillPaint; it is
      // never drawn.
      Path2 ellipseShape = new Path2();
      ellipseShape.moveTo(originalX, originalY);
      ellipseShape.lineTo( originalX + w, originalY);
      ellipseShape.lineTo( originalX + w, originalY + h);
      ellipseShape.lineTo( originalX, originalY + h);
      ellipseShape.close();

      Brush shapeFillPaint = LabelLayout.createFillPaint(this.element.fill, ellipseShape);
      PageStyle thickPen = LabelLayout.createDefaultStroke(this.element.frameHandle);
      // Filling with no pen and then outlining with no brush puts the outline on top of the fill.
      this.canvas.fillEllipseShape(null, shapeFillPaint, originalX, originalY, w, h);
      this.canvas.fillEllipseShape(thickPen, null, originalX, originalY, w, h);
      
      Brush darkerPaint = LabelLayout.remapPaintColors(shapeFillPaint, new DarkenColor());

      // The small ellipses are placed from element.x, element.y and scale, not from the origin.
      // For a 100 by 80 element at 0,0 with scale 0 they sit at (30, 24) and (60, 24), each 10 by
      // 8.
      this.canvas.fillEllipseWithBrush(darkerPaint, this.element.getSize().width * 0.3F + this.element.x + this.scale, this.element.getSize().height * 0.3F + this.element.y + this.scale, this.element.getSize().width * 0.1F, this.element.getSize().height * 0.1F);
      this.canvas.fillEllipseWithMask(thickPen, this.element.getSize().width * 0.3F + this.element.x + this.scale, this.element.getSize().height * 0.3F + this.element.y + this.scale, this.element.getSize().width * 0.1F, this.element.getSize().height * 0.1F);
      this.canvas.fillEllipseWithBrush(darkerPaint, this.element.getSize().width * 0.6F + this.element.x + this.scale, this.element.getSize().height * 0.3F + this.element.y + this.scale, this.element.getSize().width * 0.1F, this.element.getSize().height * 0.1F);
      this.canvas.fillEllipseWithMask(thickPen, this.element.getSize().width * 0.6F + this.element.x + this.scale, this.element.getSize().height * 0.3F + this.element.y + this.scale, this.element.getSize().width * 0.1F, this.element.getSize().height * 0.1F);
      // The chord starts 2/9 of the width in and spans 5/9 of it, in a band starting at 7/10 of
      // the height that is 1/10 tall. The default depth is half the band: for 90 by 100 this gives
      // offset 20, chord 50, top 70, band 10 and depth 5.
      float curveOffsetX = this.element.getSize().width * 2.0F / 9.0F;
      float curveTopY = this.element.getSize().height * 7.0F / 10.0F;
      float vListWidth = this.element.getSize().width * 5.0F / 9.0F;
      float baseCurveHeight = this.element.getSize().height * 1.0F / 10.0F;
      float sagitta = baseCurveHeight * 0.5F;
      SegmentList smilepoints = this.element.segments;

      if (smilepoints != null && smilepoints.items.size() > 0) {
         sagitta = CellsCalculations.scaleListRatio(this.element.segments.items, 0, 10000.0F, baseCurveHeight);
      }

      float absoluteSagitta = Math.abs(sagitta);
      float smileradius = 0.0F;
      float subtendStartAngle = 0.0F;
      // Zero depth skips this, so there is no division by zero and the straight-line branch runs.
      // The asin argument equals 8cs/(c²+16s²), which never exceeds 1.
      if (absoluteSagitta != 0.0F) {
         // Radius of the circle through the chord of the mouth curve
         smileradius = (vListWidth * vListWidth + absoluteSagitta * 16.0F * absoluteSagitta) / 16.0F / absoluteSagitta;
         // This is half the sweep in degrees: chord 50 and depth 5 give a radius of 2900/80 =
         // 36.25, and asin(25/36.25) is about 43.6.
         subtendStartAngle = ByteUtil.toFloat(Math.asin(vListWidth / 2.0F / smileradius) * 180.0 / Math.PI);
      }

      float vListTopLeft_y;
      float vListTopLeft_x;
      float vListTopLeft_w;
      // The arc's box is a square with sides twice the radius. A negative depth centres the arc on
      // 270 degrees and a positive depth centres it on 90 degrees.
      if (sagitta < 0.0F) {
         vListTopLeft_x = Calculations.quotientSumDiff(vListWidth, 2.0F, curveOffsetX, smileradius) + this.scale + this.element.x;
         vListTopLeft_y = baseCurveHeight / 2.0F + curveTopY - absoluteSagitta + this.scale + this.element.y;
         vListTopLeft_w = smileradius * 2.0F;
         float vListHeight = smileradius * 2.0F;
         this.canvas.drawArc(thickPen, vListTopLeft_x, vListTopLeft_y, vListTopLeft_w, vListHeight, 270.0F - subtendStartAngle, subtendStartAngle * 2.0F);
      } else if (sagitta > 0.0F) {
         vListTopLeft_x = Calculations.quotientSumDiff(vListWidth, 2.0F, curveOffsetX, smileradius) + this.scale + this.element.x;
         vListTopLeft_y = Calculations.sumQuotientOffsets(baseCurveHeight, 2.0F, curveTopY, absoluteSagitta) - smileradius * 2.0F + this.scale + this.element.y;
         vListTopLeft_w = smileradius * 2.0F;
         float vListHeight = smileradius * 2.0F;
         this.canvas.drawArc(thickPen, vListTopLeft_x, vListTopLeft_y, vListTopLeft_w, vListHeight, 90.0F - subtendStartAngle, subtendStartAngle * 2.0F);
      } else {
         // In the 90 by 100 example, this line runs from x 20 to x 70 at a height of 75, before
         // position and scale are added.
         this.canvas.strokeLine(thickPen, curveOffsetX + this.scale + this.element.x, curveTopY + baseCurveHeight / 2.0F + this.scale + this.element.y, curveOffsetX + vListWidth + this.scale + this.element.x, curveTopY + baseCurveHeight / 2.0F + this.scale + this.element.y);
      }

      super.drawCurrent();
      this.canvas.restoreState();
   }
}
