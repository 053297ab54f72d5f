/*
 * Orders IntRange objects by value, then by min. It never returns 0, so two equal ranges compare
 * as -1 in either order.
 */
package app.chart;

import java.util.Comparator;

public class PositionComparator
  implements Comparator
{
  @Override
  public int compare(Object o1, Object o2)
  {
    IntRange pref1 = (IntRange)o1;
    IntRange pref2 = (IntRange)o2;

    int value1 = pref1.value;
    int value2 = pref2.value;
    if (value1 > value2)
      return 1;
    if ((value1 == value2) && (pref1.min > pref2.min)) {
      return 1;
    }

    return -1;
  }
}
