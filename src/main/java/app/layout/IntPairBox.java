/*
 * A Box of type 61463 with a payload of two ints, first and second, read and written in the same
 * order.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class IntPairBox extends Box
{
    public int first;
    public int second;
    
    @Override
    public void readData(final BinaryReader2 binaryReader2) throws Exception {
        this.first = binaryReader2.readInt();
        this.second = binaryReader2.readInt();
    }
    
    @Override
    public void writeData(final StreamWriter2 streamWriter2) throws Exception {
        streamWriter2.stream.writeInt(this.first);
        streamWriter2.stream.writeInt(this.second);
    }

    public IntPairBox() {
        super(61463, 0);
    }
}
