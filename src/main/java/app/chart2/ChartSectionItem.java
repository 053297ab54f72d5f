/*
 * Serializes a shape tied to a table cell: it emits any pending text, clears empty placeholders,
 * and attaches its container to the parent group on the first call only.
 */
package app.chart2;

public class ChartSectionItem extends ShapeSerializer {
  public TableCell owner5;

  @Override
  public void serialize() {
    Painter painter = this.rangeState;
    if (painter != null) {
      painter.emitText();
    }
    clearEmptyPlaceholders();
    // The initialized flag stops a second serialize call from adding the same container to the
    // parent group again.
    if (!initialized) {
      parent.getGroup().children.add(getContainer2());
      initialized = true;
    }
  }

  public ChartSectionItem(TableCell cell, FormatBinding configuration2) {
    super(configuration2);
    this.owner5 = cell;
  }

}
