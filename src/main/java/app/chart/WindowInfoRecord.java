/*
 * Builds a record of type 349: the length as four bytes at 0, byte 4 set to 2 when enabled, a
 * packed offset at 8 and the label from 12.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class WindowInfoRecord extends BiffRecord {

    public WindowInfoRecord(FieldDescriptor hitwinfo)
            throws Exception
    {
        super();
        recordType = 349;
        data = new byte[Calculations.lengthProductOffset(hitwinfo.label, 2, 16)];
        System.arraycopy(ByteUtil.intToBytes(hitwinfo.length), 0, data, 0, 4);
        if(hitwinfo.enabled)
            data[4] = 2;
        data[8] = (byte)ByteFlags.pack(hitwinfo.offset);
        AreaRenderer.writeString(data, 12, hitwinfo.label);
    }
}
