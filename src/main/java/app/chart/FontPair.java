package app.chart;

/** The two font-run lists of a drawing object's rich text. */
public class FontPair {
    public FontRuns first;
    public FontRuns second;
}
