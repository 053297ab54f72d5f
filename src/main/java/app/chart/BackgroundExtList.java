/*
 * Builds and writes a fixed-layout record body: either an 8-byte default block, or a 6-byte prefix
 * followed by formula bytes. The setters fill the inherited data buffer and dataLength.
 * writeSeries streams the same layouts straight to a DataStreamWriter, choosing one from the
 * series index and the formula kind.
 */
package app.chart;

import com.aspose.cells.CellsException;

public class BackgroundExtList extends RecordHeader4
{
    public BackgroundExtList()
    {
        this.recordType = (short)4177;
    }

    /**
     * The default body is 8 bytes with only byte 1 set to 1; setIndex also sets byte 0, and a null
     * setData3 gives the same block.
     */
    public void setDefaults()
    {
        this.dataLength = (short)8;
        this.data = new byte[8];
        this.data[1] = 1;
    }

    /**
     * Writes the record type, then the length, then the body: series index, a flag byte, four more
     * bytes, then any formula bytes. A null or kind-2 formula gives an 8-byte body; kind 1 gives 6
     * plus the formula's byte count, e.g. 10 formula bytes give length 16.
     */
    public void writeSeries(byte seriesIndex, Formula formula, DataStreamWriter writer,
            int recType) throws Exception
    {
        writer.writeTruncatedShort(4177);

        if (formula == null)
        {
            writer.writeTruncatedShort(8);
            writer.stream.writeByte(seriesIndex);

            // Without a formula, the flag byte is 0 only for series index 2.
            if (seriesIndex != 2)
            {
                writer.stream.writeByte((byte)1);
            }
            else
            {
                writer.stream.writeByte((byte)0);
            }

            writer.writeTruncatedShort(0);
            writer.writeInt(0);
        }
        else
        {
            int kind = formula.getKind();

            switch (kind)
            {
                case 1:

                    byte[] formulaData = formula.data;
                    writer.writeShort((short)(6 + formulaData.length));
                    writer.stream.writeByte(seriesIndex);
                    writer.stream.writeByte((byte)2);

                    // Only series index 1 puts recType in body bytes 4-5; other indexes write four
                    // zero bytes there.
                    if (seriesIndex == 1)
                    {
                        writer.writeTruncatedShort(0);
                        writer.writeShort((short)recType);
                    }
                    else
                    {
                        writer.writeInt(0);
                    }

                    writer.stream.write(formulaData, 0, formulaData.length);
                    break;

                case 2:

                    writer.writeTruncatedShort(8);
                    writer.stream.writeByte(seriesIndex);
                    writer.stream.writeByte((byte)1);
                    writer.writeTruncatedShort(0);
                    writer.writeInt(0);
                    break;

                default:

                    // Any formula kind other than 1 or 2 ends with this exception.
                    throw new CellsException(6, "Invalid ASeries values/xvalues/bubble sizes.");
            }
        }
    }

    public void setIndex(int index)
    {
        this.dataLength = (short)8;
        this.data = new byte[8];
        this.data[0] = (byte)index;
        this.data[1] = 1;
    }

    public void setData3(byte[] data)
    {
        if (data == null)
        {
            this.dataLength = (short)8;
            this.data = new byte[8];
            this.data[1] = 1;
        }
        else
        {
            // Matches the kind-1 layout of writeSeries: flag 2 at byte 1, bytes 0 and 2-5 left
            // zero, payload copied from offset 6.
            this.dataLength = (short)(6 + data.length);
            this.data = new byte[this.dataLength];
            this.data[1] = 2;
            System.arraycopy(data, 0, this.data, 6, data.length);
        }
    }

    public final void writeText(String text, DataStreamWriter writer) throws Exception
    {
        StringAttribute attr = new StringAttribute(text);
        attr.writeTo(writer);
    }
}
