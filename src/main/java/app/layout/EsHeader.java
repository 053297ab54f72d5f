/*
 * Eight-byte record header: one int packing version, instance and type, then a length int, with
 * write and the reading constructor using the same layout. Example: version 0xF, instance 0x0F3
 * and type 0xF004 pack to 0xF0040F3F.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StreamUtil;
import app.codec2.StringUtils2;

public final class EsHeader {
    public int type;

    public int version;

    public int instance;

    public int length;

    public EsHeader() {
    }

    public final void write(StreamWriter2 dw) throws Exception {
        // version in bits 0-3, instance in bits 4-15, type in bits 16-31
        var word = version | 0 | (instance << 4) | (type << 16);
        dw.stream.writeInt(word);
        dw.stream.writeInt(length);
    }

    @Override
    public final String toString(){
        return StringUtils2.format("EsHeader, Type:{0:X}, Version:{1}, Instance:{2}, Length:{3}", type, version, instance, length);
    }

    public EsHeader(BinaryReader2 reader) throws Exception {

        if (StreamUtil.hasBytes(reader, 8)) {
            var word = reader.readInt();
            this.version = word & 0xF;
            this.instance = (word & 0xFFF0) >> 4;
            // The long mask drops the sign extension of word, so a type such as 0xF004 comes back
            // positive.
            this.type = (int)((word & 0xFFFF0000L) >> 16);
            this.length = reader.readInt();
        } else {
            // With fewer than 8 bytes available, no header is read and every field stays 0.
            reader.source.skip(0L, 2);
        }
    }
}
