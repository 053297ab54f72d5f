/*
 * Orders chart series by their getIndex value and uses ownIndex to break ties.
 */
package app.chart;

public class SortKey2
  implements Comparable
{
  public ChartSeries item;
  
  public int priority()
  {
    return this.item.getIndex();
  }
  
  @Override
  public int compareTo(Object other)
  {
    // A null other sorts after this key.
    if (other == null) {
      return -1;
    }
    SortKey2 otherKey = (SortKey2)other;
    if ((priority() == otherKey.priority()) && (this.item.ownIndex == otherKey.item.ownIndex)) {
      return 0;
    }
    if (priority() > otherKey.priority()) {
      return 1;
    }
    if (priority() < otherKey.priority()) {
      return -1;
    }
    // Equal pairs have already returned 0, so ownIndex differs here and the larger one sorts
    // later.
    return this.item.ownIndex > otherKey.item.ownIndex ? 1 : -1;
  }
  
  public SortKey2(ChartSeries series)
  {
    this.item = series;
  }
}
