package app.chart;

/**
 * The payload of a filter column of kind 4 (KeyInfo): the colour it filters by and its transparency.
 */
public class ColorStyle {
    public Color2 color;
    public double transparency;
}
