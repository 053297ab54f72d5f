/*
 * Declares index-based access to ValueCell items: bulk insertion, get, set, removal, moving
 * between positions and lookup by key.
 */
package app.chart;

import java.util.Collection;

public interface NodeTree {
    void insertAll(int index, Collection collection);

    ValueCell getItem(int index);

    void removeAt(int index);

    ValueCell find(Object key);

    void setItem(int index, ValueCell cell);

    void move(int index1, int index2);
}
