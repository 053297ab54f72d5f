/*
 * Abstract byte source and sink: subclasses supply byte-range reads and writes, binding to a
 * Worksheet and a boolean test of an int, while isEmpty, getBytes and getOwner default to false,
 * null and null.
 */
package app.chart;

public abstract class BinarySource
{
    public abstract boolean readBytes(final byte[] p0, final int p1, final int p2);
    
    public abstract boolean writeBytes(final Object p0, final byte[] p1, final int p2, final int p3);
    
    public abstract void bind(final Worksheet p0);
    
    public abstract boolean supports(final int p0);
    
    public boolean isEmpty() {
        return false;
    }
    
    public byte[] getBytes() {
        return null;
    }
    
    public MathNode getOwner() {
        return null;
    }
}
