/*
 * Orders objects as strings by delegating to StringUtil.compareStrings; any non-String argument
 * fails the cast with ClassCastException.
 */
package f.g.a.mc.draw;

import java.util.Comparator;
import app.chart.StringUtil;

public class StringOrderComparator implements Comparator {
  public static Comparator INSTANCE = new StringOrderComparator();

  @Override
  public int compare(Object left, Object right) {
    return StringUtil.compareStrings((String) left, (String) right);
  }

}
