package app.chart2;

public class BulletStyleList extends ChartGroup3 {
  /**
   * Only the first builder is used; an empty array throws ArrayIndexOutOfBoundsException.
   */
  public BulletStyleList(SeriesBuilder[] builders, FlowNode start, FlowNode end) {
    super(start, end);
    ChartLayout2 layout = new ChartLayout2(this, builders[0]);
    // The layout joins the group's series before it becomes a child (as ChildContainer does).
    this.series.appendItem(layout);
    addChild(layout);
  }
}
