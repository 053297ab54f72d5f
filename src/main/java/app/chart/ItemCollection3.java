/*
 * Item list whose get returns each stored item cast to StringPair2.
 */
package app.chart;

import app.layout.StringPair2;

public class ItemCollection3 extends ItemList15 {
    public ItemCollection3() {
    }

    @Override
    public Object get(int index) {
        return (StringPair2)super.items.get(index);
    }
}
