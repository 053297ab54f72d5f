package app.chart;

import java.util.Collection;

/**
 * An editable list of value cells, read by index.
 */
public interface ItemList9 extends NodeTree {
    Object get(int index);

    void insertAll(int index, Collection values);

    ValueCell getItem(int index);

    void removeAt(int index);

    ValueCell find(Object value);

    void setItem(int index, ValueCell value);

    void move(int from, int to);
}
