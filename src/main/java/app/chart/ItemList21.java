/*
 * ArrayList whose get, like typedGet, returns an element only when it is an Item2, and null
 * otherwise.
 */
package app.chart;

import java.util.ArrayList;

public class ItemList21 extends ArrayList
{

    public ItemList21()
    {
    }

    public Item2 typedGet(int i)
    {
        Object obj = super.get(i);
        if(Item2.class.isInstance(obj))
            return (Item2)obj;
        else
            return null;
    }

    @Override
    public Object get(int i)
    {
        return typedGet(i);
    }
}
