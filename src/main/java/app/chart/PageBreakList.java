package app.chart;

import f.g.a.mc.draw.ByteUtil;
import com.aspose.cells.CellsException;

/**
 * This class is a page breaks class of page setup. 
 * This class contains a number of page breaks and provides the functions for 
 * add, remove and access page break.
 *  
 */

public class PageBreakList  extends ItemList15
{
     
    /**
     * Removes a certain break with the specified index.
     * @param index The specified index.
     */
    public void removeAt(int index)
    {
        IntRange pageBreak =(IntRange) items.get(index);
        items.remove(index);
    }
    
    @Override
    public Object get(int index)
    {
        return items.get(index);
    }
    
    /**
     * Appends without ordering, merging or a count limit. The first argument is stored as start
     * and the second as end.
     */
    public void addBreak(int max, int min, int colid)
    {
        IntRange pageBreak = new IntRange(colid);
        pageBreak.min = max;
        pageBreak.max = min;
        ByteUtil.appendToList(this.items, pageBreak);
    }
    
    /**
     * Merges the break into an overlapping one with the same id, or inserts it
     * in order of id and start.
     */
    public int insertBreak(int max, int min, int colid)
    {
        // The limit is checked before merging, so a full list throws even when the new break would
        // merge into an existing one.
        if ( this.items.size() >= 1024 )
        {
            throw new CellsException(10,"The count of " +
                "VPageBreaks cannot be larger than " + 1024 + ".");
        }
        
        int index = 0;
        // The list is kept ordered by id, then by start. An index of -1 means the new break goes
        // at the end.
        for (; ; index++) 
        {
            if ( index >= this.items.size() )
            {
                index = -1;
                break;
            }
            IntRange existing = this.getBreak(index);
            if ( existing.value == colid )
            {
                int start = existing.min;
                // The new break ends before this one starts, so it is inserted here.
                if ( min < start )
                {
                    break;
                }
                // The ranges overlap, so the existing break is widened instead of adding a new
                // one.
                if ( max <= existing.max )
                {
                    existing.min = Math.min(max, start);
                    existing.max = Math.max(min, existing.max);
                    return index;
                }
            }else if ( existing.value > colid )
            {
                break;
            }
        }
        
        IntRange pageBreak = new IntRange(colid);
        pageBreak.min = max;
        pageBreak.max = min;
        
        if ( index != -1 )
        {
            this.items.add(index, pageBreak);
            return index;
        }
        ByteUtil.appendToList(this.items, pageBreak);
        return this.items.size() - 1;
        
    }
    
    /**
     * Gets the break struct according to the index of the array.
     * @param index The index in the items array.
     * @return Returns The break struct.
     */
    public IntRange getBreak(int index)
    {
        return (IntRange)this.items.get(index);
    }
    
}
