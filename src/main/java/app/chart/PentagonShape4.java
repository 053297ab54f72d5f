package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

/**
 * Five-pointed star with outer points at 18 + 72*i degrees and inner points at 54 + 72*i degrees;
 * radii are given separately per axis.
 */
public class PentagonShape4
  extends ElementRenderer
{
  public PentagonShape4(AbstractGraphicsContext paramAbstractGraphicsContext, float paramFloat1, float paramFloat2, ViewElement paramShapeStyle)
    throws Exception
  {
    super(paramAbstractGraphicsContext, paramFloat1, paramFloat2, paramShapeStyle);
  }
  
  /**
   * Fills the passed bounds with the box of the five inner vertices only, taken from origin and
   * element size, and returns it.
   */
  @Override
  public Bounds clampBounds(Bounds paramBounds)
  {
    float f1 = this.originX;
    float f2 = this.originY;
    float f3 = this.element.getBounds().width;
    float f4 = this.element.getBounds().height;
    float f5;
    float f6;
    float f7;
    if (this.element.segments != null)
    {
      if (this.element.segments.items.size() > 0)
      {
        f6 = CellsCalculations.scaleListValue(this.element.segments.items, 2, f4, 100000.0F);
        f5 = CellsCalculations.scaleListValue(this.element.segments.items, 1, f3, 100000.0F);
        // Index 0 is in 1/100000 of f6, as in createPath.
        float f8 = f6 * ByteUtil.toFloat(this.element.segments.items.get(0));
        f7 = f8 / 100000.0F;
      }
      else
      {
        // 0.9424777960769379 rad is 54 degrees and 0.3141592653589793 is 18. Outer points reach
        // from sin 90 to -sin 54 of the radius, so f6 = 2h/(1 + sin 54) makes the star h tall. The
        // points at 18 and 162 degrees make f5 = w/cos 18. Height 100 gives f6 ≈ 110.56; width 100
        // gives f5 ≈ 105.15.
        f6 = (float)(f4 * 2.0F / (Math.sin(0.9424777960769379D) + 1.0D));
        f5 = (float)(f3 / Math.cos(0.3141592653589793D));
        // The inner radius defaults to 19% of f6: 110.56 gives f7 ≈ 21.0 and f10 ≈ 42.0.
        f7 = 19000.0F * f6 / 100000.0F;
      }
    }
    else
    {
      f6 = (float)(f4 * 2.0F / (Math.sin(0.9424777960769379D) + 1.0D));
      f5 = (float)(f3 / Math.cos(0.3141592653589793D));
      f7 = 19000.0F * f6 / 100000.0F;
    }
    // With default sizes the star's centre x, f5/2 + f9, equals f1 + w/2.
    float f9 = (float)(f1 - (1.0D - Math.cos(0.3141592653589793D)) * f5 / 2.0D);
    float f10 = f7 * 2.0F;
    // Scales the inner width by the outer width/height ratio, so inner points keep the outer
    // aspect.
    float f11 = f10 * f5 / f6;
    FloatPoint[] arrayOfFloatPoint = new FloatPoint[3];
    FloatPoint[] arrayOfFloatPoint1 = new FloatPoint[5];
    int i;
    // Only modes 1 to 4 place points; 2 and 3 mirror y about the middle row of the box.
    switch (this.element.zoom)
    {
    case 1: 
    case 4: 
      for (i = 0; i < 5; i++)
      {
        // Coordinates are truncated to whole units.
        arrayOfFloatPoint[0] = new FloatPoint((int)Calculations.cosRatioOffset((i * 72 + 18) * 0.017453292519943295D, f5, 2.0D, f5 / 2.0F + f9), (int)Calculations.scaleAddPlus(-Math.sin((i * 72 + 18) * 0.017453292519943295D), f6, 2.0D, f6 / 2.0F + f2));
        
        arrayOfFloatPoint[1] = new FloatPoint((int)Calculations.scaleAddPlus(Math.cos((i * 72 + 54) * 0.017453292519943295D), f11, 2.0D, f5 / 2.0F + f9), (int)Calculations.scaleAddPlus(-Math.sin((i * 72 + 54) * 0.017453292519943295D), f10, 2.0D, f6 / 2.0F + f2));
        
        arrayOfFloatPoint[2] = new FloatPoint((int)Calculations.cosRatioOffset(((i + 1) * 72 + 18) * 0.017453292519943295D, f5, 2.0D, f5 / 2.0F + f9), (int)Calculations.scaleAddPlus(-Math.sin(((i + 1) * 72 + 18) * 0.017453292519943295D), f6, 2.0D, f6 / 2.0F + f2));
        
        arrayOfFloatPoint1[i] = arrayOfFloatPoint[1];
      }
      break;
    case 2: 
    case 3: 
      // Vertically mirrored star
      for (i = 0; i < 5; i++)
      {
        arrayOfFloatPoint[0] = new FloatPoint((int)Calculations.cosRatioOffset((i * 72 + 18) * 0.017453292519943295D, f5, 2.0D, f5 / 2.0F + f9), (int)(f2 + f6 - (-Math.sin((i * 72 + 18) * 0.017453292519943295D) * f6 / 2.0D + f6 / 2.0F)));
        
        arrayOfFloatPoint[1] = new FloatPoint((int)Calculations.scaleAddPlus(Math.cos((i * 72 + 54) * 0.017453292519943295D), f11, 2.0D, f5 / 2.0F + f9), (int)(f2 + f6 - (-Math.sin((i * 72 + 54) * 0.017453292519943295D) * f10 / 2.0D + f6 / 2.0F)));
        
        arrayOfFloatPoint[2] = new FloatPoint((int)Calculations.cosRatioOffset(((i + 1) * 72 + 18) * 0.017453292519943295D, f5, 2.0D, f5 / 2.0F + f9), (int)(f2 + f6 - (-Math.sin(((i + 1) * 72 + 18) * 0.017453292519943295D) * f6 / 2.0D + f6 / 2.0F)));
        
        arrayOfFloatPoint1[i] = arrayOfFloatPoint[1];
      }
      break;
    default: 
      return paramBounds;
    }
    float f12 = arrayOfFloatPoint1[0].x;
    float f13 = arrayOfFloatPoint1[0].y;
    float f14 = arrayOfFloatPoint1[0].x;
    float f15 = arrayOfFloatPoint1[0].y;
    for (i = 1; i < 5; i++)
    {
      if (arrayOfFloatPoint1[i].x < f12) {
        f12 = arrayOfFloatPoint1[i].x;
      }
      if (arrayOfFloatPoint1[i].y < f13) {
        f13 = arrayOfFloatPoint1[i].y;
      }
      if (arrayOfFloatPoint1[i].x > f14) {
        f14 = arrayOfFloatPoint1[i].x;
      }
      if (arrayOfFloatPoint1[i].y > f15) {
        f15 = arrayOfFloatPoint1[i].y;
      }
    }
    paramBounds.x = f12;
    paramBounds.y = f13;
    paramBounds.width = (f14 - f12);
    paramBounds.height = (f15 - f13);
    return paramBounds;
  }
  
  /**
   * Draws ten segments, outer to inner to next outer for each i. At i = 4 the next angle is 378
   * degrees, the same as 18, so the outline ends where it began. Other flip modes give an empty
   * path.
   */
  @Override
  public Path2 createPath(Bounds paramBounds)
  {
    float f1 = paramBounds.x;
    float f2 = paramBounds.y;
    float f3 = paramBounds.width;
    float f4 = paramBounds.height;
    float f5;
    float f6;
    float f7;
    if ((this.element.segments == null) || (this.element.segments.items.size() <= 0))
    {
      f5 = (float)(f4 * 2.0F / (Math.sin(0.9424777960769379D) + 1.0D));
      f6 = (float)(f3 / Math.cos(0.3141592653589793D));
      f7 = 19000.0F * f5 / 100000.0F;
    }
    else
    {
      f5 = CellsCalculations.scaleListValue(this.element.segments.items, 2, f4, 100000.0F);
      f6 = CellsCalculations.scaleListValue(this.element.segments.items, 1, f3, 100000.0F);
      f7 = CellsCalculations.scaleListValue(this.element.segments.items, 0, f5, 100000.0F);
    }
    float f8 = (float)(f1 - (1.0D - Math.cos(0.3141592653589793D)) * f6 / 2.0D);
    float f9 = f7 * 2.0F;
    float f10 = f9 * f6 / f5;
    Path2 localPath2 = new Path2();
    FloatPoint[] arrayOfFloatPoint = new FloatPoint[3];
    int i;
    switch (this.element.zoom)
    {
    default: 
      break;
    case 1: 
    case 4: 
      for (i = 0; i < 5; i++)
      {
        arrayOfFloatPoint[0] = new FloatPoint((float)Calculations.cosRatioOffset((i * 72 + 18) * 0.017453292519943295D, f6, 2.0D, f6 / 2.0F + f8), (float)Calculations.scaleAddPlus(-Math.sin((i * 72 + 18) * 0.017453292519943295D), f5, 2.0D, f5 / 2.0F + f2));
        
        arrayOfFloatPoint[1] = new FloatPoint((float)Calculations.scaleAddPlus(Math.cos((i * 72 + 54) * 0.017453292519943295D), f10, 2.0D, f6 / 2.0F + f8), (float)Calculations.scaleAddPlus(-Math.sin((i * 72 + 54) * 0.017453292519943295D), f9, 2.0D, f5 / 2.0F + f2));
        
        arrayOfFloatPoint[2] = new FloatPoint((float)Calculations.cosRatioOffset(((i + 1) * 72 + 18) * 0.017453292519943295D, f6, 2.0D, f6 / 2.0F + f8), (float)Calculations.scaleAddPlus(-Math.sin(((i + 1) * 72 + 18) * 0.017453292519943295D), f5, 2.0D, f5 / 2.0F + f2));
        
        localPath2.addLine(arrayOfFloatPoint[0], arrayOfFloatPoint[1]);
        localPath2.addLine(arrayOfFloatPoint[1], arrayOfFloatPoint[2]);
      }
      break;
    case 2: 
    case 3: 
      // Vertically mirrored star
      for (i = 0; i < 5; i++)
      {
        // Coordinates here are truncated to whole units.
        arrayOfFloatPoint[0] = new FloatPoint((int)Calculations.cosRatioOffset((i * 72 + 18) * 0.017453292519943295D, f6, 2.0D, f6 / 2.0F + f8), (int)(f2 + f5 - (-Math.sin((i * 72 + 18) * 0.017453292519943295D) * f5 / 2.0D + f5 / 2.0F)));
        
        arrayOfFloatPoint[1] = new FloatPoint((int)Calculations.scaleAddPlus(Math.cos((i * 72 + 54) * 0.017453292519943295D), f10, 2.0D, f6 / 2.0F + f8), (int)(f2 + f5 - (-Math.sin((i * 72 + 54) * 0.017453292519943295D) * f9 / 2.0D + f5 / 2.0F)));
        
        arrayOfFloatPoint[2] = new FloatPoint((int)Calculations.cosRatioOffset(((i + 1) * 72 + 18) * 0.017453292519943295D, f6, 2.0D, f6 / 2.0F + f8), (int)(f2 + f5 - (-Math.sin(((i + 1) * 72 + 18) * 0.017453292519943295D) * f5 / 2.0D + f5 / 2.0F)));
        
        localPath2.addLine(arrayOfFloatPoint[0], arrayOfFloatPoint[1]);
        localPath2.addLine(arrayOfFloatPoint[1], arrayOfFloatPoint[2]);
      }
      break;
    }
    return localPath2;
  }
}
