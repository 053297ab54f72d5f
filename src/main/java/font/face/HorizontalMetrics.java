/*
 * Reads a run of full horizontal metrics followed by bare left side bearings from a font table,
 * and answers per-glyph lookups. The static block registers a HorizontalMetric factory with
 * ObjectConverter, and it runs before any constructor builds the metrics array.
 */
package font.face;

import app.text.collation.FontTableReader;
import app.registry.ObjectConverter;
import app.registry.Provider2;
import app.text.SystemArray;

public class HorizontalMetrics 
{
  static
  {
    ObjectConverter.<HorizontalMetric>registerCreator(HorizontalMetric.class, new Provider2()
    {
      @Override
      public Object get()
      {
        return new HorizontalMetric();
      }
    });
  }
  
  public HorizontalMetric[] metrics;
  public short[] leftSideBearings;
  
  public final HorizontalMetric getMetric(int glyphIndex)
  {
    // Glyphs past the last full metric reuse that metric's advance width with their own bearing.
    // For example, with 3 metrics and 2 bearings, glyph 4 gets the width of metrics[2] and
    // leftSideBearings[1], while glyph 6 gets bearing 0.
    if (glyphIndex < this.metrics.length)
      return this.metrics[glyphIndex];
    
    HorizontalMetric last = this.metrics[this.metrics.length - 1].copy();
    short lsb = glyphIndex - this.metrics.length < this.leftSideBearings.length ?
    this.leftSideBearings[glyphIndex - this.metrics.length] : 0;
    
    return new HorizontalMetric(last.advanceWidth, lsb);
  }
  
  public HorizontalMetrics(FontTableReader reader, int metricCount, int glyphCount)
  {
    this.metrics = (HorizontalMetric[])SystemArray.getUnderlying(
      SystemArray.createArray(
        ObjectConverter.typeOf(HorizontalMetric.class), 
        metricCount
      )
    );
    for (int i = 0; i < this.metrics.length; i++)
    {
      this.metrics[i] = new HorizontalMetric(reader);
    }
    
    // Math.max keeps the length at zero when glyphCount does not exceed metricCount, so no extra
    // bearings are read.
    this.leftSideBearings = new short[Math.max(0, glyphCount - metricCount)];
    
    for (int i = 0; i < this.leftSideBearings.length; i++)
    {
      this.leftSideBearings[i] = reader.readShortSwapped();
    }
  }
};
