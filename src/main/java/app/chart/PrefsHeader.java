/*
 * Builds a six-byte record of type 4123 from a chart type's settings.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PrefsHeader extends RecordHeader4 {
    public PrefsHeader(ChartTypeInfo type) {
        recordType = (short)4123;
        dataLength = (short)6;
        data = new byte[6];
        // Bubble types get fixed values: 100 in byte 0 and 1 in byte 2, with the other bytes left
        // zero.
        if(ChartSeriesList.isBubbleType(type.typeId)) {
            data[0] = 100;
            data[2] = 1;
        } else {
            System.arraycopy(ByteUtil.toBytes(type.bubbleScale), 0, data, 0, 2);
            // sizeMode 0 gives 1 and sizeMode 1 gives 2; any other value leaves byte 2 at zero.
            switch(type.sizeMode) {
                case 0:
                    data[2] = 1;
                    break;
                case 1:
                    data[2] = 2;
                    break;
            }
            // Byte 4 starts at 1, then 2 is added for showNegative and 4 for hasShadow, so both
            // flags together give 7.
            data[4] = 1;
            if(type.showNegative) data[4] |= 2;
            if(type.hasShadow) data[4] |= 4;
        }
    }
}
