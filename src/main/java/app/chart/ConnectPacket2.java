/*
 * Builds a record of type 0x0201 from a pivot table. Byte 0 holds flags gathered from the table's
 * state. From offset 2 comes either the table's key text or, when it has none, the int -1 in bytes
 * 2 to 5.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ConnectPacket2 extends BiffRecord {
    public ConnectPacket2(PivotTable table) throws Exception {
        super.recordType = 0x0201;

        String keyText = table.getKeyText();
        // With key text the buffer is two bytes per char plus 6. For example, "abc" gives 12
        // bytes. Without text it is 6 bytes, enough for the flag byte and the four -1 bytes.
        super.data = new byte[keyText != null ? keyText.length() * 2 + 4 + 2 : 6];
        byte flags = 0;

        int flagBit2 = ((table.flags & 0xFF) & 0x10);
        if (flagBit2 != 0) {
            flags = 0x02;
        }
        if (table.isProtected()) {
            flags |= 0x04;
        }
        if (table.isLocked()) {
            flags |= 0x08;
        }
        if (table.isHidden()) {
            flags |= 0x10;
        }
        if (table.isPasswordProtected()) {
            flags |= 0x20;
        }
        data[0] = flags;

        if (keyText != null) {
            AreaRenderer.writeString(data, 2, keyText);
        } else {
            byte[] negOne = ByteUtil.intToBytes(-1);
            System.arraycopy(negOne, 0, data, 2, 4);
        }
    }
}
