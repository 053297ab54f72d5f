package app.chart;

/**
 * A window of the workbook: its position and size, which of its parts show, the active tab, the
 * first tab in view and the share of the width the tab bar takes (in thousandths).
 */
public class ViewSettings3 {
    public int left;
    public int top;
    public int width;
    public int height;
    /** 1 when the window is hidden. */
    public int visibility;
    public boolean minimized;
    public boolean showHorizontalScroll = true;
    public boolean showVerticalScroll = true;
    public boolean showTabs = true;
    public int activeTab;
    public int firstVisibleTab;
    public int tabRatio = 600;
}
