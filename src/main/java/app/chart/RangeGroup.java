/*
 * Groups child range views under one value source. leafOnly comes from the first child's
 * isReadOnly and width from its getWidth. A leaf-only group is one row of width cells; otherwise
 * it is one column of width cells. computeRange fills minValue and maxValue lazily from the
 * children's depths and column spans, and the position getters reuse them. isColumnSet and
 * isLocked move through the children using the shared visited, initialized, remaining and
 * lastIndex fields, so they change state and call order matters.
 */
package app.chart;

public class RangeGroup extends CompositeOperand
{


    /**
     * Rebinds an existing group to another calculator: children and factory are fetched for it,
     * while result, leafOnly, width and, if computed, the min and max values are carried over so
     * computeRange does not rerun.
     */
    public RangeGroup(RangeGroup factory, CellCalculator calculator)
    {
        super(factory.getChildren(calculator), (ValueSource)factory.factory.withKey(calculator), calculator);
        result = factory.result;
        leafOnly = factory.leafOnly;
        width = factory.width;

        if (factory.rangeComputed)
        {
            rangeComputed = true;

            minValue = factory.minValue;
            maxValue = factory.maxValue;
        }
        else
        {
            rangeComputed = false;
        }
    }

    public RangeGroup(RangeView[] elements, ValueSource factory, CellCalculator calculator)
    {
        super(elements, factory, calculator);
        // Orientation and width come from the first child only, so elements must hold at least one
        // view.
        leafOnly = children[0].isReadOnly();
        width = children[0].getWidth();
        rangeComputed = false;

    }
    public RangeGroup(RangeView[] elements, ValueSource factory, CellCalculator calculator, Formattable result)
    {
        super(elements, factory, calculator);
        this.result = result;
        leafOnly = children[0].isReadOnly();
        width = children[0].getWidth();
        rangeComputed = false;
    }

    /**
     * Leaf-only groups start at 0; others start at the lazily computed minValue.
     */
    @Override
    public int getFirstRow()
    {
        if (leafOnly)
        {
            return 0;
        }
        if (rangeComputed == false)
        {
            computeRange();
        }
        return minValue;
    }

    @Override
    public boolean isMerged()
    {
        return !leafOnly;
    }
    /**
     * minValue becomes the smallest nonnegative depth: while it is negative the next child's depth
     * replaces it, and later depths count only above -1. maxValue is the largest column span.
     * Depths -1, 3, 2 give min 2; spans 1, 4, 2 give max 4.
     */
    public final void computeRange()
    {
        // Set before the loop, so later getters return the cached values.
        rangeComputed = true;
        RangeView obj = children[0];
        minValue = obj.getDepth();
        maxValue = obj.getColumnSpan();
        for (int i = 1; i < children.length; i++)
        {
            obj = children[i];
            if (minValue < 0)
            {
                minValue = obj.getDepth();
            }
            else
            {
                int d = obj.getDepth();
                if (d > -1)
                {
                    if (d < minValue)
                    {
                        minValue = d;
                    }
                }
            }

            maxValue = Math.max(maxValue, obj.getColumnSpan());
        }

    }
    @Override
    public int getColumnSpan()
    {
        // Computes the range on first use, then returns maxValue.
        if (rangeComputed == false)
        {
            computeRange();
        }
        return maxValue;
    }

    /**
     * minValue and maxValue hold meaningful values only while this is true.
     */
    public boolean rangeComputed;

    public int minValue;
    public int maxValue;

    public boolean leafOnly;

    public int width;
    @Override
    public RangeView getBinding(CellCalculator c)
    {
        if (rangeComputed == false)
        {
            computeRange();
        }

        // The cursor gets the computed bounds, and CachedCursor pairs it with a copy of this group
        // rebound to c.
        CellCursor2 rc = new CellCursor2(this, result, minValue, maxValue, width, leafOnly);

        RangeGroup rg = new RangeGroup(this, c);

        return new CachedCursor( rg, rc, c);
    }

    /**
     * Inverse of getFirstRow: 0 unless leaf-only, then maxValue.
     */
    @Override
    public int getRowStart()
    {
        if (leafOnly == false)
        {
            return 0;
        }
        if (rangeComputed == false)
        {
            computeRange();
        }
        return maxValue;
    }

    /**
     * Fast path: when the child at remaining starts exactly at index, returns true without
     * touching state. Otherwise each child containing index is marked visited, and offset drops
     * from width to the lowest start seen. A lower start marks earlier children from remaining up
     * to i as not initialized and moves remaining to i. For example, width 10 with children
     * starting at 5 and 3 ends with offset 3 and remaining 1.
     */
    @Override
    public boolean isColumnSet(int index)
    {

        boolean contains = false;

        if (remaining < children.length)
        {
            if (index == children[remaining].getStart())
            {
                contains = true;
                return contains;
            }
        }

        this.lastResult = null;

        remaining = 0;
        int offset = this.width;
        for (int i = 0; i < children.length; i++)
        {
            RangeView src = children[i];
            if (src.isColumnSet(index))
            {
                visited[i] = true;

                int k = src.getStart() - offset;

                // A child starting past the current lowest start stays visited but is not
                // initialized.
                if (k > 0)
                {
                    initialized[i] = false;
                    continue;
                }

                initialized[i] = true;

                if (k < 0)
                {
                    offset += k; // += negative number here is subtraction

                    if (remaining < i)
                    {
                        do
                        {
                            initialized[remaining] = false;
                            remaining++;
                        }
                        while (remaining != i);
                    }
                }

            }
            else
            {
                // A child not containing index is cleared, and remaining steps past it if it
                // pointed there.
                visited[i] = false;

                initialized[i] = false;

                if (remaining == i)
                {
                    remaining++;
                }
                continue;
            }
        }
        // True when some child is left at remaining.
        contains = (remaining < children.length);
        return contains;
    }

