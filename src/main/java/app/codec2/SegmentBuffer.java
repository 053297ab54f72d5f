/*
 * insertSamples copies incoming points, maps them through the encoder's viewport transform, and
 * appends them to the pending path. If the first new point differs from the pending path's last
 * point, the pending path moves to history first. commitPending and markPendingAndCommit move a
 * non-empty pending path to history only while dirty is set; the latter marks it closed first.
 * markAllDirty closes every path in committed, which is separate from history, and returns early
 * when committed is null.
 */
package app.codec2;

/**
 * Collects transformed points into paths, starting a new path
 * whenever a point does not continue the current one.
 */
public final class SegmentBuffer
{
    public boolean     dirty;

    public Bitmap2 committed;

    /** Finished paths. */
    public Bitmap2 history = new Bitmap2();

    /** Current open path. */
    public PathBuilder pending = new PathBuilder();

    public MetafileRenderer4 encoder;

    public SegmentBuffer(MetafileRenderer4 encoder)
    {
        this.encoder = encoder;
    }

    public final void markAllDirty()
    {
        if (committed == null)
        {
            return;
        }

        for(int i = 0; i < committed.size(); ++i)
        {
            committed.get(i).closed = true;
        }
    }

    public final void commitPending()
    {
        if (!dirty)
        {
            return;
        }

        if(pending.getPointCount() == 0)
        {
            return;
        }

        history.add(pending);
        pending = new PathBuilder();
    }

    public final void markPendingAndCommit()
    {
        if (!dirty)
        {
            return;
        }

        if(pending.getPointCount() == 0)
        {
            return;
        }

        pending.closed = true;

        this.commitPending();
    }

    /**
     * Copies first, because the transform rewrites points in place and the caller's array must
     * stay unchanged.
     */
    public final long[] transformLongs(long[] input)
    {
        int  n = input.length;
        long[] copy = new long[n];

        System.arraycopy(input, 0, copy, 0, input.length);
        encoder.viewport.getTransform().transformPoints(copy, n);

        return copy;
    }

    public final void insertSamples(long[] input)
    {
        long[]  transformed = this.transformLongs(input);

        // An empty input throws ArrayIndexOutOfBoundsException here, since element 0 is read.
        closeSegmentIfChanged(transformed[0]);

        pending.addPoints(transformed, false);
    }

    public final void closeSegmentIfChanged(
        long samplePosition)
    {
        if(pending.getPointCount() != 0)
        {
            long position  = pending.getLastPoint(false);

            // Compares x from the low 32 bits and y through ChartElement.getY. A difference in
            // either starts a new path; for example, last point (1,2) followed by sample (1,3)
            // splits.
            boolean changed =
                !MathUtil2.areEqual(
                    Float.intBitsToFloat((int)position),
                    Float.intBitsToFloat((int)samplePosition)) ||
                !MathUtil2.areEqual(
                    ChartElement.getY(position),
                    ChartElement.getY(samplePosition));

            if (changed)
            {
                // Unlike commitPending, this split ignores the dirty flag.
                history.add(pending);
                pending = new PathBuilder();
            }
        }
    }
}
