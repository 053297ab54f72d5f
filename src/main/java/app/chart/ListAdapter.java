package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Collection;

// List of ValueCell items created for an owning Category2.
public class ListAdapter extends ItemList15 implements ItemList9 {

    public Category2 list;

    @Override
    public Object get(int i) {
        return (ValueCell) items.get(i);
    }

    public ListAdapter(Category2 list) {
        this.list = list;
    }

    /**
     * Items from the collection are placed at index, ahead of the existing item there.
     */
    @Override
    public void insertAll(int index, Collection c) {
        items.addAll(index, c);
    }

    @Override
    public ValueCell getItem(int i) {
        return (ValueCell) get(i);
    }

    @Override
    public void removeAt(int i) {
        items.remove(i);
    }

    // Creates a new cell for the value, appends it and returns it
    @Override
    public ValueCell find(Object obj) {
        // Always creates and appends a new cell. No existing item is looked up, so equal values
        // produce duplicates.
        Category2 cell = new Category2(list, obj);
        ByteUtil.append(items, cell);
        return cell;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setItem(int index, ValueCell item) {
        items.set(index, item);
    }

    @Override
    public void move(int from, int to) {
        ByteUtil.move(items, from, to);
    }
}
