package app.chart;

/**
 * The options of a label's text settings, made on first use (CellText.getOptions). Nothing reads
 * or sets any option of it yet.
 */
public class LabelOptions {
}
