/*
 * Serializes RenderFlags to the task's stream as nested records. A 447 record always carries
 * flags, bitCount, gap and the title. An optional 449 block follows. Inside it is a 455 list of
 * 457 border records and then a 451 list of 453 shading records, each item closed by its own end
 * record. End records 450 and 448 close the two outer levels in reverse order of opening.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class IndexWriter extends AbstractStreamTask
{
    public RenderFlags flags;
    
    public IndexWriter(RenderFlags flags) {
        this.flags = flags;
    }
    
    /**
     * Writes to the inherited stream, which must already be set before this runs.
     */
    @Override
    public void prepare() throws Exception {
        final byte[] bytes = new byte[Calculations.lengthProductOffset(this.flags.title, 2, 14)];
        // Layout: flags in bytes 0–3, the first two bytes of bitCount in 4–5, gap in 6–9 and the
        // title from offset 10.
        byte[] chunk = ByteUtil.intToBytes(this.flags.flags);
        System.arraycopy(chunk, 0, bytes, 0, 4);
        chunk = ByteUtil.intToBytes(this.flags.bitCount);
        System.arraycopy(chunk, 0, bytes, 4, 2);
        chunk = ByteUtil.intToBytes(this.flags.gap);
        System.arraycopy(chunk, 0, bytes, 6, 4);
        AreaRenderer.writeString(bytes, 10, this.flags.title);
        byte[] header = new byte[8];
        // The first writeField puts the type at offset 0 and returns the next offset. The second
        // appends the body length. The offset it returns is the count of header bytes actually
        // written.
        this.stream.write(header, 0, BiffRecord.writeField(header, BiffRecord.writeField(header, 0, 447), bytes.length));
        this.stream.write(bytes, 0, bytes.length);
        // The whole 449 block is written only when at least one border or shading entry exists.
        // Otherwise it produces nothing.
        if ((this.flags.borders != null && this.flags.borders.getCount() > 0) || (this.flags.shading != null && this.flags.shading.getCount() > 0)) {
            RenderFlags f = this.flags;
            final byte[] body = new byte[10];
            // The ten body bytes hold threshold (2 bytes), rowIndex (4), mode (2) and count (2).
            chunk = ByteUtil.intToBytes(f.threshold);
            System.arraycopy(chunk, 0, body, 0, 2);
            chunk = ByteUtil.intToBytes(f.rowIndex);
            System.arraycopy(chunk, 0, body, 2, 4);
            chunk = ByteUtil.intToBytes(f.mode);
            System.arraycopy(chunk, 0, body, 6, 2);
            chunk = ByteUtil.intToBytes(f.count);
            System.arraycopy(chunk, 0, body, 8, 2);
            header = new byte[8];
            this.stream.write(header, 0, BiffRecord.writeField(header, BiffRecord.writeField(header, 0, 449), body.length));
            this.stream.write(body, 0, body.length);
            if (this.flags.borders != null && this.flags.borders.getCount() > 0) {
                BiffRecord.writeListHeader(455, this.flags.borders.getCount(), 4, this.stream);
                for (int i = 0; i < this.flags.borders.getCount(); ++i) {
                    final Attribute attr = this.flags.borders.getItem(i);
                    // Bit 0x10 is cleared and then set only when a name follows at offset 12. This
                    // changes the stored Attribute itself, so the flag always matches the current
                    // name.
                    attr.flags &= 0xFFFFFFEF;
                    // A border entry without a name is just its three 4-byte fields, 12 bytes.
                    final int size = (attr.name != null) ? Calculations.lengthProductSum(attr.name, 2, 4, 12) : 12;
                    if (attr.name != null) {
                        attr.flags |= 0x10;
                    }
                    final byte[] record = new byte[size];
                    byte[] field = ByteUtil.intToBytes(attr.flags);
                    System.arraycopy(field, 0, record, 0, 4);
                    field = ByteUtil.intToBytes(attr.id);
                    System.arraycopy(field, 0, record, 4, 4);
                    field = ByteUtil.intToBytes(attr.value);
                    System.arraycopy(field, 0, record, 8, 4);
                    if (attr.name != null) {
                        AreaRenderer.writeString(record, 12, attr.name);
                    }
                    final byte[] recordHeader = new byte[8];
                    this.stream.write(recordHeader, 0, BiffRecord.writeField(recordHeader, BiffRecord.writeField(recordHeader, 0, 457), record.length));
                    this.stream.write(record, 0, record.length);
                    BiffRecord.writeEndRecord(458, this.stream);
                }
                BiffRecord.writeEndRecord(456, this.stream);
            }
            if (this.flags.shading != null && this.flags.shading.getCount() > 0) {
                BiffRecord.writeListHeader(451, this.flags.shading.getCount(), 4, this.stream);
                for (int i = 0; i < this.flags.shading.getCount(); ++i) {
                    final Attribute attr = this.flags.shading.getItem(i);
                    // A shading record holds only the name, written from offset 0.
                    final int size = Calculations.lengthProductOffset(attr.name, 2, 4);
                    final byte[] record = new byte[size];
                    AreaRenderer.writeString(record, 0, attr.name);
                    final byte[] recordHeader = new byte[8];
                    this.stream.write(recordHeader, 0, BiffRecord.writeField(recordHeader, BiffRecord.writeField(recordHeader, 0, 453), record.length));
                    this.stream.write(record, 0, record.length);
                    BiffRecord.writeEndRecord(454, this.stream);
                }
                BiffRecord.writeEndRecord(452, this.stream);
            }
            // 450 closes the 449 block. 448 closes the 447 record, which is written in every case.
            BiffRecord.writeEndRecord(450, this.stream);
        }
        BiffRecord.writeEndRecord(448, this.stream);
    }
}
