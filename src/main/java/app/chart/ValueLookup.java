/*
 * Maps keys to value entries. lookup returns null for an unknown key. Otherwise it returns a
 * two-slot array: the resolved string, then Integer 14 only for "language" entries where
 * DATE_FORMAT.indexOf of that string gives 0, and null in every other case.
 */
package app.chart;

import app.registry.AttributeNames;
import java.util.HashMap;

public class ValueLookup
{

    public ValueLookup()
    {
        values = new HashMap();
    }

    public Object[] lookup(String key)
    {
        ValueEntry rs = (ValueEntry)values.get(key);
        if(rs == null)
            return null;
        Object as[] = new Object[2];
        String s = rs.resolve(values);
        as[0] = s;
        if(s != null && "language".equals(rs.kind) && DATE_FORMAT.indexOf(s) == 0)
            as[1] = new Integer(14);
        return as;
    }

    public static final AttributeNames DATE_FORMAT = new AttributeNames("d/m/yy");
    public HashMap values;

}
