/*
 * A ShapeHolder that also exposes its range as a ChartComponent.
 */
package app.chart2;

public interface BoundsProvider extends ShapeHolder {
    ChartComponent getRange();
}
