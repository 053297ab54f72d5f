/*
 * Plain holder that pairs a numeric value with its display text.
 */
package app.chart2;

public class LabelValue {
    public double numericValue;
    public String text;
}
