/*
 * Writes, on prepare, a header of type 528, a 15-byte body, then a header of type 529.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class NonVisualGroupPropsParser extends AbstractStreamTask
{
    public int groupId;
    public ByteValue value;

    public NonVisualGroupPropsParser(int groupId, ByteValue value)
    {
        this.groupId = groupId;
        this.value = value;
    }

    @Override
    public void prepare() throws Exception
    {
        BiffRecord.writeHeader(528, this.stream);
        // Bytes 0-1 are constants, groupId goes in 2-5, value.position in 6-9 and value.col in
        // 10-11. Bytes 12-13 stay zero, and byte 14 is 9 when the value is hidden, else 1.
        byte[] buffer = new byte[15];
        buffer[0] = (byte)63;
        buffer[1] = (byte)13;
        System.arraycopy(ByteUtil.toBytes(this.groupId), 0, buffer, 2, 4);
        System.arraycopy(ByteUtil.toBytes(this.value.position), 0, buffer, 6, 4);
        System.arraycopy(ByteUtil.toShortBytes(this.value.col), 0, buffer, 10, 2);
        buffer[14] = (byte)1;

        if (this.value.isHidden())
        {
            buffer[14] = (byte)9;
        }

        this.stream.write(buffer);
        BiffRecord.writeHeader(529, this.stream);
    }
}
