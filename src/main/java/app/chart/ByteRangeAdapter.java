/*
 * Pairs an ArgClassTable, used for every class query, with a minimum and maximum count stored as
 * two bytes.
 */
package app.chart;

/**
 * Forwards the return and parameter classes to the delegate and adds an argument-count range of
 * its own.
 */
public class ByteRangeAdapter implements IndexEntryTemplate
{
    public ArgClassTable delegate;
    public byte first;
    public byte second;
    
    public ByteRangeAdapter(final ArgClassTable delegate, final byte first, final byte second) {
        this.delegate = delegate;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public int paramClass(final int verID) {
        return this.delegate.paramClass(verID);
    }
    
    @Override
    public int arrayParamClass(final int verID) {
        return this.delegate.arrayParamClass(verID);
    }
    
    @Override
    public int returnClass() {
        return this.delegate.returnClass();
    }
    
    @Override
    public int minArgs() {
        // The mask reads the byte as unsigned, so a stored (byte)-1 yields 255 rather than -1.
        return (int)this.first & 0xFF;
    }
    
    @Override
    public int maxArgs() {
        return (int)this.second & 0xFF;
    }
    
    @Override
    public boolean isFixedArity() {
        // Compares the raw bytes, so equal bounds such as 2 and 2 mark a form that takes exactly
        // that many arguments.
        return this.first == this.second;
    }
}
