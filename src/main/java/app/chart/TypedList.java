package app.chart;

/**
 * A list of TimeValue items tied to a GradientFill. Both accessors cast the stored item.
 */
public class TypedList extends ItemList15 {
  public GradientFill source;

  public TypedList(GradientFill source) {
    this.source = source;
  }

  public TimeValue getItem(int index) {
    return (TimeValue) items.get(index);
  }

  @Override
  public Object get(int index) {
    return (TimeValue) items.get(index);
  }
}
