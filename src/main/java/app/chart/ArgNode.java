package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The header record of a pivot-cache stream (198): record count, stream id, options, used record
 * count, the fields with data and all fields, the source type and who refreshed the cache. The
 * cache reader reads it back field by field.
 */
public class ArgNode extends RecordHeader4 {
    public ArgNode(AbstractRecord cache) {
        this.recordType = (short) 198;
        String user = cache.refreshedBy;
        this.data = new byte[this.dataLength = (short) (20 + (user == null ? 0 : AreaRenderer.stringFieldSize(user)))];
        FlagTable records = cache.getSettings();
        int recordCount = records != null && records.rows != null ? records.rows.size() : 0;
        System.arraycopy(ByteUtil.intToBytes(recordCount), 0, this.data, 0, 4);
        System.arraycopy(ByteUtil.shortToBytes(cache.streamId), 0, this.data, 4, 2);
        System.arraycopy(ByteUtil.shortToBytes(cache.options), 0, this.data, 6, 2);
        System.arraycopy(ByteUtil.shortToBytes(cache.usedRecordCount), 0, this.data, 8, 2);
        System.arraycopy(ByteUtil.shortToBytes(cache.getSize()), 0, this.data, 10, 2);
        System.arraycopy(ByteUtil.shortToBytes(cache.children == null ? 0 : cache.children.size()), 0, this.data, 12, 2);
        System.arraycopy(ByteUtil.shortToBytes(cache.settings == null ? 1 : cache.settings.type()), 0, this.data, 16, 2);
        System.arraycopy(ByteUtil.shortToBytes(user == null ? -1 : user.length()), 0, this.data, 18, 2);
        if (user != null) {
            AreaRenderer.writeStringBody(this.data, 20, user);
        }
    }
}
