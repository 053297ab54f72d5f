/*
 * Computes and draws one error bar. `initLayers` sets `lowerBound` and `upperBound` from the value
 * type. `updateLayout` reads those bounds, so it runs after them, and turns them into positions on
 * the chart's secondary axis for the three layers. `renderEffect` draws from each shown end to the
 * anchor. `getCenterValue` and `getExtent` give the mean and sample standard deviation of the
 * series values, and the mean places the anchor for value type 3.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;

/**
 * Error bar for one point. tertiaryLayer is the anchor, primaryLayer the lower end and
 * secondaryLayer the upper end. A direction of 0 draws both ends, 1 only the lower, 2 only the upper.
 */
public class ErrorBarRenderer2 extends ShadowEffectBase {
  @Override
  public LineDrawer getStyleData() {
    return this.owner.state.startEffect;
  }

  /**
   * Series types with codes 32 to 46 take `baseValue`; all others take `altValue`.
   */
  public final boolean isVertical() {
    return CssValues.isCode32To46(
        owner.state.props.series.type);
  }

  public final void updateLayout() {
    // The owner's parent must be a `ChartSeries3`.
    FlowNode axis = ObjectConverter
        .castOrNull(this.owner.parent, ChartSeries3.class).chart.secondaryAxis;

    FloatPoint location = owner.getHitArea().duplicate();
    // Value type 3 anchors the bar on the series mean rather than on the point.
    if (getStyleData().renderer.valueType == 3) {
      tertiaryLayer.posX = axis.valueToPosition(getCenterValue());
    } else {
      tertiaryLayer.posX = location.getX();
    }
    tertiaryLayer.posY = location.getY();

    if (getStyleData().renderer.direction == 1
        || getStyleData().renderer.direction == 0) {
      // On a category tick layout the bound is shifted by 0.5 so it lands mid-category.
      primaryLayer.posX = axis
          .valueToPosition(ObjectConverter.isInstanceOfType(axis, AxisTickLayout.class)
              ? lowerBound + 0.5
              : lowerBound);
      // Both ends share the anchor's Y, so the bar runs only along X.
      primaryLayer.posY = tertiaryLayer.posY;
    }

    if (getStyleData().renderer.direction == 2
        || getStyleData().renderer.direction == 0) {
      secondaryLayer.posX = axis
          .valueToPosition(ObjectConverter.isInstanceOfType(axis, AxisTickLayout.class)
              ? upperBound + 0.5
              : upperBound);
      secondaryLayer.posY =
          tertiaryLayer.posY;
    }
  }

  @Override
  public void initLayers() {

    double barValue = isVertical() ? owner.baseValue : owner.altValue;

    ItemBase item;

    // Value types outside 0 to 4 leave the bounds unchanged.
    switch (getStyleData().renderer.valueType) {
      case 0:
        item = this.owner;
        double negative, positive;

        // Custom values come from the stored holders while the chart data is not loaded, and
        // from the error-bar value buffers otherwise.
        boolean cellRef = item.state.isLegacy();

        // A missing holder is created on demand, and a null value counts as 0.
        if(cellRef) {
          if (item.state.owner.shapeData == null) {
            item.state.owner.shapeData = new NamedValue2();
          }
          Object lowerValue = item.state.owner.shapeData.value;
          negative = lowerValue == null ? 0.0 : (Double) lowerValue;
        } else {
          negative = ChartDataValue.getDoubleValue(item.state.owner.getCropData().getPrimaryBuffer());
        }

        if(cellRef) {
          if (item.state.owner.textData == null) {
            item.state.owner.textData = new NamedValue2();
          }

          Object upperValue = item.state.owner.textData.value;
          positive = upperValue == null ? 0.0 : (Double) upperValue;
        } else {
          positive = ChartDataValue.getDoubleValue(item.state.owner.getCropData().getSecondaryBuffer());
        }

        // Example: a value of 10 with negative 2 and positive 3 gives bounds 8 to 13.
        this.lowerBound = barValue - negative;
        this.upperBound = barValue + positive;
        break;
      case 1:
        setBoundsAround(barValue);
        break;
      case 2:
        setBoundsScaled(barValue);
        break;
      case 3:
        recalculateBounds();
        break;
      case 4:
        setBoundsBySampleCount(barValue);
        break;
    }
  }

  @Override
  public void renderEffect() {

    int kind = getStyleData().renderer.direction;

    if (kind == 1 || kind == 0) {

      FloatPoint lhs = this.primaryLayer.getPosition();

      getStyleData().drawSegment(lhs, new FloatPoint(tertiaryLayer.getX(), tertiaryLayer.getY()));
      // The end cap is a 6-unit cross line, running from Y minus 3 to Y plus 3 at the end point.
      if (getStyleData().renderer.hasEndCap) {

        float w = 3f;
        getStyleData().drawSegment(
            this.primaryLayer.getX(), this.primaryLayer.getY() - w,
            this.primaryLayer.getX(), this.primaryLayer.getY() + w);
      }
    }

    if (kind == 2 || kind == 0) {

      FloatPoint lhs = this.secondaryLayer.getPosition();

      getStyleData().drawSegment(lhs, new FloatPoint(tertiaryLayer.getX(), tertiaryLayer.getY()));
      if (getStyleData().renderer.hasEndCap) {

        float w = 3f;
        getStyleData().drawSegment(
            this.secondaryLayer.getX(), this.secondaryLayer.getY() - w,
            this.secondaryLayer.getX(), this.secondaryLayer.getY() + w);
      }
    }
  }

  /**
   * Arithmetic mean of the series values, for example 2, 4 and 6 give 4. An empty series gives
   * 0/0, which is NaN.
   */
  @Override
  public double getCenterValue() {

    ResizableArray<ItemBase> pointArray = ObjectConverter
        .castOrNull(this.owner.parent, ChartSeries3.class).points;
    double sum = 0;
    double x;

    ResizableArray.ListEnumerator<ItemBase> iterator = pointArray.iterator();
    try {
      while (iterator.hasNext()) {
        ItemBase point = iterator.next();
        x = isVertical() ? point.baseValue : point.altValue;
        sum += x;
      }
    } finally {
      if (Callback.class.isInstance(iterator))
        iterator.dispose();
    }

    return sum / pointArray.size;
  }

  /**
   * Sample standard deviation, dividing by n minus 1. Example: 2, 4 and 6 have squared deviations
   * 4, 0 and 4, which sum to 8; 8 / 2 = 4 and the square root is 2. A single point gives 0/0,
   * which is NaN.
   */
  @Override
  public double getExtent() {

    ResizableArray<ItemBase> pointArray = ObjectConverter
        .castOrNull(owner.parent, ChartSeries3.class).points;
    double variance;
    double center = getCenterValue();

    variance = 0;
    double error;

    for (int idx = 0; idx < pointArray.size; ++idx) {
      error = isVertical() ? pointArray.getAt(idx).baseValue : pointArray.getAt(idx).altValue;
      error -= center;
      variance += ValueConverter.powerOrNaN(error, 2);
    }

    return Math.sqrt(variance / (pointArray.size - 1));
  }

  public ErrorBarRenderer2(ItemBase ownr) {
    this.attachTo(ownr);
  }
}
