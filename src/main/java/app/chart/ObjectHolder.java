/*
 * Pairs a value array, stored as given, with a dirty flag.
 */
package app.chart;

public class ObjectHolder
{
    public Object[] values;
    public boolean dirty;

    public ObjectHolder(Object[] values)
    {
        this.values = values;
    }
}
