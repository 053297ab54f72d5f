package app.chart2;

public class ShapeBuilder
{
    public BoundsClamper renderer;
    
    /**
     * The renderer depends only on the category of the first series' type (the first chart group's). Category 2 gives
     * axis labels, 4 gives gradient stops, and anything else gives data labels.
     */
    public ShapeBuilder(final ContainerLayout containerLayout, final ChartLayout4 chartLayout4) {
        switch (CssValues.getCodeCategory(chartLayout4.source.chart.seriesCollection.cellRefs.getItem(0).getType())) {
            case 2: {
                this.renderer = new AxisLabelLayout(containerLayout, chartLayout4);
                break;
            }
            case 4: {
                this.renderer = new GradientStopLayout(containerLayout, chartLayout4);
                break;
            }
            default: {
                this.renderer = new DataLabelRenderer(containerLayout, chartLayout4);
                break;
            }
        }
    }
}
