/*
 * Adds one transform-state child for each non-blank data point and places it on a straight line
 * defined by two curve coefficients.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class DataPointLayout extends SeriesRenderer {


  public DataPointLayout(TrendlineLabel area, ChartSeries3 elements) {
    super(area, elements);
    for (int i = 0; i < chartData.points.size; i++) {
      if (chartData.points.getAt(i).state.isBlank()) {
        continue;
      }
      TransformState state = new TransformState();
      addChild(state);
      points.appendItem(state);
      // y is curveValues[0] times the point's altValue plus curveValues[1]; for example 2, 1 and
      // altValue 3 give y = 7.
      state.yValue = (curveValues[0] * chartData.points.getAt(i).altValue) + curveValues[1];
      state.xValue = chartData.points.getAt(i).altValue;
      // When points sit between categories, x moves half a unit, except on a date secondary axis;
      // y keeps the unshifted x.
      if (isBetweenCategories()
              && !ObjectConverter.isInstanceOfType(chartData.chart.secondaryAxis, DateAxisBase.class)) {
        state.xValue += 0.5;
      }
    }
  }
}
