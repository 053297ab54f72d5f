package app.chart;

/**
 * The item groups of a calculated-item field, in the order formulas number them.
 */
public class GroupList2 extends ItemList15<CellRef> {
    public CellRef getGroup(int index) {
        return this.items.get(index);
    }
}
