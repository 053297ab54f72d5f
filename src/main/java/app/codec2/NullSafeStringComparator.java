/*
 * Orders strings with null before any non-null value and two nulls equal. Non-null arguments are
 * cast to String, so other types throw ClassCastException.
 */
package app.codec2;

import java.util.Comparator;

public final class NullSafeStringComparator implements Comparator
{

    @Override
    public final int compare(Object obj, Object obj1)
    {
        if(obj == obj1)
            return 0;
        if(obj == null)
            return -1;
        if(obj1 == null)
        {
            return 1;
        } else
        {
            String left = (String)obj;
            String right = (String)obj1;
            return left.compareTo(right);
        }
    }
}
