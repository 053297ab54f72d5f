/*
 * Builds a 9-byte type-1066 record: byte 4 packs four window flags into bits 0 to 3, and bytes 5
 * to 8 hold the position.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class WindowOptionsRecord2 extends BiffRecord {
    public WindowOptionsRecord2(AbstractRecord window) {
        this.recordType = 1066;
        this.data = new byte[9];
        if(window.isProtected) {
            // Protected and locked together give byte 4 the value 5, and bytes 0 to 3 stay zero.
            this.data[4] |= 1;
        }

        if(window.isVisible) {
            this.data[4] |= 2;
        }

        if(window.isLocked) {
            this.data[4] |= 4;
        }

        if(window.isReadOnly) {
            this.data[4] |= 8;
        }

        System.arraycopy(ByteUtil.intToBytes(window.position), 0, this.data, 5, 4);
    }
}
