package app.chart;

import java.util.ArrayList;

public class ItemList21 extends ArrayList
{

    public ItemList21()
    {
    }

    /**
     * Elements that are not Item2 come back as null rather than throwing a ClassCastException.
     */
    public Item2 typedGet(int i)
    {
        Object obj = super.get(i);
        if(Item2.class.isInstance(obj))
            return (Item2)obj;
        else
            return null;
    }

    /**
     * Every element must be a non-null Item2, because the result of typedGet is dereferenced.
     */
    public boolean anyEnabled()
    {
        for(int i = 0; i < size(); i++)
            if(typedGet(i).isEnabled())
                return true;

        return false;
    }

    /**
     * Routes the untyped accessor through typedGet so callers see the same filtering.
     */
    @Override
    public Object get(int i)
    {
        return typedGet(i);
    }
}
