package app.chart;

/**
 * The point colours a chart's file sets over its palette (ChartContext4.host): entries keyed by
 * id (SeriesEntry), and the colour an automatic entry takes. entries stays null while the file
 * sets none; the palette colours then stand.
 */
public class ColorOverrides {
    public ItemList12 entries;
    public Color2 defaultColor = new Color2();
}
