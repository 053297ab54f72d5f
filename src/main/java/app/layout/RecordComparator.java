/*
 * Orders GlyphMetrics objects by their width fields; an argument of any other type fails its cast
 * with ClassCastException.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import java.util.Comparator;

public final class RecordComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      GlyphMetrics firstMetrics = (GlyphMetrics)first;
      GlyphMetrics secondMetrics = (GlyphMetrics)second;
      return RuntimeHelpers.compareInts(firstMetrics.width, secondMetrics.width);
   }
}
