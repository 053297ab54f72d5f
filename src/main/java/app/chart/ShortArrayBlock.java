/*
 * Builds a record of type 245 whose data holds each list Integer as a 2-byte short in list order,
 * so the length is twice the count.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class ShortArrayBlock extends RecordHeader4 {
    public ShortArrayBlock(ArrayList list) {
        this.recordType = 245;
        this.data = new byte[this.dataLength = (short) (list.size() * 2)];
        int rm = 0;
        for (int i = 0; i < list.size(); ++i) {
            byte numArray[] = ByteUtil.shortToBytes(((Integer) list.get(i)).shortValue());
            System.arraycopy(numArray, 0, this.data, rm, 2);
            rm += 2;
        }
    }
}
