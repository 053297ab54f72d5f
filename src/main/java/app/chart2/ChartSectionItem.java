package app.chart2;

public class ChartSectionItem extends ShapeSerializer {


  /**
   * Emits any pending text and clears empty placeholders. The container is added to the group's
   * shapes only on the first call.
   */
  @Override
  public void serialize() {
    Painter painter = this.rangeState;
    if (painter != null) {
      painter.emitText();
    }
    clearEmptyPlaceholders();
    if (!loaded) {
      container.getGroup().shapes.appendItem(getContainer2());
      loaded = true;
    }
  }

  public ChartSectionItem(TableCell cell, FormatBinding configuration2) {
    super(configuration2);
    this.owner5 = cell;
  }

}
