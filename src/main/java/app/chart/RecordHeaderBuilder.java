/*
 * Packs window view settings into the fixed 18-byte record 61: four 2-byte position and size
 * fields, an option byte at offset 8, the active and first visible tab at 10 and 12, a preset 1 at
 * 14 and the tab ratio at 16.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class RecordHeaderBuilder extends RecordHeader4 {
    public RecordHeaderBuilder(ViewSettings3 format) {
        this.recordType = 61;
        this.dataLength = 18;
        this.data = new byte[18];
        System.arraycopy(ByteUtil.toBytes(format.left), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.toBytes(format.top), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.toBytes(format.width), 0, this.data, 4, 2);
        System.arraycopy(ByteUtil.toBytes(format.height), 0, this.data, 6, 2);
        byte[] bytes = this.data;
        // Bytes 16 and 17 are overwritten by tabRatio below, so only byte 14 keeps its preset
        // value.
        bytes[14] = 1;
        bytes[16] = 88;
        bytes[17] = 2;
        System.arraycopy(ByteUtil.toBytes(format.activeTab), 0, this.data, 10, 2);
        System.arraycopy(ByteUtil.toBytes(format.firstVisibleTab), 0, this.data, 12, 2);
        System.arraycopy(ByteUtil.toBytes(format.tabRatio), 0, this.data, 16, 2);
        // Option byte bits: visibility 1 gives 1, minimized 2, horizontal scroll 8, vertical
        // scroll 16, tabs 32; bit 4 is never set here, and bytes 9 and 15 stay zero.
        if (format.visibility == 1) {
            this.data[8] = (byte)(this.data[8] | 1);
        }

        if (format.minimized) {
            this.data[8] = (byte)(this.data[8] | 2);
        }

        if (format.showHorizontalScroll) {
            this.data[8] = (byte)(this.data[8] | 8);
        }

        if (format.showVerticalScroll) {
            this.data[8] = (byte)(this.data[8] | 16);
        }

        if (format.showTabs) {
            this.data[8] = (byte)(this.data[8] | 32);
        }

    }
}
