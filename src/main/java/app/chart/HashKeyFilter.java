/*
 * A flag block of type 1 that stores its properties in a ByteCodec and takes each index's bit mask
 * from ByteCodec.getBitMask.
 */
package app.chart;

public class HashKeyFilter extends FlagBlock {

    public HashKeyFilter(DrawingObject rotation)
    {
        super(rotation);
        this.props = new ByteCodec();
    }

    @Override
    public int maskFor(int index)
    {
        return ByteCodec.getBitMask(index);
    }

    @Override
    public int getType()
    {
        return 1;
    }
}
