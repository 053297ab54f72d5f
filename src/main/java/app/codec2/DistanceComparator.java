/*
 * Orders TableRecord objects in three steps. Two records that both have bit 1, or both have bit 2,
 * set in kind are compared by index. Ties fall back to the kind values. Remaining ties go to the
 * smallest 3D distance from origin to any point on the record's paths.
 */
package app.codec2;

import java.util.Comparator;

// orders records by flags and order, then by increasing distance from a point

public final class DistanceComparator
        implements Comparator
{
    public Point2 origin;
    /**
     * Keeps minDistance per record for this comparator's lifetime, keyed by the record alone, so a
     * later change to origin does not update stored values.
     */
    public KeyedDoubleTable<TableRecord> cache;

    public DistanceComparator(Point2 origin)
    {
        this.origin = origin;
        cache = new KeyedDoubleTable<>();
    }

    public final float
    minDistance(TableRecord item)
    {
        boolean cached = cache.indexOf(item) >= 0;

        if (cached)
            return (float)cache.get(item);

        // A record with no points keeps Float.MAX_VALUE and sorts after any record that has one.
        // Example: point (3,4,0) with origin (0,0,0) gives sqrt(9+16+0) = 5.
        float minDist = Float.MAX_VALUE;
        for (int i = 0; i < item.size(); ++i)
        {
            PointPath path = item.get(i);
            for (int j = 0; j < path.size(); ++j)
            {
                Point2 point = path.get(j);
                double xdist = point.x - origin.x;
                double ydist = point.y - origin.y;
                double zdist = point.z - origin.z;
                float thisDist = (float)Math.sqrt(xdist * xdist + ydist * ydist + zdist * zdist);
                if (thisDist < minDist)
                    minDist = thisDist;
            }
        }
        cache.put(item, minDist, true);
        return minDist;
    }

    @Override
    public final int compare
            (
                    Object item0,
                    Object item1
            )
    {
        TableRecord device0 = (TableRecord)item0;
        TableRecord device1 = (TableRecord)item1;

        int result = 0;
        if ((device0.kind & 1) != 0
                &&
                (device1.kind & 1) != 0)
        {
            result = device0.index - device1.index;
        }
        if
                (
                (device0.kind & 2) != 0
                        &&
                        (device1.kind & 2) != 0
        )
        {
            result = device0.index - device1.index;
        }
        if (result == 0)
        {
            result = device0.kind - device1.kind;
        }
        if (result == 0)
        {
            result = MathUtil.sign(minDistance(device0) - minDistance(device1));
        }
        return result;
    }

} // class DistanceComparator
