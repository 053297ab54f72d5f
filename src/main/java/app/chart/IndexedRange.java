package app.chart;

/**
 * The cursor is kept one step before the next position, because next adds step before it reads.
 */
public class IndexedRange extends AbstractCursor
{
    public int cursor;
    public int step;
    
    @Override
    public void reset()
    {
        cursor= startPos- step;      
    }

    @Override
    public void seekTo(int index)
    {
        if(index <=  startKey)
            cursor= startPos-step;
        else if(index == endKey)
            cursor= endPos-step;
        else if(endKey > -1 && index > endKey)
        {          
            // Beyond endKey the cursor is parked at endPos, so with a positive step the next
            // call to next passes the end.
            cursor= endPos;
        }
        else
        { 
            // A negative result is read as -(insertion point)-1 and decoded, then moved back one
            // step.
            cursor= context.searchRange(index, startPos, endPos);
            
            if(cursor < 0)
                cursor= -cursor -1;
            
            cursor= cursor-  step;
        }
    }
    
    @Override
    public int next()
    {
        cursor+= step;
        
        // Once past endPos, next returns -cursor-1, so exhaustion is never confused with a
        // valid index.
        if(cursor > endPos)
            return -cursor-1;
            
        return cursor;
    }
    
    @Override
    public void onStep(int index)
    {
        // Accepts the same negative encoding that next returns.
        if(index < 0)
            cursor= -index-1-step;
        else
            cursor= index;
    }
    
    public IndexedRange(RangeTree context, int startKey, int endKey, int startPos,int endPos, int step)
    {
        super(context, startKey, endKey, startPos, endPos);
        this.step= step;
        // reset subtracts step, so step has to be assigned before reset is called.
        reset();
    }
}
