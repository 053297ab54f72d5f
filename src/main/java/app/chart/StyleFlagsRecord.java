/*
 * Two-byte record of type 4191 whose bytes setStyleFlags turns on according to which of three
 * ranges the flag falls in.
 */
package app.chart;

public class StyleFlagsRecord extends RecordHeader4 {
    public StyleFlagsRecord() {
        this.recordType = 4191;
        this.dataLength = 2;
        this.data = new byte[2];
    }

    public void setStyleFlags(int flag) {
        // 21 to 27 set both bytes, 28 to 34 only byte 0, 50 to 56 only byte 1, and any other value
        // changes nothing. Bytes are only ever set, so setStyleFlags(30) then setStyleFlags(52)
        // leaves both at 1.
        switch(flag) {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                this.data[0] = 1;
                this.data[1] = 1;
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                this.data[0] = 1;
                break;
            default:
                switch(flag) {
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                        this.data[1] = 1;
                }
        }

    }
}
