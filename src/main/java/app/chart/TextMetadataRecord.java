/*
 * Builds a record of type 0x0105 from a style record: a 5-byte header followed by up to three
 * strings. Byte 0 holds the mode, bytes 1–2 hold the flags, and byte 4 marks which strings follow.
 * The size is summed with Calculations.lengthProductSum before anything is written.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class TextMetadataRecord extends BiffRecord
{
    public TextMetadataRecord(StyleRecord2 data) throws Exception
    {
        this.recordType = 0x0105;
        int byteLength = 5;
        byte flags = 0;

        String description = data.description;
        String title = data.title;
        String name = data.name;

        if (description != null)
        {
            byteLength = Calculations.lengthProductSum(description, 2, 4, byteLength);
            flags = 0x04;
        }

        if (title != null)
        {
            byteLength = Calculations.lengthProductSum(title, 2, 4, byteLength);
            flags |= 0x01;
        }

        if (name != null)
        {
            byteLength = Calculations.lengthProductSum(name, 2, 4, byteLength);
            flags |= 0x02;
        }

        this.data = new byte[byteLength];
        // Mode 0 gives 2 and mode 1 gives 1, while mode 2 or any other mode leaves 0.
        switch (data.mode)
        {
            case 0:
                this.data[0] = (byte)2; break;
            case 1:
                this.data[0] = (byte)1; break;
            case 2:
                this.data[0] = (byte)0;
        }

        System.arraycopy(ByteUtil.toShortBytes(data.flags), 0, this.data, 1, 2);
        this.data[4] = flags;
        int offset = 5;

        if (description != null)
        {
            offset = AreaRenderer.writeString(this.data, offset, description);
        }

        if (title != null)
        {
            offset = AreaRenderer.writeString(this.data, offset, title);
        }

        if (name != null)
        {
            AreaRenderer.writeString(this.data, offset, name);
        }
    }

}
