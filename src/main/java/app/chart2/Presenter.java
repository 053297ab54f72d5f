/*
 * Counted item with an enabled flag, a shape-flag model, a root text frame and lookup by id.
 */
package app.chart2;

public interface Presenter extends CountedItem {

    void setEnabled(boolean flag);

    ShapeFlags getModel();

    TextFrame getRoot();


    TextFrame findItem(String id);

    boolean isEnabled();
}
