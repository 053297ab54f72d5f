/*
 * Mutable text layout settings, defaulting to type split, top-left anchor, zero angle and margin.
 */
package app.chart;

public class TextLayoutOptions {
    public String type = "split";
    public double angle = 0;
    public double margin = 0;
    public String format = null;
    public String anchor = "topLeft";
}
