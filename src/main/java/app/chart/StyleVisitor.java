/*
 * Declares five visit callbacks, each taking one item and returning a boolean.
 */
package app.chart;

public interface StyleVisitor {
    boolean visitRange(Cell7 cell);

    boolean visitStyle(RowView row);

    boolean visitIndex(int index);

    boolean visitBorder(Worksheet sheet);

    boolean visitCount(int count);
}
