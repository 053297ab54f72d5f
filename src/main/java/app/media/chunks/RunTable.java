/*
 * Keeps runs sorted by IndexedEntry.kind, the position where each run begins, with each run's
 * value a CharBuffer2 slice (start, end, chars). findRunIndex binary-searches for the run covering
 * a position. insertRange splits that run and inserts a new slice, while deleteRange trims, splits
 * and removes runs. The constructor seeds one open-ended run at 0, so the list is never empty.
 */
package app.media.chunks;

import app.collections2.ResizableArray;

public class RunTable
{
    // Returns the index of the item that contains the specified index.
    public final int findRunIndex(int index)
    {
        int lo = 0;
        int hi = this.runs.size;

        // Keeps the rule runs[lo].kind ≤ index < runs[hi].kind and returns the last run starting
        // at or before index. With kinds [0, 10, 20] and index 15, lo moves to 1, hi drops to 2,
        // and the result is 1.
        while (hi - lo > 1)
        {
            int mid = (lo + hi) >> 1;
            IndexedEntry entry = this.runs.getAt(mid);

            if (index < entry.kind)
                hi = mid;
            else
                lo = mid;
        }
        return lo;
    }

    public RunTable()
    {
        // The initial capacity is 16 runs.
        this.runs = new ResizableArray<IndexedEntry>(1 << (5 - 1));

        // Set the initial entry.
        this.runs.appendItem(
                new IndexedEntry(0, new CharBuffer2(0, Integer.MAX_VALUE, null)));
    }

    public ResizableArray<IndexedEntry> runs;

    public final void deleteRange(int index, int length)
    {
        int sIndex = index;

        int eIndex = index + length;
        int firstIndex = findRunIndex(sIndex);
        int lastIndex = findRunIndex(eIndex);

        IndexedEntry firstItem = this.runs.getAt(firstIndex);
        if (sIndex < firstItem.kind)
        {
            int extra = firstItem.kind - sIndex;
            if (length - extra < 0)
            {
                return;
            }
            sIndex = firstItem.kind;
        }

        if (sIndex > firstItem.kind)
        {
            // Cuts the first run where the range begins. With kind 10 and slice 100..120, deleting
            // 3 at 15 sets end to 105 and, since eIndex 18 lies in the same run, inserts a tail
            // run at 18 with slice 108..120.
            int cut = firstItem.value.start + sIndex - firstItem.kind;
            int oldEnd = firstItem.value.end;
            if (oldEnd > cut)
            {
                firstItem.value.end = cut;
            }
            // A range lying wholly inside this run also keeps the run's tail after eIndex.
            int tailStart = firstItem.value.start + eIndex - firstItem.kind;
            if (lastIndex == firstIndex && tailStart < oldEnd)
            {
                this.runs.insert(firstIndex + 1, new IndexedEntry(eIndex,
                        new CharBuffer2(tailStart, oldEnd, firstItem.value.chars)));
            }
            firstIndex++;
        }

        // Removes the runs lying wholly between the trimmed first run and the run that holds
        // eIndex.
        if (lastIndex > firstIndex)
        {
            this.runs.removeRange(firstIndex, lastIndex - firstIndex);
        }

        if (firstIndex == this.runs.size)
        {
            this.runs.appendItem(
                    new IndexedEntry(eIndex,
                            new CharBuffer2(eIndex, Integer.MAX_VALUE,null)));
        }
        else
        {
            IndexedEntry item = this.runs.getAt(firstIndex);
            // Trims the head of the next run when it starts before eIndex. With kind 20, start 200
            // and eIndex 23, it becomes kind 23, start 203.
            int extra = eIndex - item.kind;
            if (extra > 0)
            {
                item.kind = eIndex;
                item.value.start = item.value.start + extra;
            }
        }
    }

    public final void insertRange(char[] value, int start, int end, int index)
    {
        int i = findRunIndex(index);
        IndexedEntry IndexedEntry = this.runs.getAt(i);
        int item1Index = IndexedEntry.kind;

        // The index falls inside a run, so the part after it is split off as its own entry before
        // the new slice goes in. The new slice is inserted after the head, ahead of that tail.
        if (item1Index < index)
        {
            int value1End = IndexedEntry.value.end;
            int value1Start = IndexedEntry.value.start;

            if (index < value1End - value1Start + item1Index)
            {
                IndexedEntry toAdd = new IndexedEntry(index,
                        new CharBuffer2(value1Start + index - item1Index, value1End, IndexedEntry.value.chars));

                IndexedEntry.value.end = IndexedEntry.value.start + index - IndexedEntry.kind;
                this.runs.insert(i + 1, toAdd);
            }
            i++;
        }

        this.runs.insert(i, new IndexedEntry(index, new CharBuffer2(start, end, value)));
    }
}
