/*
 * Holds one glyph's horizontal metric: an advance width and a left side bearing. A metric is read
 * from a font table or built directly, compared by value, and copied field by field for clone and
 * copyValue.
 */
package font.face;

import app.text.collation.FontTableReader;
import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class HorizontalMetric extends BaseValue
{
  public int advanceWidth;
  public short leftSideBearing;
  
  @Override
  public boolean equals(Object obj)
  {
    if (ValueConverter.referenceEquals(null, obj))
      return false;
    if (ValueConverter.referenceEquals(this, obj))
      return true;
    
    if (!(obj instanceof HorizontalMetric))
      return false;
    
    HorizontalMetric metric = (HorizontalMetric) obj;
    
    return 
      metric.advanceWidth == this.advanceWidth &&
      metric.leftSideBearing == this.leftSideBearing;
  }
  
  public HorizontalMetric copy()
  {
    HorizontalMetric metric = new HorizontalMetric();
    
    metric.advanceWidth = this.advanceWidth;
    metric.leftSideBearing = this.leftSideBearing;
    
    return metric;
  }
  
  public HorizontalMetric()
  {
    
  }
  
  public HorizontalMetric(int advanceWidth, short leftSideBearing)
  {
    this.advanceWidth = advanceWidth;
    this.leftSideBearing = leftSideBearing;
  }
  
  public HorizontalMetric(FontTableReader reader)
  {
    // The width is read before the bearing, so each metric consumes its two fields in stream
    // order. The bearing is kept as a signed short.
    advanceWidth = reader.readUnsignedShortSwapped();
    leftSideBearing = reader.readShortSwapped();
  }
  
  @Override
  public Object clone()
  {
    return copy();
  }
  
  @Override
  public Object copyValue()
  {
    return copy();
  }
};
