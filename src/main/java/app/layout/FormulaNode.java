/*
 * A plot model of chart type 5. Its primary and secondary elements are looked up on its owner from
 * the first two property entries.
 */
package app.layout;

public final class FormulaNode extends PlotModel implements TwinProvider {
  @Override
  public LayoutBox4 getPrimary() {
    return owner.getElement((Integer) properties.get(1));
  }

  @Override
  public LayoutBox4 getSecondary() {
    return owner.findElement((Integer) properties.get(1), (Integer) properties.get(0));
  }

  @Override
  public int getChartType() {
    return 5;
  }
}
