/*
 * Record 15 holding a ReservedRecord header followed by a list of DirStream entries, each built
 * with the code page in index. Writing emits a size of 2 and the entry count in 16 bits, then the
 * header, then every entry in list order.
 */
package app.vba;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.text.Callback;

public class RecordTable extends VbaRecord {
    public ReservedRecord header = new ReservedRecord();
    public final ResizableArray<DirStream> records = new ResizableArray<>();
    public final int index;

    @Override
    public void writeBody(BinaryWriter out) {
        out.writeInt32(2);
        // The count is masked to 16 bits, so a list of 65536 entries would be written with a count
        // of 0.
        out.writeInt16((short) (this.records.count & '\uffff'));
        this.header.write(out);
        ResizableArray.ListEnumerator<DirStream> iterator = this.records.enumerator();

        try {
            while (iterator.hasNext()) {
                DirStream record = iterator.next();
                record.write(out);
            }
        } finally {
            ObjectConverter.isIteratorOf(iterator, Callback.class);
        }

    }

    public RecordTable(int index) {
        this.index = index;
    }

    @Override
    public int recordId() {
        return 15;
    }

    @Override
    public void readBody(BinaryReader in) {
        // The size and count read here are discarded; entries are found by peeking ids, not by
        // using the count.
        in.readUInt32();
        in.readUInt16();
        this.header.read(in);
        // Records follow as long as the next record id is 25.
        do {
            int nextId = CodecUtils.peekInt(in);
            if ((nextId & '\uffff') != 25) {
                break;
            }

            DirStream rec = new DirStream(this.index);
            rec.read(in);
            this.records.appendItem(rec);
        } while (true);

    }
}