    @Override
    public int getColumnCount()
    {
        // Leaf-only: width columns and 1 row; otherwise 1 column, with getHeight giving width
        // rows.
        return (leafOnly==true) ? width :  1;
    }

    @Override
    public int getHeight()
    {
        return (leafOnly==true) ? 1 : width;
    }

    @Override
    public int getDepth()
    {
        // Computes the range on first use, then returns minValue.
        if (rangeComputed == false)
        {
            computeRange();
        }
        return minValue;
    }

    /**
     * A leaf-only group gives a constant built from the cell at (index, 0); otherwise the group
     * itself is returned.
     */
    @Override
    public RangeView sliceColumn(int index)
    {
        if (leafOnly)
        {
            return new ConstantRef(this.getCellOrNull(index, 0), this.factory.getCount());
        }
        else
        {
            return this;
        }

    }

    @Override
    public int getWidth()
    {
        return width;
    }

    /**
     * Tests row i when leaf-only and column j otherwise, through isColumnSet, so it changes the
     * same shared state.
     */
    @Override
    public boolean hasCell(int i, int j)
    {
        return isColumnSet((leafOnly==false)? j : i);
    }

    /**
     * Mirror of sliceColumn: leaf-only returns the group itself, otherwise a constant built from
     * the cell at (0, index).
     */
    @Override
    public RangeView sliceRow(int index)
    {
        if (leafOnly)
        {

            return this;
        }
        else
        {
            return new ConstantRef(this.getCellOrNull(0, index), this.factory.getCount());
        }

    }

    @Override
    public RangeView resolveRef(CellCalculator c)
    {
        RangeGroup rg = new RangeGroup(this, c);
        return rg;
    }

    @Override
    public boolean isReadOnly()
    {
        return leafOnly ;
    }

    /**
     * A pending lastIndex is consumed, reset to -1, and answered by isColumnSet at that child's
     * start if the child was visited. Otherwise the children are re-ranked in one pass.
     * Initialized children that no longer report isLocked are cleared, and visited ones whose
     * start is at or below the current lowest are initialized again.
     */
    @Override
    public boolean  isLocked()
    {
        if (lastIndex > -1)
        {
            RangeView src = children[lastIndex];
            boolean c = visited[lastIndex];
            lastIndex = -1;
            if (c)
            {
                return this.isColumnSet(src.getStart());
            }
            return false;
        }

        this.lastResult = null;
        boolean contains = false;
        int firstIndex = this.width;

        this. remaining = 0;
        for (int i = 0; i < children.length; i++)
        {
            RangeView src = children[i];

            if (initialized[i])
            {
                if (src.isLocked())
                {
                    int diff = src.getStart() - firstIndex;
                    if (diff > 0)
                    {
                        initialized[i] = false;
                    }
                    else if (diff < 0)
                    {
                        firstIndex += diff; // += negative number here is subtraction

                        if (remaining < i)
                        {
                            do
                            {
                                initialized[remaining] = false;
                                remaining++;
                            }
                            while (remaining != i);
                        }
                    }
                }
                else
                {
                    visited[i] = false;
                    initialized[i] = false;

                    if (this.remaining == i)
                    {
                        this.remaining++;
                    }
                    continue;
                }
            }
            else
            {
                if (visited[i])
                {
                    int diff = src.getStart() - firstIndex;
                    if (diff == 0)
                    {
                        initialized[i] = true;
                    }
                    else if (diff < 0)
                    {
                        initialized[i] = true;
                        firstIndex += diff; // += negative number here is subtraction

                        if (remaining < i)
                        {
                            do
                            {
                                initialized[remaining] = false;
                                remaining++;
                            }
                            while (remaining != i);
                        }
                    }
                }
                else
                {
                    if (remaining == i)
                    {
                        remaining++;
                    }
                    continue;
                }
            }
        }
        contains = (remaining < children.length);
        return contains;
    }

    @Override
    public int getEnd()
    {
        if (leafOnly)
        {
            return 0;
        }
        if (rangeComputed == false)
        {
            computeRange();
        }
        return maxValue;
    }

    /**
     * Reports only whether computeRange has run.
     */
    @Override
    public boolean isVisible()
    {
        return  rangeComputed;
    }

    /**
     * 0 unless leaf-only, then the lazily computed minValue.
     */
    @Override
    public int getOrder()
    {
        if (leafOnly == false)
        {
            return 0;
        }
        if (rangeComputed == false)
        {
            computeRange();
        }
        return minValue;
    }

}
