/*
 * Paints one view element as a box: a plain rectangle when the computed border width is zero,
 * otherwise a body whose top and bottom edges are elliptical arcs of that height, with one cap
 * ellipse filled separately using a shaded brush. drawDecorations builds the bounding path, picks
 * the brushes and sets borderWidth. It then fills the shape when the cell has a fill, strokes it
 * when it has a frame, and calls drawCellContent inside the same saved canvas state.
 * drawCellContent reads borderWidth to push the text below the top cap, so it relies on
 * drawDecorations having set that field for the current cell.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import app.helpers.Calculations;
import drawing.brush.Path2;

/** Cell painter that draws a rectangle, or with a border width a shape with arc-shaped ends, and then the cell text. */
public class BoxPainter extends BaseShape2 {
   /**
    * Height of each end cap, recomputed on every drawDecorations call from the cell's first
    * transform item; zero selects the plain-rectangle branch for both fill and frame, and
    * drawCellContent adds it to the text's top offset.
    */
   public float borderWidth = 0.0F;

   @Override
   public void drawDecorations() throws Exception {
      float finishedX = this.baseX;
      float finishedY = this.baseY;
      // childHeight holds the cell rectangle's width and childWidth its height; every coordinate
      // below uses them that way, so x extents come from childHeight and y extents from
      // childWidth.
      float childHeight = this.cell.getRect().width;
      float childWidth = this.cell.getRect().height;
      // Paired with the restoreState at the end of the method, which runs after the text is drawn.
      this.canvas.saveState();
      Path2 boundingPath = new Path2();
      boundingPath.moveTo(finishedX, finishedY);
      boundingPath.lineTo(finishedX + childHeight, finishedY);
      boundingPath.lineTo(finishedX + childHeight, finishedY + childWidth);
      boundingPath.lineTo(finishedX, finishedY + childWidth);
      boundingPath.close();
      // The bounding rectangle path is built once and serves as the area for the plain fill brush
      // and for the scaled cap brush chosen below.
      Brush fillBrush = ShapeFactory.createBrush(this.cell.resizeHandle, boundingPath);
      PageStyle strokePaint = ShapeFactory.createPageStyle(this.cell.frameHandle);
      // first transform value is given in 1/21600 of the height; without one a quarter of the height is used
      this.borderWidth =
         this.cell.transformMatrix.items.size() <= 0
            ? childWidth * 0.25F
            : childWidth * ((Attribute2)this.cell.transformMatrix.items.get(0)).value / 21600.0F;
      // With a cell 80 high and a first transform value of 5400, borderWidth is 80 * 5400 / 21600
      // = 20; with no transform items it is 80 * 0.25 = 20 as well. Points 0 and 3 lie on the left
      // edge and 1 and 2 on the right, and each zoom case refills all four before using them.
      FloatPoint[] constraintPoints = new FloatPoint[]{null, null, null, null};
      // The fill is skipped when the fill handle reports empty; the frame is tested on its own
      // below, so a cell can be filled, framed, both or neither.
      if (!this.cell.resizeHandle.isEmpty()) {
         if (this.borderWidth == 0.0F) {
            // Zero border width gives a plain filled rectangle with no cap ellipse.
            this.canvas.fillRectShape(null, fillBrush, finishedX, finishedY, childHeight, childWidth);
         } else {
            // zoom decides where the shaded cap sits: 1 and 4 put it at the top, 2 and 3 at the
            // bottom; any other value paints no fill here and no frame below when borderWidth is
            // non-zero.
            switch (this.cell.zoom) {
               case 1:
               case 4:
                  // Top cap box: the full cell width, borderWidth tall, starting at the cell's
                  // top-left corner.
                  Bounds rectBounds1 = new Bounds(new FloatPoint(finishedX, finishedY), new Vector2F(childHeight, this.borderWidth));
                  FloatPoint borderRect0TopCenter = new FloatPoint(finishedX, finishedY);
                  float borderRect0Width = this.borderWidth;
                  constraintPoints[0] = new FloatPoint(this.baseX, this.baseY + this.borderWidth / 2.0F);
                  constraintPoints[1] = new FloatPoint(this.baseX + childHeight, this.baseY + this.borderWidth / 2.0F);
                  constraintPoints[2] =
                     new FloatPoint(
                        this.baseX + childHeight, this.borderWidth / 2.0F + Calculations.offsetByProduct(this.borderWidth, 2.0F, childWidth, this.borderWidth) + this.baseY
                     );
                  constraintPoints[3] =
                     new FloatPoint(
                        this.baseX, this.borderWidth / 2.0F + Calculations.offsetByProduct(this.borderWidth, 2.0F, childWidth, this.borderWidth) + this.baseY
                     );
                  Brush gradientFill0 = fillBrush;
                  // Cap brush rule, the same in both cases: a scaled brush over the bounding path
                  // when the fill has a builder, else a gradient brush over the cap bounds when
                  // its colour is not white, else the plain fill brush.
                  if (this.cell.resizeHandle.builder != null) {
                     gradientFill0 = ShapeFactory.createScaledBrush(this.cell.resizeHandle, boundingPath, 0.8F, 0.0F);
                  } else if (this.cell.resizeHandle.buffer.argb != Color2.white().argb) {
                     gradientFill0 = ShapeFactory.createGradientBrush(this.cell.resizeHandle, rectBounds1, 0.8F, 80.0F);
                  }

                  this.canvas.fillEllipseWithBrush(gradientFill0, rectBounds1);
                  Path2 borderRect0Outline = new Path2();
                  // The outline runs along the top arc from 0 to 180 degrees, down the left side
                  // from point 0 to point 3, along the bottom arc from 180 by -180, and up the
                  // right side from point 2 to point 1, then is finished and filled with the plain
                  // brush.
                  borderRect0Outline.addArc(borderRect0TopCenter.x, borderRect0TopCenter.y, childHeight, borderRect0Width, 0.0F, 180.0F);
                  borderRect0Outline.addLine(constraintPoints[0], constraintPoints[3]);
                  float borderRect0Height = this.borderWidth;
                  // The bottom arc's box top is childWidth - 2 * bw + baseY + bw, that is baseY +
                  // childWidth - bw; for baseY 10, height 80 and bw 20 it is 70, so the box ends
                  // flush with the cell bottom at 90.
                  borderRect0Outline.addArc(
                     borderRect0TopCenter.x,
                     childWidth - borderRect0Height * 2.0F + this.baseY + borderRect0Height,
                     childHeight,
                     borderRect0Width,
                     180.0F,
                     -180.0F
                  );
                  borderRect0Outline.addLine(constraintPoints[2], constraintPoints[1]);
                  borderRect0Outline.finish();
                  this.canvas.drawShapeFromPath(null, fillBrush, borderRect0Outline);
                  break;
               case 2:
               case 3:
                  // Bottom cap box: borderWidth tall and flush with the cell's bottom edge; with y
                  // 10, height 80 and bw 20 it spans y 70 to 90.
                  Bounds rectBounds0 = new Bounds(finishedX, finishedY + childWidth - this.borderWidth, childHeight, this.borderWidth);
                  float borderRectWidth = this.borderWidth;
                  float borderRectY = finishedY + childWidth - borderRectWidth;
                  // Here points 0 and 1 sit at mid-height of the bottom cap and points 2 and 3 at
                  // mid-height of the top cap, the reverse of cases 1 and 4.
                  constraintPoints[0] = new FloatPoint(this.baseX, childWidth - this.borderWidth / 2.0F + this.baseY);
                  constraintPoints[1] = new FloatPoint(this.baseX + childHeight, childWidth - this.borderWidth / 2.0F + this.baseY);
                  constraintPoints[2] = new FloatPoint(this.baseX + childHeight, this.baseY + this.borderWidth / 2.0F);
                  constraintPoints[3] = new FloatPoint(this.baseX, this.baseY + this.borderWidth / 2.0F);
                  Brush gradientFill = fillBrush;
                  if (this.cell.resizeHandle.builder != null) {
                     gradientFill = ShapeFactory.createScaledBrush(this.cell.resizeHandle, boundingPath, 0.8F, 0.0F);
                  } else if (this.cell.resizeHandle.buffer.argb != Color2.white().argb) {
                     gradientFill = ShapeFactory.createGradientBrush(this.cell.resizeHandle, rectBounds0, 0.8F, 80.0F);
                  }

                  this.canvas.fillEllipseWithBrush(gradientFill, rectBounds0);
                  Path2 borderRectOutline = new Path2();
                  // The arcs sweep the other way from cases 1 and 4: the bottom arc goes from 0 by
                  // -180 and the top arc from 180 by +180.
                  borderRectOutline.addArc(finishedX, borderRectY, childHeight, borderRectWidth, 0.0F, -180.0F);
                  borderRectOutline.addLine(constraintPoints[0], constraintPoints[3]);
                  borderRectOutline.addArc(finishedX, this.baseY, childHeight, borderRectWidth, 180.0F, 180.0F);
                  borderRectOutline.addLine(constraintPoints[2], constraintPoints[1]);
                  borderRectOutline.finish();
                  this.canvas.drawShapeFromPath(null, fillBrush, borderRectOutline);
            }
         }
      }

      // The frame is drawn only when the frame handle does not report finished; drawCellContent
      // uses the same test to shrink the text area by half the frame width.
      if (!this.cell.frameHandle.isFinished()) {
         if (this.borderWidth == 0.0F) {
            // This call takes int-cast coordinates, so fractional positions are truncated toward
            // zero, unlike the float strokeRect calls in the cases below.
            this.canvas.strokeRect(strokePaint, null, (int)finishedX, (int)finishedY, (int)childHeight, (int)childWidth);
         } else {
            switch (this.cell.zoom) {
               case 1:
               case 4:
                  float borderWidth0 = this.borderWidth;
                  float borderWidth1 = this.borderWidth;
                  // Top of the bottom arc's box, the same baseY + childWidth - bw as in the fill
                  // outline.
                  float borderRect1Y = childWidth - 2.0F * this.borderWidth + this.baseY + this.borderWidth;
                  constraintPoints[0] = new FloatPoint(this.baseX, this.baseY + this.borderWidth / 2.0F);
                  constraintPoints[1] = new FloatPoint(this.baseX + childHeight, this.baseY + this.borderWidth / 2.0F);
                  constraintPoints[2] =
                     new FloatPoint(
                        this.baseX + childHeight, this.borderWidth / 2.0F + Calculations.offsetByProduct(this.borderWidth, 2.0F, childWidth, this.borderWidth) + this.baseY
                     );
                  constraintPoints[3] =
                     new FloatPoint(
                        this.baseX, this.borderWidth / 2.0F + Calculations.offsetByProduct(this.borderWidth, 2.0F, childWidth, this.borderWidth) + this.baseY
                     );
                  // The frame for cases 1 and 4 is a rectangle around the top cap, the two cap
                  // arcs and the two side lines between the constraint points, drawn as separate
                  // canvas calls rather than one path as in the fill.
                  this.canvas.strokeRect(strokePaint, null, finishedX, finishedY, childHeight, borderWidth0);
                  this.canvas.fillRoundedRectCurve(strokePaint, finishedX, finishedY, childHeight, borderWidth1, 0.0F, 180.0F);
                  this.canvas.strokeLineFromPoints(strokePaint, constraintPoints[0], constraintPoints[3]);
                  this.canvas.fillRoundedRectCurve(strokePaint, finishedX, borderRect1Y, childHeight, borderWidth1, 180.0F, -180.0F);
                  this.canvas.strokeLineFromPoints(strokePaint, constraintPoints[2], constraintPoints[1]);
                  break;
               case 2:
               case 3:
                  float borderRect0YBottom = finishedY + childWidth;
                  float borderRectYHeight = this.borderWidth;
                  float borderRect1YHeight = this.borderWidth;
                  constraintPoints[0] = new FloatPoint(this.baseX, childWidth - this.borderWidth / 2.0F + this.baseY);
                  constraintPoints[1] = new FloatPoint(this.baseX + childHeight, childWidth - this.borderWidth / 2.0F + this.baseY);
                  constraintPoints[2] = new FloatPoint(this.baseX + childHeight, this.baseY + this.borderWidth / 2.0F);
                  constraintPoints[3] = new FloatPoint(this.baseX, this.baseY + this.borderWidth / 2.0F);
                  float borderRectYStart = borderRect0YBottom - borderRectYHeight;
                  float borderRect0Radius = borderRect1YHeight;
                  // The rectangle framed here is the bottom cap, borderWidth tall and ending at
                  // borderRect0YBottom, the cell's bottom edge.
                  this.canvas.strokeRect(strokePaint, null, finishedX, borderRectYStart, childHeight, borderRectYHeight);
                  this.canvas.fillRoundedRectCurve(strokePaint, finishedX, borderRect0YBottom - borderRect1YHeight, childHeight, borderRect1YHeight, 0.0F, -180.0F);
                  this.canvas.strokeLineFromPoints(strokePaint, constraintPoints[0], constraintPoints[3]);
                  this.canvas.fillRoundedRectCurve(strokePaint, finishedX, finishedY, childHeight, borderRect0Radius, 180.0F, 180.0F);
                  this.canvas.strokeLineFromPoints(strokePaint, constraintPoints[2], constraintPoints[1]);
            }
         }
      }

      // The text is drawn after fill and frame and before the state is restored, so it lies on top
      // of them.
      this.drawCellContent();
      this.canvas.restoreState();
   }

