package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The field record of a pivot cache (199), inverse of the cache reader's: flags, parent and base
 * field, the item counts and the field name. catm counts the item records that follow directly
 * (the group items of a grouped field, else the shared items).
 */
public class CacheFieldRecord extends RecordHeader4 {
    public CacheFieldRecord(CellEntry2 field) {
        this.recordType = (short) 199;
        String name = field.name == null ? "" : field.name;
        this.data = new byte[this.dataLength = (short) (16 + AreaRenderer.stringFieldSize(name))];
        int cells = field.cells == null ? 0 : field.cells.size();
        int groupItems = field.grouping == null || field.grouping.items == null ? 0 : field.grouping.items.size();
        boolean grouped = field.grouping != null && field.grouping.items != null;
        System.arraycopy(ByteUtil.shortToBytes(field.flags), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes(field.parentIndex), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.shortToBytes(field.baseIndex), 0, this.data, 4, 2);
        System.arraycopy(ByteUtil.shortToBytes(cells), 0, this.data, 6, 2);
        System.arraycopy(ByteUtil.shortToBytes(grouped ? cells : 0), 0, this.data, 8, 2);
        System.arraycopy(ByteUtil.shortToBytes(groupItems), 0, this.data, 10, 2);
        System.arraycopy(ByteUtil.shortToBytes(grouped ? groupItems : cells), 0, this.data, 12, 2);
        AreaRenderer.writeStringField(this.data, 14, name);
    }
}
