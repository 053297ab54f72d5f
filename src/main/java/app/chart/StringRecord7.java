/*
 * Record of type 1054 holding a 16-bit code and a string. setNameAndCode builds the payload (code,
 * length, a flag byte of 1, then the encoded text from offset 5), and getName and getCode decode
 * from that payload on demand and cache the results in the fields.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.StringUtil;

public class StringRecord7 extends RecordHeader4 {

    public String name;//字符串
    /**
     * -1 means the code has not been read yet, since stored codes are masked to 0..65535.
     */
    public int code = -1;//编号

    public StringRecord7() {
        this.recordType = 1054;
    }

    public void setNameAndCode(String name, int code) {
        this.name = name;
        // Only the low 16 bits are kept, e.g. 70000 becomes 4464.
        this.code = 65535 & code;
        this.dataLength = (short) Calculations.lengthProductOffset(name, 2, 5);
        this.data = new byte[this.dataLength];
        System.arraycopy(ByteUtil.toShortBytes(code), 0, data, 0, 2);
        System.arraycopy(ByteUtil.toShortBytes(this.name.length()), 0, data, 2, 2);
        // A flag of 1 makes getName decode the text directly instead of widening it.
        this.data[4] = 1;
        System.arraycopy(TextCodec.getInstance().encode(this.name), 0, this.data, 5, dataLength - 5);
    }

    public String getName() {
        if (StringUtil.isEmpty(name)) {
            if (data != null && data.length > 0) {
                if (data[4] == 0) {
                    // widen the 8-bit characters to 16-bit units
                    byte[] wide = new byte[data.length * 2 - 10];
                    // Each text byte goes to an even index with a zero byte after it; e.g. a
                    // payload of length 8 holds 3 text bytes and gives a 6-byte buffer.
                    for (int i = 0; i < data.length - 5; i++) {
                        wide[i * 2] = data[i + 5];
                    }
                    name = TextCodec.getInstance().decode(wide);
                } else {
                    name = TextCodec.getInstance().decode(data, 5, data.length - 5);
                }
                return name;
            }
            return "";
        }
        return name;
    }

    public int getCode() {
        if (this.code >= 0) {
            return this.code;
        }
        if (this.data == null || this.data.length <= 0) {
            return 0;
        }
        int code = ByteUtil.readShort(this.data, 0) & 65535;
        this.code = code;
        return code;
    }
}
