/*
 * Draws an element as two vertical strokes at originX + width / 2 joined by four quarter arcs: one
 * at the top, two where the strokes meet in the middle, one at the bottom. draw reads an arc
 * thickness and a middle offset from the element's segments, or uses defaults. It then fills the
 * outline as one closed path and strokes it arc by arc and line by line. Variants 1 and 2 and
 * variants 3 and 4 put the arcs on opposite sides; any other variant draws no outline.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import drawing.brush.Path2;

public class BorderDrawer extends ElementRenderer {
  public BorderDrawer(AbstractGraphicsContext canvas, float originX, float originY, ViewElement element) throws Exception {
    super(canvas, originX, originY, element);
  }
  
  @Override
  public void draw() throws Exception {
    float borderThickness = 0, borderRadius = 0;
    
    var originX = this.originX;
    var originY = this.originY;     
    var width = element.getBounds().width;
    var height = element.getBounds().height;
    
    var minSize = Math.min(width, height);
    
    // The matching restoreState runs after super.drawCurrent, so the base class's drawing also
    // happens inside this saved state.
    this.canvas.saveState();
      
    var s = LabelLayout.createDefaultStroke(element.line);

    // With no segments, thickness is a twelfth of the smaller side and the middle offset is half
    // the height; a 20 by 120 element gives about 1.67 and 60.
    if (element.segments == null || element.segments.items.size() <= 0) {
      borderThickness = minSize / 12;
      borderRadius = 3 * height / 6;
    }
    else {
      // Entry 0 is scaled with the smaller side and 100000 * 1.2, and entry 1 with the height and
      // 100000.
      borderThickness = CellsCalculations.scaleListValue(element.segments.items, 0, minSize, 100000.0f * 1.2f);
      // A zero thickness becomes 0.1, so each arc's bounding box is 0.2 tall rather than 0.
      if (borderThickness == 0.0f) 
        borderThickness = 0.1f;
      
      borderRadius = CellsCalculations.scaleListValue(element.segments.items, 1, height, 100000.0f);
      // When entry 0 is below 100000, the larger of the two values becomes the middle offset:
      // thickness 30 and offset 10 swap to 10 and 30.
      if (!(ByteUtil.toFloat(element.segments.items.get(0)) >= 100000.0f) && borderThickness > borderRadius) {
        var nTemp = borderRadius;
        borderRadius = borderThickness;
        borderThickness = nTemp;
      }
    }
    
      // Both values are taken as magnitudes, so a negative entry draws the same as its positive.
      borderThickness = Math.abs(borderThickness);
      borderRadius = Math.abs(borderRadius);
      
      // borderRadius is the distance from the top to where the two middle arcs meet, and each
      // arc's bounding box is width wide and twice the thickness tall.
      switch (element.variant) {
        case 1: 
        case 2: {
          if (!element.fill.isEmpty()) {
            var path = new Path2();
            // Path order: top arc, upper straight line, the two arcs meeting at originY +
            // borderRadius, lower straight line, bottom arc. closePath then joins the bottom arc's
            // end back to the start.
            path.addArc(originX - width / 2, originY, width, borderThickness * 2, 270.0f, 90.0f);
            path.addLine(originX + width / 2, originY + borderThickness, originX + width / 2, originY + borderRadius - borderThickness);
            path.addArc(originX + width / 2, originY + borderRadius - borderThickness * 2, width, borderThickness * 2, 180.0f, -90.0f);
            path.addArc(originX + width / 2, originY + borderRadius, width, borderThickness * 2, 270.0f, -90.0f);
            path.addLine(originX + width / 2, originY + borderRadius + borderThickness, originX + width / 2, originY + height - borderThickness);
            path.addArc(originX - width / 2, originY + height - borderThickness * 2, width, borderThickness * 2, 0.0f, 90.0f);
            path.closePath();
            this.canvas.drawShapeFromPath(null, LabelLayout.createFillPaint(element.fill, path), path);
          }
          
          // The stroke is drawn piece by piece rather than from the path, so the closing segment
          // of the fill path is never stroked.
          if (!element.line.isEmpty()) {
            this.canvas.fillRoundedRectCurve(s, originX - width / 2, originY, width, borderThickness * 2, 270.0f, 90.0f);
            this.canvas.fillRoundedRectCurve(s, originX + width / 2, originY + borderRadius - borderThickness * 2, width, borderThickness * 2, 180.0f, -90.0f);
            this.canvas.fillRoundedRectCurve(s, originX + width / 2, originY + borderRadius, width, borderThickness * 2, 270.0f, -90.0f);
            this.canvas.fillRoundedRectCurve(s, originX - width / 2, originY + height - borderThickness * 2, width, borderThickness * 2, 0.0f, 90.0f);
            this.canvas.strokeLine(s, originX + width / 2, originY + borderThickness, originX + width / 2, originY + borderRadius - borderThickness);
            this.canvas.strokeLine(s, originX + width / 2, originY + borderRadius + borderThickness, originX + width / 2, originY + height - borderThickness);
          }
          break;
        }
        case 3: 
        case 4: {
          if (!element.fill.isEmpty()) {
            var path = new Path2();
            // Mirror of variants 1 and 2: the arcs sit on the opposite side with mirrored start
            // angles and sweeps, while the straight lines stay at originX + width / 2.
            path.addArc(originX + width / 2, originY, width, borderThickness * 2, 270.0f, -90.0f);
            path.addLine(originX + width / 2, originY + borderThickness, originX + width / 2, originY + borderRadius - borderThickness);
            path.addArc(originX - width / 2, originY + borderRadius - borderThickness * 2, width, borderThickness * 2, 0.0f, 90.0f);
            path.addArc(originX - width / 2, originY + borderRadius, width, borderThickness * 2, 270.0f, 90.0f);
            path.addLine(originX + width / 2, originY + borderRadius + borderThickness, originX + width / 2, originY + height - borderThickness);
            path.addArc(originX + width / 2, originY + height - borderThickness * 2, width, borderThickness * 2, 180.0f, -90.0f);
            path.closePath();
            this.canvas.drawShapeFromPath(null, LabelLayout.createFillPaint(element.fill, path), path);
          }
          
          if (!element.line.isEmpty()) {
            this.canvas.fillRoundedRectCurve(s, originX + width / 2, originY, width, borderThickness * 2, 270.0f, -90.0f);
            this.canvas.fillRoundedRectCurve(s, originX - width / 2, originY + borderRadius - borderThickness * 2, width, borderThickness * 2, 0.0f, 90.0f);
            this.canvas.fillRoundedRectCurve(s, originX - width / 2, originY + borderRadius, width, borderThickness * 2, 270.0f, 90.0f);
            this.canvas.fillRoundedRectCurve(s, originX + width / 2, originY + height - borderThickness * 2, width, borderThickness * 2, 180.0f, -90.0f);
            this.canvas.strokeLine(s, originX + width / 2, originY + borderThickness, originX + width / 2, originY + borderRadius - borderThickness);
            this.canvas.strokeLine(s, originX + width / 2, originY + borderRadius + borderThickness, originX + width / 2, originY + height - borderThickness);
          } 
        }
      } 
    
    // Runs for every variant, including those that drew no outline.
    super.drawCurrent();
    this.canvas.restoreState();
  }
}
