/*
 * A record that reads and writes a fixed header of four integers followed by a list of IdPair
 * entries, and formats all of them as text. The stored count is one more than the number of pairs:
 * readData subtracts one and writeData adds one back, so a round trip keeps the list length.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.BinaryReader2;
import app.chart2.ByteUtil;
import java.util.ArrayList;

public class IdClusterRecord extends Box
{
    public ArrayList<IdPair> fidclList;

    public int spidMax;

    public int shapeCount;

    public int drawingCount;

    public IdClusterRecord()
    {
        super(61446, 0);
        // The pair list starts empty; readData appends to it and does not clear it.
        this.fidclList = new ArrayList<>();
    }

    @Override
    public final void readData(BinaryReader2 reader) throws Exception
    {
        this.spidMax = reader.readInt();
        // Example: a stored value of 3 yields 2 pairs; a stored 1 or less yields none, because the
        // loop does not run.
        int chartCount = reader.readInt() - 1;

        this.shapeCount = reader.readInt();
        this.drawingCount = reader.readInt();
        for (int i = 0; i < chartCount; i++)
        {
            IdPair pair = new IdPair(reader);
            ByteUtil.addItem(this.fidclList, pair);
        }
    }

    @Override
    public final void writeData(StreamWriter2 writer) throws Exception
    {
        (writer).stream.writeInt(this.spidMax);

        int count = this.fidclList.size() + 1;
        (writer).stream.writeInt(count);

        (writer).stream.writeInt(this.shapeCount);

        (writer).stream.writeInt(this.drawingCount);
        for (int i = 0; i < this.fidclList.size(); i++)
        {
            IdPair pair = this.fidclList.get(i);
            (writer).stream.writeInt(pair.dgid);
            (writer).stream.writeInt(pair.cspidCur);
        }
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        StringFormatter.appendFormatted(sb, "{0}\n", super.toString());
        // SpidMax is printed in hex, and FidclCount shows the real list size, not the stored
        // count.
        StringFormatter.appendFormatted(sb, "SpidMax:{0:X}, FidclCount:{1}, ShapeCount:{2}, DrawingCount:{3}\n", Integer.valueOf(this.spidMax),
                Integer.valueOf(this.fidclList.size()), Integer.valueOf(this.shapeCount), Integer.valueOf(this.drawingCount));

        for (int i = 0; i < this.fidclList.size(); i++)
        {
            StringFormatter.appendFormatted(sb, "{0}\n", this.fidclList.get(i).toString());
        }

        return sb.toString();
    }
}
