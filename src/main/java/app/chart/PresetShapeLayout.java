/*
 * Draws a preset shape made of five paths: part 0 a central panel between two side insets with
 * arc-rounded corners, parts 1 and 2 closed left and right end pieces, and parts 3 and 4 small
 * curls near the panel's lower corners. Each buildPath call recomputes the vertical offset
 * startText and the horizontal offset endText from the cell's adjustment values. drawDecorations
 * builds all five paths, fills and strokes them, and then draws the cell content.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Brush;
import drawing.brush.Path2;

/**
 * Preset shape drawn as five path parts, each filled and outlined.
 */
public class PresetShapeLayout extends BaseShape2 {
   /**
    * Vertical offset, rewritten by each buildPath call; it equals tabHeight there, about 0.2524 of
    * the height when no adjustment value overrides it.
    */
   public float startText = 0.0F;
   /**
    * Horizontal offset, the adjustment divided by 21600; half the width minus it gives the side
    * inset.
    */
   public float endText = 0.0F;

   /**
    * Fills the five path parts with the cell's fill (the last two shaded) and then strokes them.
    */
   @Override
   public void drawDecorations() throws Exception {
      float left = this.cell.left;
      float top = this.cell.top;
      float width = this.cell.width;
      float height = this.cell.height;
      // All five paths and their brushes are built before any drawing, even when neither fill nor
      // outline is drawn.
      PageStyle pen = ShapeFactory.createPen(this.cell.frameHandle);
      Path2 path0 = this.buildPath(left, top, width, height, 0);
      Brush brush0 = ShapeFactory.createBrush(this.cell.resizeHandle, path0);
      Path2 path1 = this.buildPath(left, top, width, height, 1);
      Brush brush1 = ShapeFactory.createBrush(this.cell.resizeHandle, path1);
      Path2 path2 = this.buildPath(left, top, width, height, 2);
      Brush brush2 = ShapeFactory.createBrush(this.cell.resizeHandle, path2);
      Path2 path3 = this.buildPath(left, top, width, height, 3);
      // The last two parts get their brush from createScaledBrush with factors 0.8 and 0 instead
      // of the plain brush.
      Brush brush3 = ShapeFactory.createScaledBrush(this.cell.resizeHandle, path3, 0.8F, 0.0F);
      Path2 path4 = this.buildPath(left, top, width, height, 4);
      Brush brush4 = ShapeFactory.createScaledBrush(this.cell.resizeHandle, path4, 0.8F, 0.0F);
      // Fills run only when the cell has a fill, and all of them come before any stroke, so
      // outlines stay on top of every fill.
      if (!this.cell.resizeHandle.isEmpty()) {
         super.canvas.drawShapeFromPath((PageStyle)null, brush0, path0);
         super.canvas.drawShapeFromPath((PageStyle)null, brush1, path1);
         super.canvas.drawShapeFromPath((PageStyle)null, brush2, path2);
         super.canvas.drawShapeFromPath((PageStyle)null, brush3, path3);
         super.canvas.drawShapeFromPath((PageStyle)null, brush4, path4);
      }

      if (!this.cell.frameHandle.isEmpty()) {
         super.canvas.strokePath(pen, path0);
         super.canvas.strokePath(pen, path1);
         super.canvas.strokePath(pen, path2);
         super.canvas.strokePath(pen, path3);
         super.canvas.strokePath(pen, path4);
      }

      super.drawCellContent();
   }

