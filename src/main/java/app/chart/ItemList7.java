/*
 * Adds a flag and label; get reads the items list directly.
 */
package app.chart;

public class ItemList7 extends ItemList15 {

    public boolean flag;
    public String label;

    @Override
    public Object get(int index) {
        return this.items.get(index);
    }
}
