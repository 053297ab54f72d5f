/*
 * Pairs a ResizableArray of IntPair4, presized by the constructor, with a count this class never
 * updates.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class ItemHolder {
    public ResizableArray<IntPair4> items;

    public int count = 0;
    public ItemHolder(int initialSize)
    {
        items = new ResizableArray<IntPair4>(initialSize);
    }

}
