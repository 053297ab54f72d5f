package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.DataWriter;
import app.codec2.StorageDirectory;
import app.codec2.StreamUtil;

public final class ObjectInfoRecord extends TextEncodable {
    public int flags;
    public int version = 0;
    public int kind;

    public ObjectInfoRecord() {
    }

    public ObjectInfoRecord(BinaryReader2 reader) throws Exception {
        this.flags = reader.readShort() & 65535;
        this.version = reader.readShort() & 65535;
        if (StreamUtil.hasBytes(reader, 2)) {
            this.kind = (reader.readShort() & 65535) & 15;
        }
    }

    public static ObjectInfoRecord readFrom(StorageDirectory storage) throws Exception {
        boolean hasEntry;
        if (storage.indexOf("\u0003ObjInfo") >= 0) {
            hasEntry = true;
        } else {
            hasEntry = false;
        }
        if (!hasEntry) {
            return null;
        }
        ByteBuffer2 s = storage.openStream("\u0003ObjInfo");
        if (s.length() == 0) {
            return null;
        }
        return new ObjectInfoRecord(new BinaryReader2(s));
    }

    @Override
    public final String getName() {
        return "\u0003ObjInfo";
    }

    @Override
    public final void writeTo(DataWriter out) throws Exception {
        out.writeShort((short) this.flags);
        out.writeShort((short) this.version);
        out.writeShort((short) this.kind);
    }

    public static ObjectInfoRecord createDefault() {
        ObjectInfoRecord record = new ObjectInfoRecord();
        record.flags = 4608;
        record.kind = 4;
        record.version = 3;
        return record;
    }
}
