/*
 * Builds a closed outline of two horizontal bars, one above the other with a gap between them,
 * crossed by a slanted bar that runs the full height of the area. The constructor may mirror the
 * canvas by element.zoom. createPath takes bar thickness, gap and slant angle from the element's
 * segment list or from defaults, computes twenty outline points and stores the bars' rectangle in
 * bounds. clampBounds only returns that stored rectangle, so it reflects the most recent
 * createPath call.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class DonutSectorShape
  extends ElementRenderer
{
  /**
   * Starts as an empty Bounds and is replaced only at the end of createPath; a call that returns
   * early on non-positive thickness keeps the previous value.
   */
  public Bounds bounds = new Bounds();
  
  public DonutSectorShape(AbstractGraphicsContext canvas, float startX, float startY, ViewElement options)
    throws Exception
  {
    super(canvas, startX, startY, options);
    
    // Zoom 2 maps y to height - y, 3 maps x to width - x and y to height - y, and 4 maps x to
    // width - x, each applied at position 0 of the canvas; other values leave the canvas
    // untouched. With height 200, zoom 2 sends y = 0 to 200.
    switch (this.element.zoom)
    {
    case 0: 
    case 1: 
    default: 
      break;
    case 2: 
      Matrix2 mirror = new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, this.element.getSize().height);
      this.canvas.applyTransformAt(mirror, 0);
      break;
    case 3: 
      mirror = new Matrix2(-1.0F, 0.0F, 0.0F, -1.0F, this.element.getSize().width, this.element.getSize().height);
      this.canvas.applyTransformAt(mirror, 0);
      break;
    case 4: 
      mirror = new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, this.element.getSize().width, 0.0F);
      this.canvas.applyTransformAt(mirror, 0);
    }
  }
  
  /**
   * Ignores area; until createPath has run with positive thickness, this is the initial empty
   * Bounds.
   */
  @Override
  public Bounds clampBounds(Bounds area)
  {
    return this.bounds;
  }
  
  @Override
  public Path2 createPath(Bounds area)
  {
    Path2 path = new Path2();
    float f1;
    float f2;
    float f3;
    float f4;
    // Without segment values: thickness is 23.52% of the height, gap 11.759%, angle 110 degrees. A
    // height of 1000 gives f2 = 235.2 and f4 = 117.59.
    if ((this.element.segments == null) || (this.element.segments.items.size() <= 0))
    {
      f1 = area.height;
      f2 = 23520.0F * f1 / 100000.0F;
      f3 = 110.0F;
      f4 = 11759.0F * f1 / 100000.0F;
    }
    else
    {
      // Indexes 0 and 2 are in 1/100000 of the height. Index 1 is divided by 60000 into the degrees
      // compared with 90 below.
      f1 = CellsCalculations.scaleListValue(this.element.segments.items, 0, area.height, 100000.0F);
      f2 = f1;
      f3 = CellsCalculations.divideListValue(this.element.segments.items, 1, 60000.0F);
      f4 = CellsCalculations.scaleListValue(this.element.segments.items, 2, area.height, 100000.0F);
    }
    // i is -1 for an acute angle, 0 at exactly 90 and 1 above; 0 and 1 share the point formulas of
    // the else branches.
    int i = f3 < 90.0F ? -1 : f3 == 90.0F ? 0 : 1;
    // d is the acute angle between the slant and the bars, in radians: 110 degrees gives 180 - 110
    // = 70 degrees, about 1.2217.
    double d = (float)((i < 0 ? f3 : 180.0F - f3) * 0.017453292519943295D);
    // f5 insets both bar ends by 13.5% of the width and f8 is the right end; width 1000 gives 135
    // and 865.
    float f5 = area.width * 0.135F;
    // f6 centres both bars and the gap vertically, f7 is both bars together and f12 is the bottom
    // of the lower bar. Default height 1000 gives f6 = (1000 - 470.4 - 117.59) / 2 = 206.005 and
    // f12 = 793.995.
    float f6 = (area.height - 2.0F * f2 - f4) / 2.0F;
    float f7 = f2 * 2.0F;
    float f8 = area.width - f5;
    // f9 and f10 split the thickness along the slant: 70 degrees with f2 = 235.2 gives f9 ≈ 80.44
    // and f10 ≈ 221.02, so f11 = f6 - f9 ≈ 125.56.
    float f9 = (float)(Math.cos(d) * f2);
    float f10 = (float)(f2 * Math.sin(d));
    float f11 = f6 - f9;
    float f12 = area.height - f6;
    float f13 = (float)(f11 / Math.tan(d));
    float f14 = (float)((area.height - f6) / Math.tan(d));
    // f15 centres the slant's horizontal run, f10 plus f14, within the width; the crossings below
    // are measured from f15 or from width - f15.
    float f15 = (area.width - f10 - f14) / 2.0F;
    float f16;
    float f17;
    float f18;
    float f19;
    float f20;
    float f21;
    float f22;
    float f23;
    float f24;
    // f16 to f24 are the x positions where the slant's edges meet each bar edge, each a vertical
    // offset divided by tan(d); the two branches pair them with opposite edges because the slant
    // leans the other way.
    if (i < 0)
    {
      f19 = area.width - f15 - (f7 + f4 + f11) / (float)Math.tan(d);
      f17 = area.width - f15 - (f11 + f2 + f4) / (float)Math.tan(d);
      f16 = area.width - f15 - (f11 + f2) / (float)Math.tan(d);
      f20 = area.width - f15 - f11 / (float)Math.tan(d);
      f22 = area.width - f15;
      f21 = (f11 + f7 + f4) / (float)Math.tan(d) + f15;
      f18 = (f11 + f7 + f4) / (float)Math.tan(d) + f15;
      f24 = (f11 + f2 + f4) / (float)Math.tan(d) + f15;
      f23 = (f11 + f2) / (float)Math.tan(d) + f15;
    }
    else
    {
      f17 = area.width - f15 - (f11 + f2) / (float)Math.tan(d);
      f19 = area.width - f15 - f13;
      f16 = area.width - f15 - (f11 + f2 + f4) / (float)Math.tan(d);
      f20 = area.width - f15 - (f11 + f7 + f4) / (float)Math.tan(d);
      f22 = area.width - f15 - (f11 + f7 + f4 + f6) / (float)Math.tan(d);
      f18 = (f11 + f7 + f4) / (float)Math.tan(d) + f15;
      f24 = (f11 + f2) / (float)Math.tan(d) + f15;
      f23 = (f11 + f2 + f4) / (float)Math.tan(d) + f15;
      f21 = 0.0F;
    }
    FloatPoint[] points = new FloatPoint[20];
    // Zero or negative thickness yields an empty path and skips the bounds update.
    if (f2 <= 0.0F) {
      return path;
    }
    // Points start at the upper bar's top-left: 0 to 5 run along its top with the slant's upper
    // end at 2 and 3, 6 to 9 pass the gap on the right, 10 to 15 follow the lower bar with the
    // slant's foot at 12 and 13, and 16 to 19 pass the gap on the left.
    if (i < 0)
    {
      points[0] = new FloatPoint(this.startX + f5, this.startY + f6);
      points[1] = new FloatPoint(this.startX + f15 + f13, this.startY + f6);
      points[2] = new FloatPoint(this.startX + f15, this.startY + f9);
      points[3] = new FloatPoint(this.startX + f15 + f10, this.startY);
      points[4] = new FloatPoint(this.startX + f19 + f13, this.startY + f6);
      points[5] = new FloatPoint(this.startX + f8, this.startY + f6);
      points[6] = new FloatPoint(this.startX + f8, this.startY + f6 + f2);
      points[7] = new FloatPoint(this.startX + f17 + f13, this.startY + f6 + f2);
      points[8] = new FloatPoint(this.startX + f16 + f13, Calculations.sumFourFloats(this.startY, f6, f2, f4));
      
      points[9] = new FloatPoint(this.startX + f8, Calculations.sumFourFloats(this.startY, f6, f2, f4));
      
      points[10] = new FloatPoint(this.startX + f8, Calculations.sumFourFloats(this.startY, f6, f7, f4));
      
      points[11] = new FloatPoint(this.startX + f20 + f13, Calculations.sumFourFloats(this.startY, f6, f7, f4));
      
      points[12] = new FloatPoint(this.startX + f22 + f13, this.startY + area.height - f9);
      
      points[13] = new FloatPoint(this.startX + area.width - f15 - f10 + f13, this.startY + area.height);
      
      points[14] = new FloatPoint(this.startX + f21, this.startY + f12);
      
      points[15] = new FloatPoint(this.startX + f5, this.startY + f12);
      
      points[16] = new FloatPoint(this.startX + f5, Calculations.sumFourFloats(this.startY, f6, f2, f4));
      
      points[17] = new FloatPoint(this.startX + f24, Calculations.sumFourFloats(this.startY, f6, f2, f4));
      
      points[18] = new FloatPoint(this.startX + f23, this.startY + f6 + f2);
      
      points[19] = new FloatPoint(this.startX + f5, this.startY + f6 + f2);
    }
    else
    {
      points[0] = new FloatPoint(this.startX + f5, this.startY + f6);
      points[1] = new FloatPoint(this.startX + f18 - f13, this.startY + f6);
      points[2] = new FloatPoint(this.startX + f15 + f14, this.startY);
      points[3] = new FloatPoint(Calculations.sumFourFloats(this.startX, f15, f14, f10), this.startY + f9);
      
      points[4] = new FloatPoint(this.startX + f19, this.startY + f6);
      points[5] = new FloatPoint(this.startX + f8, this.startY + f6);
      points[6] = new FloatPoint(this.startX + f8, this.startY + f6 + f2);
      points[7] = new FloatPoint(this.startX + f17, this.startY + f6 + f2);
      points[8] = new FloatPoint(this.startX + f16, Calculations.sumFourFloats(this.startY, f6, f2, f4));
      
      points[9] = new FloatPoint(this.startX + f8, Calculations.sumFourFloats(this.startY, f6, f2, f4));
      
      points[10] = new FloatPoint(this.startX + f8, Calculations.sumFourFloats(this.startY, f6, f7, f4));
      
      points[11] = new FloatPoint(this.startX + f20, Calculations.sumFourFloats(this.startY, f6, f7, f4));
      
      points[12] = new FloatPoint(this.startX + f22, this.startY + area.height);
      points[13] = new FloatPoint(this.startX + f15 - f13, this.startY + area.height - f9);
      
      points[14] = new FloatPoint(this.startX + f15, this.startY + f12);
      points[15] = new FloatPoint(this.startX + f5, this.startY + f12);
      points[16] = new FloatPoint(this.startX + f5, Calculations.sumFourFloats(this.startY, f6, f2, f4));
      
      points[17] = new FloatPoint(this.startX + f24 - f13, Calculations.sumFourFloats(this.startY, f6, f2, f4));
      
      points[18] = new FloatPoint(this.startX + f23 - f13, this.startY + f6 + f2);
      points[19] = new FloatPoint(this.startX + f5, this.startY + f6 + f2);
    }
    path.addLine(points[0], points[1]);
    path.addLine(points[1], points[2]);
    path.addLine(points[2], points[3]);
    path.addLine(points[3], points[4]);
    path.addLine(points[4], points[5]);
    path.addLine(points[5], points[6]);
    path.addLine(points[6], points[7]);
    
    path.addLine(points[7], points[8]);
    path.addLine(points[8], points[9]);
    
    path.addLine(points[9], points[10]);
    
    path.addLine(points[10], points[11]);
    
    path.addLine(points[11], points[12]);
    path.addLine(points[12], points[13]);
    
    path.addLine(points[13], points[14]);
    path.addLine(points[15], points[16]);
    path.addLine(points[16], points[17]);
    path.addLine(points[17], points[18]);
    path.addLine(points[18], points[19]);
    
    path.addLine(points[19], points[0]);
    path.close();
    // The rectangle covers the bars but not the slant ends; width and height 1000 give 730 by
    // 588.39 at (startX + 135, startY + 206.005).
    this.bounds = new Bounds(points[0].x, points[0].y, points[5].x - points[0].x, points[15].y - points[0].y);
    return path;
  }
}