   @Override
   public void drawCellContent() throws Exception {
      // Starts from the cell rectangle and narrows it in turn by the frame inset, the alignment
      // indent, the dataSource padding and the top cap.
      Bounds textBounds = this.cell.getRect();
      if (!this.cell.frameHandle.isFinished()) {
         float the_width = this.cell.frameHandle.width;
         // Inflating by minus half the frame width shrinks the box on both axes so the text stays
         // inside the stroke.
         textBounds.inflate(-(the_width / 2.0F), -(the_width / 2.0F));
      }

      // The indent depends only on the font size and applies only when the matching padding side
      // is zero.
      float lineHeight = ShapeFactory.getTextIndent(this.cell.font.getSize());
      // For alignments 0 and 8 the indent comes off the right edge when the right padding is 0;
      // for 7 and 9 it moves the left edge in when the left padding is 0; other values add no
      // indent. The padding tests cast to int, so padding below 1 counts as zero.
      switch (this.cell.alignH) {
         case 0:
         case 8:
            if ((int)this.cell.dataSource.right == 0) {
               textBounds.width -= lineHeight;
            }
            break;
         case 7:
         case 9:
            if ((int)this.cell.dataSource.left == 0) {
               textBounds.x += lineHeight;
            }
      }

      textBounds.x += (float)this.cell.dataSource.left;
      // The top moves down by borderWidth plus the top padding, clearing the top cap; the height
      // changes only by the bottom padding two lines below.
      textBounds.y = textBounds.y + (this.borderWidth + (float)this.cell.dataSource.top);
      textBounds.width -= (float)this.cell.dataSource.right;
      textBounds.height -= (float)this.cell.dataSource.bottom;
      int fontSize = (int) this.cell.font.getSize();
      // The font size is truncated to int before the comparison; a box shorter than that is
      // replaced by one exactly one font size tall.
      if (textBounds.height < fontSize) {
         // Centring example: with height 10 and font size 14, the new box starts (14 - 10) / 2 = 2
         // above the old top and is 14 tall.
         Bounds rectBounds = new Bounds(textBounds.x, textBounds.y - (fontSize - textBounds.height) / 2.0F, textBounds.width, (float)fontSize);
         // Text that is exactly a single newline draws nothing, in either branch.
         if (this.cell.text.equals("\n")) {
            return;
         }

         ShapeFactory.drawText(
            this.canvas, this.cell, rectBounds, this.cell.text, this.cell.strokeWidth, this.cell.font, this.cell.fillColor, this.cell.alignH, this.cell.alignV
         );
      } else {
         if (this.cell.text.equals("\n")) {
            return;
         }

         ShapeFactory.drawText(
            this.canvas, this.cell, textBounds, this.cell.text, this.cell.strokeWidth, this.cell.font, this.cell.fillColor, this.cell.alignH, this.cell.alignV
         );
      }

   }

   /**
    * Canvas, origin and element go to the base class, from which this class inherits the baseX,
    * baseY, cell and canvas fields used above.
    */
   public BoxPainter(AbstractGraphicsContext theCanvas, float finishableX, float finishableY, ViewElement element) {
      super(theCanvas, finishableX, finishableY, element);
   }
}
