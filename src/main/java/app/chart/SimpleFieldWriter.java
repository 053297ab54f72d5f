package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The comment (note) revision record, 416. Layout after the revision header, in the order of the
 * binary .xls revision writer's note record (RecordWriter3, record type 5): a 2-byte flags word
 * (active 1, shown 2, locked 4, resolved 8), row (code) and column (style) in 4 bytes each, the
 * mode in 4 bytes, the comment's 16-byte id (data), its text position and size in 4 bytes each,
 * then the author's name in the wide string layout.
 */
public class SimpleFieldWriter extends BiffRecord {
    public AuthorTag tag;
    public Workbook context;

    public SimpleFieldWriter(AuthorTag tag, Workbook context) {
        this.recordType = 416;
        this.tag = tag;
        this.context = context;
        String author = tag.getAuthor();
        this.data = new byte[author.length() * 2 + 4 + 52];
        int offset = new RecordHeader3(tag).writeHeader(this.data);
        int flags = 0;
        if (tag.active) {
            flags |= 1;
        }
        if (tag.shown) {
            flags |= 2;
        }
        if (tag.locked) {
            flags |= 4;
        }
        if (tag.resolved) {
            flags |= 8;
        }
        System.arraycopy(ByteUtil.intToBytes(flags), 0, this.data, offset, 2);
        offset += 2;
        System.arraycopy(ByteUtil.intToBytes(tag.code), 0, this.data, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtil.intToBytes(tag.style), 0, this.data, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtil.intToBytes(tag.mode), 0, this.data, offset, 4);
        offset += 4;
        if (tag.data != null) {
            System.arraycopy(tag.data, 0, this.data, offset, Math.min(16, tag.data.length));
        }
        offset += 16;
        System.arraycopy(ByteUtil.intToBytes(tag.position), 0, this.data, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtil.intToBytes(tag.size), 0, this.data, offset, 4);
        offset += 4;
        AreaRenderer.writeString(this.data, offset, author);
    }
}
