/*
 * An ArrayList whose get and getItem return the element as a ListItem, or null when it is not one.
 */
package app.chart;

import java.util.ArrayList;

public class TypedArrayList extends ArrayList
{
    public ListItem getItem(final int index) {
        // super.get is needed here because get is overridden to call this method.
        final Object value = super.get(index);
        return (value instanceof ListItem) ? ((ListItem)value) : null;
    }
    
    @Override
    public Object get(final int index) {
        return getItem(index);
    }
}
