/*
 * Declares a subclass of GeometryBase that adds no fields or methods.
 */
package app.chart2;

public class DefaultChartData
    extends GeometryBase
{



}
