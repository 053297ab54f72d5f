/*
 * Item list whose entries are read back cast to Criteria; getItem and getColumn are the same
 * lookup.
 */
package app.chart;

public class ColumnList extends ItemList15 {
    @Override
    public Object get(int i) { return this.items.get(i); }

    public Criteria getColumn(int i) { return (Criteria) this.items.get(i); }

    public Criteria getItem(int i) { return getColumn(i); }
}
