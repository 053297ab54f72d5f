/*
 * Declares index-based reads and writes of values, names and items, plus a refresh that may throw.
 */
package app.layout;

public interface IndexedTable {

    Object getValue2(int index);

    Object getName(int index);

    void setValueAt(int index, Object value);

    Object getItem(int index);

    void refresh() throws Exception;
}
