/*
 * Item list whose getRow casts entries to Attribute, while get returns them uncast.
 */
package app.chart;

public class RowList extends ItemList15 {
    @Override
    public Object get(int i) {
        return items.get(i);
    }

    public Attribute getRow(int index) {
        return (Attribute) items.get(index);
    }
}
