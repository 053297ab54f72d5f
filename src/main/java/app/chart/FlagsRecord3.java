/*
 * Builds a fixed six-byte record of type 4119. The constructor puts two 16-bit values in bytes 0
 * to 3, setCode sets byte 4 from a code number plus an optional flag bit, and byte 5 stays zero.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class FlagsRecord3 extends RecordHeader4
{
    public FlagsRecord3(final int n, final int n2) {
        super();
        this.recordType = 4119;
        this.dataLength = 6;
        this.data = new byte[6];
        // The first argument is stored negated and cut to 16 bits, so n = 3 is written as the
        // short -3.
        System.arraycopy(ByteUtil.shortToBytes((short)(-n)), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes((short)n2), 0, this.data, 2, 2);
    }
    
    /**
     * Codes map in groups: 15, 19, 22, 29, 51 give 2; 16, 20, 23, 30, 52 give 6; 6, 9, 24, 31, 53
     * give 1; 7, 10, 25, 32, 54 give 3; 8, 11, 26, 33, 55 give 7. Any other code leaves byte 4 as
     * it was.
     */
    public void setCode(final int n, final boolean b) {
        switch (n) {
            case 15:
            case 19:
            case 29: {
                this.data[4] = 2;
                break;
            }
            case 20:
            case 30: {
                this.data[4] = 6;
                break;
            }
            case 6:
            case 9:
            case 31: {
                this.data[4] = 1;
                break;
            }
            case 7:
            case 10:
            case 32: {
                this.data[4] = 3;
                break;
            }
            case 8:
            case 11:
            case 33: {
                this.data[4] = 7;
                break;
            }
            case 51:
            case 22: {
                this.data[4] = 2;
                break;
            }
            case 52:
            case 23: {
                this.data[4] = 6;
                break;
            }
            case 53:
            case 24: {
                this.data[4] = 1;
                break;
            }
            case 54:
            case 25: {
                this.data[4] = 3;
                break;
            }
            case 55:
            case 26: {
                this.data[4] = 7;
                break;
            }
            case 16: {
                this.data[4] = 6;
                break;
            }
        }
        // The flag ORs in 8, so code 10 with the flag gives 3 | 8 = 11. An unmapped code with the
        // flag only adds 8 to whatever byte 4 held before.
        if (b) {
            final byte[] data = this.data;
            data[4] |= 8;
        }
    }
}
