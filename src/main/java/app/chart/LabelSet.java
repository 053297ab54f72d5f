/*
 * Plain holder for a keyed label split into prefix, value and suffix.
 */
package app.chart;

public class LabelSet {
    public String key;
    public String prefix;
    public String value;
    public String suffix;
}
