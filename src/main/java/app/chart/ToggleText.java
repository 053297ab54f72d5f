/*
 * Caption and label plus display texts for true and false values.
 */
package app.chart;

public class ToggleText {
    public String caption;
    public String falseText = "false";
    public String label;
    public String trueText = "true";
}
