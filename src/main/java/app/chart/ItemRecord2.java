package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The FEAT record (type 2152) of a protected (allow-edit) range, the mirror of
 * ParseContext.readEntries: the ranges from 27, then the security-descriptor flag, the password
 * hash, the title and the stored security descriptor.
 */
public class ItemRecord2 extends RecordHeader4 {
    public ItemRecord2() {
        this.recordType = 2152;
    }

    public void write(ItemRecord range) {
        String name = range.name == null ? "" : range.name;
        byte[] nameBytes = TextCodec.unicode().encode(name);
        int refs = range.items.size();
        int descriptorSize = range.data == null ? 0 : range.data.length;
        int size = 27 + refs * 8 + 8 + 3 + nameBytes.length + descriptorSize;
        this.dataLength = (short) size;
        this.data = new byte[size];
        this.data[0] = 104;
        this.data[1] = 8;
        this.data[12] = 2;
        System.arraycopy(ByteUtil.shortToBytes(refs), 0, this.data, 19, 2);
        int offset = 27;
        for (int i = 0; i < refs; i++) {
            CellRect rect = (CellRect) range.items.get(i);
            System.arraycopy(ByteUtil.shortToBytes(rect.firstRow), 0, this.data, offset, 2);
            System.arraycopy(ByteUtil.shortToBytes(rect.lastRow), 0, this.data, offset + 2, 2);
            System.arraycopy(ByteUtil.shortToBytes(rect.firstCol), 0, this.data, offset + 4, 2);
            System.arraycopy(ByteUtil.shortToBytes(rect.lastCol), 0, this.data, offset + 6, 2);
            offset += 8;
        }
        if (range.data != null) {
            this.data[offset] = 1;
        }
        System.arraycopy(ByteUtil.intToBytes(range.code), 0, this.data, offset + 4, 4);
        offset += 8;
        System.arraycopy(ByteUtil.shortToBytes(name.length()), 0, this.data, offset, 2);
        this.data[offset + 2] = 1;
        System.arraycopy(nameBytes, 0, this.data, offset + 3, nameBytes.length);
        offset += 3 + nameBytes.length;
        if (range.data != null) {
            System.arraycopy(range.data, 0, this.data, offset, descriptorSize);
        }
    }
}
