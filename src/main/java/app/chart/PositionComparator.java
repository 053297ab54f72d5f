package app.chart;

import java.util.Comparator;

public class PositionComparator
  implements Comparator
{
  @Override
  public int compare(Object o1, Object o2)
  {
    FilterKey pref1 = (FilterKey)o1;
    FilterKey pref2 = (FilterKey)o2;

    int value1 = pref1.primary;
    int value2 = pref2.primary;
    if (value1 > value2)
      return 1;
    if ((value1 == value2) && (pref1.secondary > pref2.secondary)) {
      return 1;
    }

    return -1;
  }
}
