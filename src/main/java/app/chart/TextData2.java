package app.chart;

/**
 * The connections of a connector shape: the indexes of the shapes at its start and end in the
 * drawing (-1 when not connected) and the connection site used on each of them. Written as the
 * drawing's connector rule.
 */
public class TextData2 {
    public int startIdx = -1;
    public int endIdx = -1;
    public int startValue;
    public int endValue;
}
