/*
 * Record carrying a byte array and an offset into it; getRecordType reports type 0.
 */
package app.chart;

public class ByteWindow extends RecordBase
{
    public byte[] bytes;
    public int offset;
	    
    public ByteWindow(RecordList2 list) 
    {
        super(list);
    }

    @Override
    public int getRecordType() 
    {
        return 0;
    }
}
