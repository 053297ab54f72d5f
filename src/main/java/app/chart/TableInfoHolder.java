package app.chart;

import java.util.ArrayList;

/**
 * What TableSection draws for one slicer, in drawing units: its size and inner padding, the frame
 * style, the title, the item cell size with the number of columns, and one NameValuePair2 per
 * visible item (its caption and the style it is drawn in), in display order.
 */
public class TableInfoHolder {
    public float width;
    public float height;
    public float padding;
    public TableStyleElement color;
    public boolean hasTitle;
    public String title;
    public TableStyleElement titleStyle;
    public float cellWidth;
    public float cellHeight;
    public int columns;
    public ArrayList rows = new ArrayList();
}
