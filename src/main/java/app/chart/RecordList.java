package app.chart;

/**
 * A list of FormulaCell3 items tied to a PivotTable. Both accessors cast the stored item.
 */
public class RecordList extends ItemList15 {
  public PivotTable source;

  public RecordList(PivotTable source) {
    this.source = source;
  }

  public FormulaCell3 getItem(int index) {
    return (FormulaCell3) items.get(index);
  }

  @Override
  public Object get(int index) {
    return (FormulaCell3) items.get(index);
  }
}
