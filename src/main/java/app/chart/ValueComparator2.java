/*
 * Orders mixed values of type String, Double, Long, Integer, DateValue and null for sorting. When
 * ascending, numbers come first and compare by value, then strings, then dates, then nulls;
 * descending reverses every result. Strings found in keyOrder come before other strings and follow
 * their mapped Integer positions. Every numeric pair except two Integers is compared as doubles
 * through ThresholdFilter.compareDoubles.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Comparator;
import java.util.HashMap;

public class ValueComparator2 implements Comparator
{
    /**
     * false reverses every comparison, either by swapping the operands or by flipping the sign of
     * a fixed result.
     */
    public boolean ascending;
    /**
     * Maps strings to Integer positions; the values have to be Integers, because they are cast
     * when both strings are keyed.
     */
    public HashMap keyOrder;

    public ValueComparator2(boolean ascending, HashMap keyOrder)
    {
        this.ascending = ascending;
        this.keyOrder = keyOrder;
    }

    @Override
    public int compare(Object a, Object b)
    {
        if (a instanceof String)
        {
            if (b instanceof String)
            {
                // An empty map skips the lookups and falls back to plain String.compareTo.
                if (keyOrder.size() != 0)
                {
                    Object ka = keyOrder.get(a);
                    Object kb = keyOrder.get(b);

                    // With keyOrder {High=0, Low=1}, ascending sorts High, then Low, then unkeyed
                    // strings such as Apple in natural order.
                    if (ka != null && kb != null)
                    {
                        int ia;
                        int ib;

                        // Descending swaps the positions, so Low comes before High.
                        if (ascending)
                        {
                            ia = ((Integer)ka).intValue();
                            ib = ((Integer)kb).intValue();
                        }
                        else
                        {
                            ia = ((Integer)kb).intValue();
                            ib = ((Integer)ka).intValue();
                        }

                        // compareInts gets the positions in ascending or swapped order, so its
                        // result needs no sign flip.
                        return ByteUtil.compareInts(ia, ib);
                    }
                    else if (ka != null && kb == null) // key exists for a but not for b
                    {
                        // A keyed string comes before an unkeyed one when ascending and after it
                        // when descending.
                        return (ascending) ? -1 : 1;
                    }
                    else if (ka == null && kb != null) // key exists for b but not for a
                    {
                        return (ascending) ? 1 : -1;
                    }
                    else // do normal string compare
                    {
                        // Neither string is keyed, so their natural order decides.
                        return (ascending) ? ((String)a).compareTo((String)b) : ((String)b).compareTo((String)a);
                    }
                }
                else
                {
                    return (ascending) ? ((String)a).compareTo((String)b) : ((String)b).compareTo((String)a);
                }
            }
            else if (b instanceof Double)
            {
                // Strings sort after every kind of number when ascending.
                return (ascending) ? 1 : -1;
            }
            else if (b instanceof Integer || b instanceof Long)
            {
                return (ascending) ? 1 : -1;
            }
            else if (b instanceof DateValue)
            {
                // Strings sort before dates, and before null, when ascending.
                return (ascending) ? -1 : 1;
            }
            else if (b == null)
            {
                return (ascending) ? -1 : 1;
            }
        }
        else if (a instanceof Double)
        {
            if (b instanceof String)
            {
                // A Double sorts before any string when ascending, which mirrors the
                // String-versus-number case.
                return (ascending) ? -1 : 1;
            }
            else if (b instanceof Double || b instanceof Integer || b instanceof Long)
            {
                // Both sides are turned into doubles and passed to compareDoubles in ascending or
                // swapped order.
                double da, db;

                if (b instanceof Double)
                {
                    if (ascending)
                    {
                        da = ((Double)a).doubleValue();
                        db = ((Double)b).doubleValue();
                    }
                    else
                    {
                        da = ((Double)b).doubleValue();
                        db = ((Double)a).doubleValue();
                    }
                    // compareDoubles receives operands that are already swapped for descending, so
                    // its sign needs no flip.
                    return ThresholdFilter.compareDoubles(da, db);
                }
                else if (b instanceof Integer)
                {
                    if (ascending)
                    {
                        da = ((Double)a).doubleValue();
                        db = toDouble((Integer)b);
                    }
                    else
                    {
                        da = toDouble((Integer)b);
                        db = ((Double)a).doubleValue();
                    }
                    return ThresholdFilter.compareDoubles(da, db);
                }

                // Only a Long can remain for b at this point.
                if (ascending)
                {
                    da = ((Double)a).doubleValue();
                    db = toDouble((Long)b);
                }
                else
                {
                    da = toDouble((Long)b);
                    db = ((Double)a).doubleValue();
                }
                return ThresholdFilter.compareDoubles(da, db);
            }
            else if (b instanceof DateValue)
            {
                // Numbers sort before dates and nulls when ascending.
                return (ascending) ? -1 : 1;
            }
            else if (b == null)
            {
                return (ascending) ? -1 : 1;
            }
        }
        else if (a instanceof Long)
        {
            if (b instanceof String)
            {
                // A Long, like a Double, sorts before strings when ascending.
                return (ascending) ? -1 : 1;
            }
            else if (b instanceof Double)
            {
                double da, db;

                if (ascending)
                {
                    da = toDouble((Long)a);
                    db = ((Double)b).doubleValue();
                }
                else
                {
                    da = ((Double)b).doubleValue();
                    db = toDouble((Long)a);
                }
                return ThresholdFilter.compareDoubles(da, db);
            }
            else if (b instanceof Long)
            {
                // Two Longs are also compared as doubles, not as longs.
                double da;
                long lb;

                if (ascending)
                {
                    da = toDouble((Long)a);
                    lb = ((Long)b).longValue();
                }
                else
                {
                    da = toDouble((Long)b);
                    lb = ((Long)a).longValue();
                }
                // Ascending passes a then b, and descending passes b then a.
                return ThresholdFilter.compareDoubles(da, toDouble(lb));
            }
            else if (b instanceof Integer)
            {
                double da, db;
                if (ascending)
                {
                    da = toDouble((Long)a);
                    db = toDouble((Integer)b);
                }
                else
                {
                    da = toDouble((Integer)b);
                    db = toDouble((Long)a);
                }
                return ThresholdFilter.compareDoubles(da, db);
            }
            else if (b instanceof DateValue)
            {
                // A Long sorts before a date and before null when ascending.
                return (ascending) ? -1 : 1;
            }
            else if (b == null)
            {
                return (ascending) ? -1 : 1;
            }
        }
        else if (a instanceof Integer)
        {
            if (b instanceof String)
            {
                // Integers sort before strings when ascending.
                return (ascending) ? -1 : 1;
            }
            else if (b instanceof Double)
            {
                double da, db;
                if (ascending)
                {
                    da = toDouble((Integer)a);
                    db = ((Double)b).doubleValue();
                }
                else
                {
                    da = ((Double)b).doubleValue();
                    db = toDouble((Integer)a);
                }
                return ThresholdFilter.compareDoubles(da, db);
            }
            else if (b instanceof Long)
            {
                double da, db;
                if (ascending)
                {
                    da = toDouble((Integer)a);
                    db = toDouble((Long)b);
                }
                else
                {
                    da = toDouble((Long)b);
                    db = toDouble((Integer)a);
                }
                return ThresholdFilter.compareDoubles(da, db);
            }
            else if (b instanceof Integer)
            {
                // Two Integers are the only numeric pair that is compared exactly as ints.
                if (ascending)
                {
                    return ByteUtil.compareInts(((Integer)a).intValue(), ((Integer)b).intValue());
                }
                else
                {
                    return ByteUtil.compareInts(((Integer)b).intValue(), ((Integer)a).intValue());
                }
            }
            else if (b instanceof DateValue)
            {
                // Integers sort before dates and nulls when ascending.
                return (ascending) ? -1 : 1;
            }
            else if (b == null)
            {
                return (ascending) ? -1 : 1;
            }
        }
        else if (a instanceof DateValue)
        {
            if (b instanceof String)
            {
                // Dates sort after strings when ascending.
                return (ascending) ? 1 : -1;
            }
            else if (b instanceof Double)
            {
                // Dates sort after every kind of number when ascending, and the three number
                // checks give the same result.
                return (ascending) ? 1 : -1;
            }
            else if (b instanceof Long)
            {
                return (ascending) ? 1 : -1;
            }
            else if (b instanceof Integer)
            {
                return (ascending) ? 1 : -1;
            }
            else if (b instanceof DateValue)
            {
                // Two dates are compared with DateValue.compareDates, with the operands swapped
                // when descending.
                return (ascending) ? ((DateValue)a).compareDates((DateValue)b) : ((DateValue)b).compareDates((DateValue)a);
            }
            else if (b == null)
            {
                // A null b sorts after a date when ascending, as it does for every other listed
                // type.
                return (ascending) ? -1 : 1;
            }
        }
        else if (a == null)
        {
            // A null a sorts after any non-null b when ascending, and equals a null b.
            return (b == null) ? 0 : ((ascending) ? 1 : -1);
        }

        // Any other pairing, such as an unlisted type on either side, gives 1 when ascending and
        // -1 when descending.
        return (ascending) ? 1 : -1;
    }

    /**
     * Converts an int to a double through HashUtil's key helpers, and the long overload does the
     * same for longs.
     */
    public final double toDouble(int i)
    {
        return HashUtil.toDouble(HashUtil.fromIntKey(i));
    }

    public final double toDouble(long i)
    {
        return HashUtil.toDouble(HashUtil.fromLongKey(i));
    }
}
