package app.chart;

/**
 * Forwards type, flags and count to the delegate and adds a byte range of its own.
 */
public class ByteRangeAdapter implements IndexEntryTemplate
{
    public ArgTypes delegate;
    public byte first;
    public byte second;
    
    public ByteRangeAdapter(final ArgTypes delegate, final byte first, final byte second) {
        this.delegate = delegate;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public int getType(final int verID) {
        return this.delegate.getType(verID);
    }
    
    @Override
    public int getFlags(final int verID) {
        return this.delegate.getFlags(verID);
    }
    
    @Override
    public int getCount() {
        return this.delegate.getCount();
    }
    
    @Override
    public int getRangeStart() {
        // Read as unsigned, so a stored -1 gives 255.
        return (int)this.first & 0xFF;
    }
    
    @Override
    public int getRangeEnd() {
        return (int)this.second & 0xFF;
    }
    
    @Override
    public boolean isSingleValue() {
        // Comparing the raw bytes gives the same result as comparing the unsigned ends.
        return this.first == this.second;
    }
}
