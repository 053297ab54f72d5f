package ppt.records;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The PPT9 style atom (type 4012, StyleTextProp9Atom): a run of entries, each a PF9, a CF9 and an
 * SI exception in that order, filling the whole record.
 */
public class MasterRecord2 extends Record {
    public final ResizableArray<BulletState> entries = new ResizableArray<BulletState>();
    /** The entries under the name the PPT writer uses. */
    public final ResizableArray<BulletState> children = entries;

    public MasterRecord2() {
        header.type = 4012;
    }

    @Override
    public int getDataSize() {
        int size = 0;
        for (int i = 0; i < entries.size; i++) {
            size += entrySize(entries.getAt(i));
        }
        return size;
    }

    @Override
    public void readData(BinaryReader reader) {
        int remaining = header.length;
        while (remaining > 0) {
            BulletState entry = new BulletState();
            entry.bulletProps.readFrom(reader);
            entry.colorProps.read(reader);
            entry.fontProps.readRecord(reader);
            entries.appendItem(entry);
            remaining -= entrySize(entry);
        }
    }

    @Override
    public void writeData(BinaryWriter writer) {
        for (int i = 0; i < entries.size; i++) {
            BulletState entry = entries.getAt(i);
            entry.bulletProps.writeTo(writer);
            entry.colorProps.write(writer);
            entry.fontProps.writeRecord(writer);
        }
    }

    private static int entrySize(BulletState entry) {
        return entry.bulletProps.getSize() + entry.colorProps.getSize() + entry.fontProps.getSize();
    }
}
