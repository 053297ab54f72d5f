/*
 * Builds a record of type 133 that holds a text with a one-byte length and an encoding flag byte.
 * writeTo emits the header, options, index and that data.
 */
package app.chart;

import app.helpers.Calculations;

public class PrefixedStringRecord extends RecordHeader4
{
    public short index;

    public int options;

    public PrefixedStringRecord(short index, String text)  throws Exception
    {
        recordType = 133;
        options = 0;

        this.index = index;

        TextCodec cp = TextCodec.unicode();
        byte[] data = CellsCalculations.encodeStringBytes(cp,text);
        boolean wideChars = false;

        // The text stays two bytes per character if any even byte is above 0x7f or any odd byte is
        // nonzero.
        for (int i = 0; i < data.length; i++)
        {
            if (i % 2 == 0)
            {
                if ((data[i]&0xff) > 0x7f)
                {
                    wideChars = true;
                    break;
                }
            }
            else if (data[i] != 0)
            {
                wideChars = true;
                break;
            }
        }
        if (wideChars)
        {
            this.data = new byte[2 + text.length() * 2];
            // The first byte holds the character count cast to a byte, and the second byte marks
            // the wide form.
            this.data[0] = (byte)text.length();
            this.data[1] = 0x01;
            System.arraycopy(data, 0, this.data, 2, data.length);
            // The extra 6 covers the options int and index short that writeTo puts before data; 3
            // wide characters give 2+6+6=14.
            dataLength = (short)(2 + text.length() * 2 + 6);
        }
        else
        {
            this.data = new byte[2 + text.length()];
            this.data[0] = (byte)text.length();
            this.data[1] = 0x00;

            byte[] bs = new byte[text.length()];

            // Keeps only the even bytes, which the check above showed carry all the nonzero
            // content.
            for (int i = 0; i < bs.length; i++)
            {
                bs[i] = data[i * 2];
            }
            System.arraycopy(bs, 0, this.data, 2, bs.length);

            dataLength = (short)(2 + text.length() + 6);
        }
    }

    @Override
    public void writeTo(DataStreamWriter output)   throws Exception
    {
        // This field order must match dataLength: options and index come before the data bytes.
        output.writeShort(recordType);
        output.writeShort(dataLength);
        output.writeInt(options);
        output.writeShort(index);
        output.writeBytes(data);

    }
}
