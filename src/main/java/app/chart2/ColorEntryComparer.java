/*
 * Supplies a shared equivalence for Extent entries: two entries match when their counts are equal
 * and their scales compare equal through ArrayHelper.equalsFloat, and the hash mixes both.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class ColorEntryComparer extends Equivalence
{
  public static final ColorEntryComparer INSTANCE = new ColorEntryComparer();

  @Override
  public int hashCode(Object obj)
  {
    Extent gm = (Extent)obj;
    // The count is offset and multiplied before the float hash is added, and int overflow wraps
    // silently.
    return ((gm.count() - 324743029) * 486187739) + ValueConverter.hashFloat(gm.scale());
  }

  @Override
  public boolean equals(Object obj1, Object obj2)
  {
    Extent gm1 = (Extent)obj1;
    Extent gm2 = (Extent)obj2;
    return gm1.count() == gm2.count() && ArrayHelper.equalsFloat(gm1.scale(), gm2.scale());
  }
}
