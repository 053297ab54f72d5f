package app.chart;

/**
 * The drawing elements of a chart in order, with the header and footer boxes around them.
 */
public interface IndexTitleTemplate {
    /** Creates an element of the given kind and appends it. */
    DrawingProperties createElement(int kind);

    DrawingProperties elementAt(int index);

    ItemList9 getHeader();

    ItemList9 getFooter();
}