   /**
    * Builds one of the five path parts; the adjustment values (ids 327 and 328) set the offsets.
    */
   public Path2 buildPath(float left, float top, float width, float height, int part) {
      Path2 path = new Path2();
      float horizontalAdjust;
      // With two adjustment values, the first goes through scaleDivideGroup with the height and
      // 21600 to set the vertical offset. The second, times a third of the width, sets the
      // horizontal one.
      if (this.cell.transformMatrix.items.size() == 2) {
         float cellHeight = this.cell.height;
         this.startText = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(0)).value, cellHeight, 21600.0F);
         float thirdWidth = this.cell.width / 3.0F;
         horizontalAdjust = ByteUtil.toFloat(((Attribute2)this.cell.transformMatrix.items.get(1)).value) * thirdWidth;
      } else {
         // Otherwise defaults apply, each replaced by a single value whose id is 327 (vertical) or
         // 328 (horizontal); none or more than two values keep both defaults.
         int size = this.cell.transformMatrix.items.size();
         float widthScale = 18753.0F;
         float heightScale = 5452.0F;
         float widthFactor;
         if (size == 1) {
            float heightFactor;
            if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 327) {
               heightScale = this.cell.height;
               heightFactor = ByteUtil.toFloat(((Attribute2)this.cell.transformMatrix.items.get(0)).value);
            } else {
               heightFactor = this.cell.height;
            }

            // With id 327 this is value × height / 21600; without it height × 5452 / 21600, e.g.
            // 54.52 for a height of 216.
            this.startText = heightFactor * heightScale / 21600.0F;
            if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 328) {
               widthScale = this.cell.width / 3.0F;
               widthFactor = ByteUtil.toFloat(((Attribute2)this.cell.transformMatrix.items.get(0)).value);
            } else {
               widthFactor = this.cell.width / 3.0F;
            }
         } else {
            this.startText = this.cell.height * 5452.0F / 21600.0F;
            widthFactor = this.cell.width / 3.0F;
         }

         // With id 328 this is value × width / 3; without it width / 3 × 18753, e.g. 72 × 18753 =
         // 1350216 for a width of 216.
         horizontalAdjust = widthFactor * widthScale;
      }

      // Continuing the 216 × 216 example: endText 62.51, inset 108 − 62.51 = 45.49, bodyHeight 216
      // − 54.52 = 161.48, and tabHeight back to 54.52, the same as startText.
      this.endText = horizontalAdjust / 21600.0F;
      float inset = width / 2.0F - this.endText;
      float bodyHeight = height - this.startText;
      float tabHeight = height - bodyHeight;
      if (part == 0) {
         float arcX = left + inset;
         float arcY = bodyHeight + top;
         // Corner arcs are 0.0555 of the width wide and half the tab height tall; 0.0277 is about
         // half that width, so straight edges start where the arcs end.
         float arcWidth = width * 0.0555F;
         float arcHeight = tabHeight / 2.0F;
         path.addArc(arcX, arcY, arcWidth, arcHeight, 180.0F, 90.0F);
         float halfArcWidth = 0.0277F * width;
         float lineStart = arcX + halfArcWidth;
         float right = left + width;
         path.addLine(lineStart, arcY, right - halfArcWidth - inset, arcY);
         float rightArcX = right - arcWidth - inset;
         path.addArc(rightArcX, arcY, arcWidth, arcHeight, -90.0F, 90.0F);
         // startFigure separates the lower edge from the outline drawn next along the right side,
         // the top and the left.
         path.startFigure();
         float rightEdge = right - inset;
         float lineTop = Calculations.subtractQuotientProduct(3.0F, tabHeight, 4.0F, top + height);
         float lineBottom = CellsCalculations.computeAndPlace(tabHeight, 4.0F, top, path, rightEdge, lineTop, rightEdge);
         path.addArc(rightArcX, top, arcWidth, arcHeight, 0.0F, -90.0F);
         path.addLine(rightEdge - halfArcWidth, top, lineStart, top);
         path.addArc(arcX, top, arcWidth, arcHeight, 270.0F, -90.0F);
         path.addLine(arcX, lineBottom, arcX, lineTop);
      } else if (part == 1) {
         // Left end piece: from the left edge in to the inset at the tab's lower level, down the
         // inset, round a curl, then back to the start through a point at one eighth of the width
         // before closeFigure.
         float baseY = top + tabHeight;
         float innerX = inset + left;
         path.addLine(left, baseY, innerX, baseY);
         float bottom = top + height;
         path.addLine(innerX, baseY, innerX, bottom - 3.0F * tabHeight / 4.0F);
         float arcY = top + bodyHeight;
         float arcHeight = tabHeight / 2.0F;
         float arcWidth = width * 0.0555F;
         path.addArc(innerX, arcY, arcWidth, arcHeight, 180.0F, -90.0F);
         float midY = bottom - arcHeight;
         path.addLine(width * 0.0277F + innerX, midY, 0.1F * width + innerX, midY);
         path.addArc(width * 0.0722F + innerX, arcY + arcHeight, arcWidth, arcHeight, 270.0F, 180.0F);
         float notchX = 0.125F * width + left;
         path.addLine(notchX, CellsCalculations.computeAndPlace(bodyHeight, 2.0F, baseY, path, left, bottom, notchX), left, baseY);
         path.closeFigure();
      } else if (part == 2) {
         // Mirror of part 1 on the right, passing through a point at seven eighths of the width.
         float right = left + width;
         float baseY = top + tabHeight;
         float innerX = right - inset;
         path.addLine(right, baseY, innerX, baseY);
         float bottom = top + height;
         path.addLine(innerX, baseY, innerX, bottom - 3.0F * tabHeight / 4.0F);
         float arcWidth = width * 0.0555F;
         float arcY = top + bodyHeight;
         float arcHeight = tabHeight / 2.0F;
         path.addArc(right - arcWidth - inset, arcY, arcWidth, arcHeight, 0.0F, 90.0F);
         // 0.1277 is 0.0722 + 0.0555, so this arc mirrors part 1's arc placed 0.0722 of the width
         // inside the inset.
         path.addArc(innerX - width * 0.1277F, arcY + arcHeight, arcWidth, arcHeight, 270.0F, -180.0F);
         float notchX = 0.875F * width + left;
         path.addLine(notchX, CellsCalculations.computeAndPlace(bodyHeight, 2.0F, baseY, path, right, bottom, notchX), right, baseY);
         path.closeFigure();
      } else if (part == 3) {
         float arcX = left + inset;
         float arcY = bodyHeight + top;
         float arcHeight = tabHeight / 2.0F;
         float arcWidth = width * 0.0555F;
         path.addArc(arcX, arcY, arcWidth, arcHeight, 270.0F, -180.0F);
         path.addArc(width * 0.0722F + arcX, arcY + arcHeight, arcWidth, arcHeight, 270.0F, 90.0F);
         path.startFigure();
         // The fold line sits 0.1277 of the width past the inset, at the second arc's outer edge.
         // It runs from a quarter tab height above the bottom up to the arc level.
         float foldX = width * 0.1277F + arcX;
         path.addLine(foldX, top + height - tabHeight / 4.0F, foldX, arcY);
         path.addLine(foldX, arcY, width * 0.0277F + arcX, arcY);
      } else {
         float right = left + width;
         float arcWidth = width * 0.0555F;
         float arcY = bodyHeight + top;
         float arcHeight = tabHeight / 2.0F;
         // Mirror of part 3 about the right inset.
         path.addArc(right - arcWidth - inset, arcY, arcWidth, arcHeight, 270.0F, 180.0F);
         float rightEdge = right - inset;
         float foldX = rightEdge - width * 0.1277F;
         path.addArc(foldX, arcY + arcHeight, arcWidth, arcHeight, 270.0F, -90.0F);
         path.startFigure();
         path.addLine(foldX, top + height - tabHeight / 4.0F, foldX, arcY);
         path.addLine(foldX, arcY, rightEdge - width * 0.0277F, arcY);
      }

      return path;
   }

   public PresetShapeLayout(AbstractGraphicsContext canvas, float x, float y, ViewElement element) {
      super(canvas, x, y, element);
   }
}
