/*
 * Holds a single RenderContext2, which is set at construction.
 */
package app.chart2;

public class ChartDataHolder2
{
    public RenderContext2 source;

    public ChartDataHolder2(final RenderContext2 source) {
        this.source = source;
    }
}
