/*
 * Item list whose get returns each stored entry cast to CellItem.
 */
package app.chart;

public class CellList extends ItemList {
    @Override
    public Object get(int index) {
        return (CellItem)this.items.get(index);
    }
}
