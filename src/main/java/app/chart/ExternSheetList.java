package app.chart;

public class ExternSheetList extends ItemList {

  public PivotTable context;
  
  /**
   * The cast throws ClassCastException if the entry is not a VisibleEntryFinder.
   */
  public VisibleEntryFinder getExternSheet(int index) {
    return (VisibleEntryFinder) items.get(index);
  }
  
  public Object get(int index) {
    return (VisibleEntryFinder) items.get(index);
  }
  
  public ExternSheetList(PivotTable context) {
    this.context = context;
  }
}
