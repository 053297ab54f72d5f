/*
 * A Box created with 61448 and 0 whose data is two ints, shapeCount then spidLast, read and
 * written in that order; toString follows the base text with both values, spidLast in hex.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.BinaryReader2;
public class DrawingGroupRecord extends Box {
    public int shapeCount;
    public int spidLast;

    public DrawingGroupRecord() {
        super(61448, 0);
    }

    @Override
    public void readData(BinaryReader2 reader) throws Exception {
        shapeCount = reader.readInt();
        spidLast = reader.readInt();
    }

    @Override
    public void writeData(StreamWriter2 writer) throws Exception {
        writer.stream.writeInt(shapeCount);
        writer.stream.writeInt(spidLast);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        StringFormatter.appendFormatted(sb, "{0}\n", super.toString());
        StringFormatter.appendFormatted(sb, "ShapeCount:{0}, SpidLast:{1:X}\n", shapeCount, spidLast);

        return sb.toString();
    }
}
