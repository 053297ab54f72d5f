/*
 * A list over a source worksheet whose items are read as FlagSet. Both accessors cast, so a stored
 * item of another type throws ClassCastException.
 */
package app.chart;

public class ItemList18 extends ItemList15 {
    public Worksheet source;

    public ItemList18(Worksheet source) {
        this.source = source;
    }

    public FlagSet getItem(int index) {
        return (FlagSet) this.items.get(index);
    }

    @Override
    public Object get(int index) {
        return (FlagSet) this.items.get(index);
    }
}
