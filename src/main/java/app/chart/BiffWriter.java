/*
 * Appends bytes to a growable array: every write method first calls ensureCapacity for its full
 * size, then copies at pos and advances pos, so buffer[0..pos) always holds what was written. Both
 * fields are public, so callers read the result straight from buffer up to pos.
 */
package app.chart;

import app.chart.StringUtil;

public class BiffWriter {

    public BiffWriter(int i)
    {
        super();
        // Requests under 16 bytes are doubled, so 10 gives 20 while 16 stays 16.
        byte abyte0[] = new byte[i >= 16 ? i : i * 2];
        buffer = abyte0;
        pos = 0;
    }

    public int writeString(String s, boolean flag)
    {
        // The header is a two-byte character count plus an option byte when flag is set, or a
        // one-byte count plus the option byte when it is not.
        int i;
        if(flag)
            i = 3;
        else
            i = 2;
        // Empty text writes an all-zero header of i bytes and nothing else.
        if(StringUtil.isEmpty(s))
        {
            ensureCapacity(i);
            buffer[pos] = 0;
            buffer[pos + 1] = 0;
            if(flag)
                buffer[pos + 2] = 0;
            pos += i;
            return i;
        }
        byte abyte2[] = AreaRenderer.toSingleByteArray(s);
        ensureCapacity(i + abyte2.length);
        if(flag)
        {
            buffer[pos++] = (byte)(s.length() & 0xff);
            buffer[pos++] = (byte)(s.length() >> 8 & 0xff);
        } else
        {
            buffer[pos++] = (byte)s.length();
        }
        // 1 marks text that did not fit into single bytes
        boolean flag1 = abyte2.length != s.length();
        buffer[pos++] = (byte)(flag1 ? 1 : 0);
        System.arraycopy(abyte2, 0, buffer, pos, abyte2.length);
        pos += abyte2.length;
        return i + abyte2.length;
    }

    public void writeByte(byte byte0)
    {
        ensureCapacity(1);
        buffer[pos++] = byte0;
    }

    public void skip(int i)
    {
        ensureCapacity(i);
        pos += i;
    }

    public void writeBytes(byte abyte0[], int i, int j)
    {
        ensureCapacity(j);
        System.arraycopy(abyte0, i, buffer, pos, j);
        pos += j;
    }

    public final void ensureCapacity(int i)
    {
        if(pos + i > buffer.length)
        {
            int j = buffer.length << 1;
            if(pos + i > j)
                j = pos + i << 1;
            byte abyte0[] = new byte[j];
            System.arraycopy(buffer, 0, abyte0, 0, pos);
            buffer = abyte0;
        }
    }

    public byte buffer[];
    public int pos;
}
