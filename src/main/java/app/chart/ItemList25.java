/*
 * ItemList15 whose items are read back cast to ElementFlags.
 */
package app.chart;

public class ItemList25 extends ItemList15 {

    @Override
    public Object get(int pos) {
        return (ElementFlags) items.get(pos);
    }

    public ElementFlags getItem(int pos) {
        return (ElementFlags) items.get(pos);
    }

}
