package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Record 0x23 holding a NameEntry's flags, object id, label and optional extra data.
 */
public class OlePackageRecord extends RecordHeader4
{

    public OlePackageRecord()
    {
        recordType = 0x23;
    }

    /**
     * Layout: bytes 0-1 record.count, 2-5 record.offset, 6 label length, 7 label-width flag, from 8 the
     * label, then record.data.
     */
    public void encode(NameEntry item)
    {
        // convert label to single byte array
        byte[] label = (item.isBuiltin()) ? new byte[]{(byte)item.builtinIndex} : AreaRenderer.toSingleByteArray(item.record.label);
        dataLength = (short)(8 + label.length);

        byte[] itemData = item.record.data;
        if (itemData != null)
        {
            dataLength += (short)itemData.length;
        }
        else if (item.context.kind == 0)
        {
            // A name of an external workbook (kind 0) without data gets two zero bytes: an empty formula.
            dataLength += 2;
        }

        data = new byte[dataLength];
        System.arraycopy(ByteUtil.toBytes(item.record.count), 0, data, 0, 2);
        System.arraycopy(ByteUtil.toBytes(item.record.offset), 0, data, 2, 4);
        // store label
        if (item.isBuiltin())
        {
            data[6] = 1;
        }
        else
        {
            data[6] = (byte)item.record.label.length();
            // This is 0 when the single-byte label keeps the string's length, otherwise 1. A
            // numeric label leaves it 0.
            data[7] = (byte)((label.length == item.record.label.length()) ? 0 : 1);
        }
        System.arraycopy(label, 0, data, 8, label.length);

        // store extra data
        if (itemData != null)
        {
            System.arraycopy(item.record.data, 0, data, 8 + label.length, item.record.data.length);
        }
    }
}
