/*
 * Draws a five-pointed star and measures its inner pentagon. Sizes come from the element's segment
 * list (inner radius, outer width and outer height, each in 1/100000 units) or from defaults. Both
 * methods then place outer vertices at 18 + 72k degrees and inner vertices at 54 + 72k degrees
 * around one centre. Zoom 1 or 4 gives the upright star, 2 or 3 mirrors it vertically, and any
 * other value gives no geometry: createPath returns an empty path and clampBounds returns its
 * argument unchanged.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class PentagonShape4
  extends ElementRenderer
{
  public PentagonShape4(AbstractGraphicsContext context, float x, float y, ViewElement viewElement)
    throws Exception
  {
    super(context, x, y, viewElement);
  }
  
  /**
   * Reads the element's own bounds and origin rather than the argument, then overwrites the
   * argument with the box around the five inner vertices; coordinates are cast to int here, so the
   * box has whole-number corners.
   */
  @Override
  public Bounds clampBounds(Bounds bounds)
  {
    float left = this.originX;
    float top = this.originY;
    float width = this.element.getBounds().width;
    float height = this.element.getBounds().height;
    float outerWidth;
    float outerHeight;
    float innerRadius;
    // A segment list that is present but empty falls back to the same defaults as a null list.
    if (this.element.segments != null)
    {
      if (this.element.segments.items.size() > 0)
      {
        outerHeight = CellsCalculations.scaleListValue(this.element.segments.items, 2, height, 100000.0F);
        outerWidth = CellsCalculations.scaleListValue(this.element.segments.items, 1, width, 100000.0F);
        // Index 0 is in 1/100000 of outerHeight, as in createPath.
        float scaledRadius = outerHeight * ByteUtil.toFloat(this.element.segments.items.get(0));
        innerRadius = scaledRadius / 100000.0F;
      }
      else
      {
        // 0.9424777960769379 rad is 54 degrees and 0.3141592653589793 is 18. Outer points reach
        // from sin 90 to -sin 54 of the radius, so outerHeight = 2h/(1 + sin 54) makes the star h tall. The
        // points at 18 and 162 degrees make outerWidth = w/cos 18. Height 100 gives outerHeight ≈ 110.56; width 100
        // gives outerWidth ≈ 105.15.
        outerHeight = (float)(height * 2.0F / (Math.sin(0.9424777960769379D) + 1.0D));
        outerWidth = (float)(width / Math.cos(0.3141592653589793D));
        // The inner radius defaults to 19% of outerHeight: 110.56 gives innerRadius ≈ 21.0 and innerHeight ≈ 42.0.
        innerRadius = 19000.0F * outerHeight / 100000.0F;
      }
    }
    else
    {
      outerHeight = (float)(height * 2.0F / (Math.sin(0.9424777960769379D) + 1.0D));
      outerWidth = (float)(width / Math.cos(0.3141592653589793D));
      innerRadius = 19000.0F * outerHeight / 100000.0F;
    }
    // With default sizes the star's centre x, outerWidth/2 + starLeft, equals left + w/2.
    float starLeft = (float)(left - (1.0D - Math.cos(0.3141592653589793D)) * outerWidth / 2.0D);
    float innerHeight = innerRadius * 2.0F;
    // innerWidth keeps the inner ring in the outer ring's proportions: innerHeight 42.0 with
    // outerWidth 105.15 and outerHeight 110.56 gives innerWidth ≈ 39.95.
    float innerWidth = innerHeight * outerWidth / outerHeight;
    FloatPoint[] segmentPoints = new FloatPoint[3];
    FloatPoint[] innerPoints = new FloatPoint[5];
    int i;
    switch (this.element.zoom)
    {
    case 1: 
    case 4: 
      for (i = 0; i < 5; i++)
      {
        segmentPoints[0] = new FloatPoint((int)Calculations.cosRatioOffset((i * 72 + 18) * 0.017453292519943295D, outerWidth, 2.0D, outerWidth / 2.0F + starLeft), (int)Calculations.scaleAddPlus(-Math.sin((i * 72 + 18) * 0.017453292519943295D), outerHeight, 2.0D, outerHeight / 2.0F + top));
        
        segmentPoints[1] = new FloatPoint((int)Calculations.scaleAddPlus(Math.cos((i * 72 + 54) * 0.017453292519943295D), innerWidth, 2.0D, outerWidth / 2.0F + starLeft), (int)Calculations.scaleAddPlus(-Math.sin((i * 72 + 54) * 0.017453292519943295D), innerHeight, 2.0D, outerHeight / 2.0F + top));
        
        segmentPoints[2] = new FloatPoint((int)Calculations.cosRatioOffset(((i + 1) * 72 + 18) * 0.017453292519943295D, outerWidth, 2.0D, outerWidth / 2.0F + starLeft), (int)Calculations.scaleAddPlus(-Math.sin(((i + 1) * 72 + 18) * 0.017453292519943295D), outerHeight, 2.0D, outerHeight / 2.0F + top));
        
        // Only the inner vertex is kept. With default sizes the inner vertices span about 0.951 ×
        // innerWidth across and 1.809 × innerRadius down, roughly 38 by 38 before the int casts.
        innerPoints[i] = segmentPoints[1];
      }
      break;
    case 2: 
    case 3: 
      // Vertically mirrored star
      for (i = 0; i < 5; i++)
      {
        // The mirrored y is top + outerHeight/2 + sin(angle) × outerHeight/2: with outerHeight
        // 110.56 and top 0, the 18-degree vertex lands at ≈ 72.36 instead of ≈ 38.20.
        segmentPoints[0] = new FloatPoint((int)Calculations.cosRatioOffset((i * 72 + 18) * 0.017453292519943295D, outerWidth, 2.0D, outerWidth / 2.0F + starLeft), (int)(top + outerHeight - (-Math.sin((i * 72 + 18) * 0.017453292519943295D) * outerHeight / 2.0D + outerHeight / 2.0F)));
        
        segmentPoints[1] = new FloatPoint((int)Calculations.scaleAddPlus(Math.cos((i * 72 + 54) * 0.017453292519943295D), innerWidth, 2.0D, outerWidth / 2.0F + starLeft), (int)(top + outerHeight - (-Math.sin((i * 72 + 54) * 0.017453292519943295D) * innerHeight / 2.0D + outerHeight / 2.0F)));
        
        segmentPoints[2] = new FloatPoint((int)Calculations.cosRatioOffset(((i + 1) * 72 + 18) * 0.017453292519943295D, outerWidth, 2.0D, outerWidth / 2.0F + starLeft), (int)(top + outerHeight - (-Math.sin(((i + 1) * 72 + 18) * 0.017453292519943295D) * outerHeight / 2.0D + outerHeight / 2.0F)));
        
        innerPoints[i] = segmentPoints[1];
      }
      break;
    default: 
      return bounds;
    }
    // Seeds the extremes from vertex 0 and widens them over vertices 1 to 4.
    float minX = innerPoints[0].x;
    float minY = innerPoints[0].y;
    float maxX = innerPoints[0].x;
    float maxY = innerPoints[0].y;
    for (i = 1; i < 5; i++)
    {
      if (innerPoints[i].x < minX) {
        minX = innerPoints[i].x;
      }
      if (innerPoints[i].y < minY) {
        minY = innerPoints[i].y;
      }
      if (innerPoints[i].x > maxX) {
        maxX = innerPoints[i].x;
      }
      if (innerPoints[i].y > maxY) {
        maxY = innerPoints[i].y;
      }
    }
    // Writes into and returns the caller's object rather than a new Bounds.
    bounds.x = minX;
    bounds.y = minY;
    bounds.width = (maxX - minX);
    bounds.height = (maxY - minY);
    return bounds;
  }
  
  /**
   * Unlike clampBounds, sizes come from the argument's box, and index 0 is scaled against
   * outerHeight; the upright branch keeps float coordinates while the mirrored one casts to int.
   */
  @Override
  public Path2 createPath(Bounds bounds)
  {
    float left = bounds.x;
    float top = bounds.y;
    float width = bounds.width;
    float height = bounds.height;
    float outerHeight;
    float outerWidth;
    float innerRadius;
    if ((this.element.segments == null) || (this.element.segments.items.size() <= 0))
    {
      outerHeight = (float)(height * 2.0F / (Math.sin(0.9424777960769379D) + 1.0D));
      outerWidth = (float)(width / Math.cos(0.3141592653589793D));
      innerRadius = 19000.0F * outerHeight / 100000.0F;
    }
    else
    {
      outerHeight = CellsCalculations.scaleListValue(this.element.segments.items, 2, height, 100000.0F);
      outerWidth = CellsCalculations.scaleListValue(this.element.segments.items, 1, width, 100000.0F);
      innerRadius = CellsCalculations.scaleListValue(this.element.segments.items, 0, outerHeight, 100000.0F);
    }
    // Left 0 with outerWidth 105.15 gives starLeft ≈ -2.57, which puts the centre x at about 50.0.
    float starLeft = (float)(left - (1.0D - Math.cos(0.3141592653589793D)) * outerWidth / 2.0D);
    float innerHeight = innerRadius * 2.0F;
    float innerWidth = innerHeight * outerWidth / outerHeight;
    Path2 path = new Path2();
    FloatPoint[] segmentPoints = new FloatPoint[3];
    int i;
    switch (this.element.zoom)
    {
    default: 
      break;
    case 1: 
    case 4: 
      // Each pass adds outer vertex k to inner vertex k to outer vertex k + 1. The fifth pass ends
      // at 378 degrees, the same point as 18, so the ten lines form a loop.
      for (i = 0; i < 5; i++)
      {
        segmentPoints[0] = new FloatPoint((float)Calculations.cosRatioOffset((i * 72 + 18) * 0.017453292519943295D, outerWidth, 2.0D, outerWidth / 2.0F + starLeft), (float)Calculations.scaleAddPlus(-Math.sin((i * 72 + 18) * 0.017453292519943295D), outerHeight, 2.0D, outerHeight / 2.0F + top));
        
        segmentPoints[1] = new FloatPoint((float)Calculations.scaleAddPlus(Math.cos((i * 72 + 54) * 0.017453292519943295D), innerWidth, 2.0D, outerWidth / 2.0F + starLeft), (float)Calculations.scaleAddPlus(-Math.sin((i * 72 + 54) * 0.017453292519943295D), innerHeight, 2.0D, outerHeight / 2.0F + top));
        
        segmentPoints[2] = new FloatPoint((float)Calculations.cosRatioOffset(((i + 1) * 72 + 18) * 0.017453292519943295D, outerWidth, 2.0D, outerWidth / 2.0F + starLeft), (float)Calculations.scaleAddPlus(-Math.sin(((i + 1) * 72 + 18) * 0.017453292519943295D), outerHeight, 2.0D, outerHeight / 2.0F + top));
        
        path.addLine(segmentPoints[0], segmentPoints[1]);
        path.addLine(segmentPoints[1], segmentPoints[2]);
      }
      break;
    case 2: 
    case 3: 
      // Vertically mirrored star
      for (i = 0; i < 5; i++)
      {
        segmentPoints[0] = new FloatPoint((int)Calculations.cosRatioOffset((i * 72 + 18) * 0.017453292519943295D, outerWidth, 2.0D, outerWidth / 2.0F + starLeft), (int)(top + outerHeight - (-Math.sin((i * 72 + 18) * 0.017453292519943295D) * outerHeight / 2.0D + outerHeight / 2.0F)));
        
        segmentPoints[1] = new FloatPoint((int)Calculations.scaleAddPlus(Math.cos((i * 72 + 54) * 0.017453292519943295D), innerWidth, 2.0D, outerWidth / 2.0F + starLeft), (int)(top + outerHeight - (-Math.sin((i * 72 + 54) * 0.017453292519943295D) * innerHeight / 2.0D + outerHeight / 2.0F)));
        
        segmentPoints[2] = new FloatPoint((int)Calculations.cosRatioOffset(((i + 1) * 72 + 18) * 0.017453292519943295D, outerWidth, 2.0D, outerWidth / 2.0F + starLeft), (int)(top + outerHeight - (-Math.sin(((i + 1) * 72 + 18) * 0.017453292519943295D) * outerHeight / 2.0D + outerHeight / 2.0F)));
        
        path.addLine(segmentPoints[0], segmentPoints[1]);
        path.addLine(segmentPoints[1], segmentPoints[2]);
      }
      break;
    }
    return path;
  }
}
