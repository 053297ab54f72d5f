/*
 * Writes each EMF record in two passes over the same record. The first pass runs with counting on
 * to measure the body and its padding, and the second writes for real behind a type and length
 * header. The ByteCounter is replaced after every record, so sizes never carry over between
 * records.
 */
package app.render.emf;

import java.io.OutputStream;

public class EmfWriter extends CountingStream {
    public int recordCount;
    public app.render.emf.TagRegistry tagRegistry;

    public EmfWriter(OutputStream os, int tagCount) {
        super(os, true);
        this.recordCount = 0;
        this.tagRegistry = new app.render.emf.TagRegistry(tagCount);
    }

    public void writeRecord(EmfRecord rec) {
        ++this.recordCount;
        int tagID = rec.getRecordType();
        // Only record types registered in the TagRegistry are accepted; anything else fails before
        // a byte is written.
        if (this.tagRegistry.tags.get(new Integer(tagID)) == null) {
            throw new RuntimeException(tagID + " is a invalid tagID.");
        }
        this.counting = true;
        if (this.counter == null) {
            this.counter = new ByteCounter();
        }
        try {
            // first pass only counts the bytes the record needs
            rec.writeTo(tagID, this);
            // Padding to a 4-byte boundary: a 13-byte body gives (4 - 1) % 4 = 3 zero bytes, and a
            // 16-byte body gives 0.
            int pad = (4 - (this.counter != null ? this.counter.count : -1) % 4) % 4;
            for (int i = 0; i < pad; i++) {
                write(0);
            }
            // Counting is still on here, so size includes the padding; the header length adds 8 to
            // it.
            int size = this.counter != null ? this.counter.count : -1;
            this.counting = false;
            if (this.counter == null) {
                this.counter = new ByteCounter();
            }
            long len = size;
            writeInt(tagID);
            writeLong(len + 8);
            rec.writeTo(tagID, this);
            for (int i = 0; i < pad; i++) {
                write(0);
            }
            if (this.counter != null) {
                this.counter = new ByteCounter();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
