package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PatternRecord extends RecordHeader4 {
    
    public PatternRecord(PageMargins margins)
    {
        recordType = 0x103C;
        this.dataLength = 0xE;
        this.data = new byte[dataLength];
        // Options 0 to 2 map to bytes 1 to 3. Any other option leaves byte 0 at zero.
        switch (margins.fit)
        {
            case 0:
                this.data[0] = 1;
                break;
            case 1:
                this.data[0] = 2;
                break;
            case 2:
                this.data[0] = 3;
                break;
        }
        // scaleLimit and align take two bytes each, at 2 and 4, and the scale takes eight bytes at
        // 6, filling all 14.
        System.arraycopy(ByteUtil.intToBytes(margins.scaleLimit), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.intToBytes(margins.align), 0, this.data, 4, 2);
        System.arraycopy(ByteUtil.doubleToBytes(margins.scale), 0, this.data, 6, 8);
    }
    
    
}
