/*
 * Read-only view of a paragraph: indent level, bullet flag, type and runs by index.
 */
package app.chart2;

public interface ParagraphInfo {
    int getIndentLevel();

    boolean isBulleted();

    int getType();

    SeriesSettings getRun(int i);

    int getRunCount();

    /** The group's series list. */
    ItemList getStyle();
}
