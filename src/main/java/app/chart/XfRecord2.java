/*
 * Serialises a DocumentModel into a 26-byte record of type 157, placing label, state, capacity,
 * tolerance and a flag word at fixed offsets.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class XfRecord2 extends BiffRecord {
    public XfRecord2(DocumentModel format) {
        this.recordType = 157;
        this.data = new byte[26];
        if (!format.isOptionSet()) {
            System.arraycopy(ByteUtil.toIntBytes(HashUtil.parseInt(format.label)), 0, this.data, 0, 4);
        }
        // Byte 4 is 1 for pending 0, 2 for pending 1, and stays 0 otherwise.
        int i = format.pending;
        if (i == 0) {
            this.data[4] = 1;
        } else if (i == 1) {
            this.data[4] = 2;
        }
        if (format.closed) {
            System.arraycopy(ByteUtil.toIntBytes(format.capacity), 0, this.data, 8, 4);
            System.arraycopy(ByteUtil.toLongBytes(format.tolerance), 0, this.data, 12, 8);
        }
        this.data[20] = 1;
        // Flag bits are 1 for option set, 2 for not compact, 4 for closed, 8 for not selected and
        // 32 for animated; option set and not compact give 3. Only the first two bytes of the int
        // are written, at offset 24.
        int flags = format.isOptionSet() ? 0 | 1 : 0;
        if (!format.compact) {
            flags |= 2;
        }
        if (format.closed) {
            flags |= 4;
        }
        if (!format.selected) {
            flags |= 8;
        }
        int flags2 = format.animated ? flags | 32 : flags;
        System.arraycopy(ByteUtil.toIntBytes(flags2), 0, this.data, 24, 2);
    }
}
