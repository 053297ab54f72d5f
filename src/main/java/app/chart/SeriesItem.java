package app.chart;

/**
 * One date group of a filter column's list of values (the 2175 records): the date and time
 * parts as read (id, style, format, red, green, blue in record order) and kind, the grouping.
 */
public class SeriesItem {
    public int id;
    public int style;
    public int format;
    public int red;
    public int green;
    public int blue;
    public int kind;
}
