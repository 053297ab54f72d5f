package app.chart;

public class ExternSheetList extends ItemList {

  public PivotTable context;
  
  /**
   * The cast throws ClassCastException if the entry is not an ObjectRecord.
   */
  public ObjectRecord getExternSheet(int index) {
    return (ObjectRecord) items.get(index);
  }
  
  public Object get(int index) {
    return (ObjectRecord) items.get(index);
  }
  
  public ExternSheetList(PivotTable context) {
    this.context = context;
  }
}
