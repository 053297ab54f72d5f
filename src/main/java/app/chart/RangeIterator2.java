/*
 * Walks the record buffers of a sorted list whose row lies between minX and maxY, and inside each
 * buffer walks a RunIterator bounded by maxX and minY. isEmpty advances to the next value and
 * returns true while one exists. getValue, getValueCell and getCount read the position it reached
 * and need current to be set. index holds the state: -2 done, -1 not started, otherwise the buffer
 * being walked.
 */
package app.chart;

public class RangeIterator2 extends Profile
{

    public RangeIterator2(SortedEntryList hitsrsblist, int i, int j, int k, int l, boolean flag1)
    {
        super();
        list = hitsrsblist;
        if(hitsrsblist.entries.size() < 1)
        {
            // An empty list starts done, so isEmpty returns false at once.
            index = -2;
        } else
        {
            index = -1;
        }
        minX = i;
        maxX = j;
        maxY = k;
        minY = l;
        exhausted = flag1;
    }

    @Override
    public void reset()
    {
        // A finished walk stays finished; only a started one restarts.
        if(index > -1)
            index = -1;
    }

    public final boolean findNext()
    {
        do
        {
            if(index >= list.entries.size())
                break;
            RecordBuffer buffRef = (RecordBuffer)list.entries.get(index);
            // The list is taken as ordered by row, so the first buffer past maxY ends the whole
            // walk.
            if(buffRef.readTotalLength() > maxY)
                return false;
            if(buffRef.readTotalLength() >= minX && buffRef.getEndOffset() > 10)
            {
                current = new RunIterator(buffRef, maxX, minY);
                if(current.moveNext())
                    return true;
            }
            index++;
        } while(true);
        current = null;
        return false;
    }

    @Override
    public boolean isEmpty()
    {
        // The cached cell belongs to the previous position, so it is dropped on every advance.
        cachedRange = null;
        RecordBuffer buffRef;
        // -2: exhausted, -1: not started
        if(index < -1)
            return false;
        if(index < 0)
        {
            buffRef = (RecordBuffer)list.entries.get(0);
            if(buffRef.readTotalLength() > maxY)
            {
                index = -2;
                return false;
            }
            if(buffRef.readTotalLength() >= minX && buffRef.getEndOffset() > 10)
            {
                current = new RunIterator(buffRef, maxX, minY);
                if(current.moveNext())
                {
                    index = 0;
                    return true;
                }
            }
            index = 1;
            if(findNext())
                return true;
            index = -2;
            return false;
        }
        if(current.moveNext())
            return true;
        index++;
        if(findNext())
            return true;
        index = -2;
        return false;
    }

    @Override
    public Object getValue()
    {
        return getValueCell();
    }

    @Override
    public CellValue2 getValueCell()
    {
        // With exhausted set, the iterator's own cell is handed out; otherwise one copy is made
        // per position and reused until isEmpty moves on.
        if(exhausted)
            return current.current;
        if(cachedRange == null)
            cachedRange = new CellValue2(current.current);
        return cachedRange;
    }

    @Override
    public int getCount()
    {
        // The row of the record buffer being walked (the scan bounds compare it with the rows).
        return current.buffer.readTotalLength();
    }

    public SortedEntryList list;
    public int index;
    public int minX;
    public int maxX;
    public int maxY;
    public int minY;
    public boolean exhausted;
    public CellValue2 cachedRange;
    public RunIterator current;
}
