package app.chart2;

import app.drawing3.FloatPoint;

/**
 * Holds four boxes that relayout shifts by the element's position and then joins in pairs with
 * leader lines.
 */
public class ChartLayoutGroup extends AxisElement {
  
  public FloatPoint titleBox = new FloatPoint();
  public FloatPoint labelBox = new FloatPoint();
  public FloatPoint valueBox = new FloatPoint();
  public FloatPoint axisBox = new FloatPoint();
  public final SeriesBuilder owner;


  /**
   * Visible exactly when the owning builder's series group shows its series lines.
   */
  @Override
  public boolean isVisible() {
    return owner.series.isBodyVisible();
  }

  public ChartLayoutGroup(SeriesBuilder group) {
    this.owner = group;
  }

  @Override
  public void draw() {
    float x = getX();
    float y = getY();
    // Each box is translated on a copy, so the stored boxes keep their own coordinates and every
    // relayout call applies the current offset once.
    FloatPoint title = new FloatPoint();
    FloatPoint value = new FloatPoint();
    FloatPoint label = new FloatPoint();
    FloatPoint axis = new FloatPoint();
    ArrayUtil.translate(titleBox.duplicate(), x, y).copyTo(title);
    ArrayUtil.translate(valueBox.duplicate(), x, y).copyTo(value);
    ArrayUtil.translate(labelBox.duplicate(), x, y).copyTo(label);
    ArrayUtil.translate(axisBox.duplicate(), x, y).copyTo(axis);
    // Leader lines run from title to value and from label to axis, and are drawn only after all
    // box copies have been translated.
    owner.drawConnector(title, value);
    owner.drawConnector(label, axis);
  }
}
