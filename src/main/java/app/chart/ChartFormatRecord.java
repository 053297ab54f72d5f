/*
 * Builds a record of type 2064 from a Descriptor: a 16-byte fixed part followed by the
 * descriptor's name as a string field, or one byte when there is no name. The fixed part holds two
 * leading bytes, defaultSize at offset 8, a 2-byte code chosen from minSize at offset 12 and the
 * name length at offset 14; bytes not written stay zero from the new array.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ChartFormatRecord extends RecordHeader4
{

public ChartFormatRecord(Descriptor format)
{
    recordType = 2064;
    dataLength = 16;
    String name = format.name;
    if (name != null)
    {
        // The total is narrowed to short, so the name's field size must keep it within that range.
        dataLength = (short) (dataLength + (short) AreaRenderer.stringFieldSize(name));
    }
    else
    {
        dataLength = (short) (dataLength + 1);
    }
    data = new byte[dataLength];
    data[0] = 16;
    data[1] = 8;
    // All four bytes of ByteUtil.toBytes(defaultSize) go to offsets 8 to 11.
    System.arraycopy(ByteUtil.toBytes(format.defaultSize), 0, data, 8, 4);
    // minSize 0 gives 4117, 2 to 21 give 4096 plus minSize minus 2 (e.g. 5 gives 4099), and any
    // other value, 1 included, gives 1; only the first two bytes of each conversion are stored.
    switch (format.minSize)
    {
        default:
            System.arraycopy(ByteUtil.toBytes(1), 0, data, 12, 2);
            break;

        case 0:
            System.arraycopy(ByteUtil.toBytes(4117), 0, data, 12, 2);
            break;

        case 2:
            System.arraycopy(ByteUtil.toBytes(4096), 0, data, 12, 2);
            break;

        case 3:
            System.arraycopy(ByteUtil.toBytes(4097), 0, data, 12, 2);
            break;

        case 4:
            System.arraycopy(ByteUtil.toBytes(4098), 0, data, 12, 2);
            break;

        case 5:
            System.arraycopy(ByteUtil.toBytes(4099), 0, data, 12, 2);
            break;

        case 6:
            System.arraycopy(ByteUtil.toBytes(4100), 0, data, 12, 2);
            break;

        case 7:
            System.arraycopy(ByteUtil.toBytes(4101), 0, data, 12, 2);
            break;

        case 8:
            System.arraycopy(ByteUtil.toBytes(4102), 0, data, 12, 2);
            break;

        case 9:
            System.arraycopy(ByteUtil.toBytes(4103), 0, data, 12, 2);
            break;

        case 10:
            System.arraycopy(ByteUtil.toBytes(4104), 0, data, 12, 2);
            break;

        case 11:
            System.arraycopy(ByteUtil.toBytes(4105), 0, data, 12, 2);
            break;

        case 12:
            System.arraycopy(ByteUtil.toBytes(4106), 0, data, 12, 2);
            break;

        case 13:
            System.arraycopy(ByteUtil.toBytes(4107), 0, data, 12, 2);
            break;

        case 14:
            System.arraycopy(ByteUtil.toBytes(4108), 0, data, 12, 2);
            break;

        case 15:
            System.arraycopy(ByteUtil.toBytes(4109), 0, data, 12, 2);
            break;

        case 16:
            System.arraycopy(ByteUtil.toBytes(4110), 0, data, 12, 2);
            break;

        case 17:
            System.arraycopy(ByteUtil.toBytes(4111), 0, data, 12, 2);
            break;

        case 18:
            System.arraycopy(ByteUtil.toBytes(4112), 0, data, 12, 2);
            break;

        case 19:
            System.arraycopy(ByteUtil.toBytes(4113), 0, data, 12, 2);
            break;

        case 20:
            System.arraycopy(ByteUtil.toBytes(4114), 0, data, 12, 2);
            break;

        case 21:
            System.arraycopy(ByteUtil.toBytes(4115), 0, data, 12, 2);
            break;
    }


    // Without a name, offsets 14 and 15 and the single byte at 16 stay zero.
    if (name != null)
    {
        System.arraycopy(ByteUtil.toBytes(name.length()), 0, data, 14, 2);
        AreaRenderer.writeStringBody(data, 16, name);
    }
}
}
