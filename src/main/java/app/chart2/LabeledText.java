/*
 * Holds two text fields on a chart component: alternative text and a label.
 */
package app.chart2;

public class LabeledText extends ChartComponents {
    public String altText;
    public String label;
}
