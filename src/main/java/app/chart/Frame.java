package app.chart;

import java.util.HashMap;

/**
 * A drawing frame of an ODS table, kept until the content pass has read the table: where it is
 * anchored (row and column; 0 and 0 for a frame placed on the page by x and y), its offsets and
 * size in pixels, and its picture or embedded object.
 */
public class Frame {
    public int row;
    public int column;
    public double x;
    public double y;
    public double width;
    public double height;
    public String name;
    public String altText;
    /** 0 moves and sizes with its cells, 1 moves with them, 2 is free floating. */
    public int placement = 1;
    public FrameImage image;
    public EmbeddedObject object;
    /** Frame attributes the loader looks up later, such as "styleName". */
    public HashMap attributes = new HashMap();
}
