package app.chart2;

/**
 * Exposes an element's fill as a PlotView and its format as ChartElements.
 */
public interface FormattedElement {

    PlotView getFill();

    ChartElements getFormat();
}
