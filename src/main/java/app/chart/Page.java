/*
 * Holds window and sheet view settings as public fields that start at fixed defaults, with
 * gridlines and both scroll bars shown and the sheet not hidden.
 */
package app.chart;

/**
 * View settings with their default values
 */
public class Page {

    public int firstRow;

    public int lastRow;

    public int firstColumn;

    public int windowWidth = 9225;

    public int windowHeight = 14940;

    public int tabRatio = 0x78;

    public int tabBarRatio = 240;

    public boolean showGridlines = true;

    public int zoom = 600;

    public boolean hidden = false;

    public boolean showHorizontalBar = true;

    public boolean showVerticalBar = true;

}
