/*
 * Loads and saves the record held in the compound file's "Current User" stream. parseCurrentUser
 * locates that stream, reads one record header and hands the body to readData, which keeps the
 * release version, last-edit offset and editor name. writeData and getDataSize produce the
 * matching layout, whose size grows by one byte per name char.
 */
package ppt.records;

import com.aspose.slides.PptUnsupportedFormatException;
import app.compound.storage.CompoundFile;
import app.compound.storage.SectorStream;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.text.StringUtils;
import java.nio.charset.StandardCharsets;

public class CurrentUserAtom extends Record {
    public long lastEditOffset;

    public String lastEditorName;

    public long releaseVersion;

    public CurrentUserAtom() {
        this.lastEditorName = "";
        this.releaseVersion = 3817979999L;
        this.header.type = 4086;
    }

    /**
     * Any RuntimeException while finding, casting or reading the stream is rethrown as
     * PptUnsupportedFormatException, so callers see a single format error.
     */
    public static CurrentUserAtom parseCurrentUser(CompoundFile file) {
        try {
            SectorStream stream = (SectorStream) file.directory.root.findChildNamed("Current User");
            stream.ensureValid();
            byte[] buffer = stream.buffer;
            ByteStream byteStream = new MemoryStream(buffer);
            CurrentUserAtom atom = new CurrentUserAtom();
            BinaryReader reader = new BinaryReader(byteStream);
            atom.readRecord(reader, new RecordHeader(reader));
            byteStream.close(true);
            return atom;
        } catch (RuntimeException e) {
            throw new PptUnsupportedFormatException("Unknown file format.", e);
        }
    }

    @Override
    public void readData(BinaryReader reader) {
        // Start position of the body, used below to measure how many bytes were consumed.
        int _size = (int) reader.stream.getPosition();
        reader.readUInt32();
        this.releaseVersion = reader.readUInt32() & 0xffffffffL;
        this.lastEditOffset = reader.readUInt32() & 0xffffffffL;
        short len = reader.readInt16();
        reader.readInt16();
        reader.readByte();
        reader.readByte();
        reader.readInt16();
        // Without a positive name length, neither name bytes nor the trailing 4-byte word are read
        // and a fixed default name is used; the skip below then covers the rest, e.g.
        // header.length 32 leaves 32 - 20 = 12 bytes skipped.
        if (len > 0) {
            this.lastEditorName = new String(reader.readBytes(len), StandardCharsets.ISO_8859_1);
            reader.readInt32();
        } else {
            this.lastEditorName = "Aspose.Slides";
        }
        // Skip whatever is left of the record
        int read = (int) reader.stream.getPosition() - _size;
        int rest = this.header.length - read;
        if (read < this.header.length)
            reader.readBytes(rest);
    }

    @Override
    public void writeData(BinaryWriter bw) {
        bw.writeInt32((int) 20L);
        bw.writeInt32((int) (this.releaseVersion & 0xffffffffL));
        bw.writeInt32((int) (this.lastEditOffset & 0xffffffffL));
        int len = this.lastEditorName.length();
        bw.writeInt16((short) len);
        bw.writeInt16((short) 1012);
        bw.writeByte((byte) 3);
        bw.writeByte((byte) 0);
        bw.writeInt16((short) 0);
        // Each char is written as its low byte only; a 3-char name gives 24 + 3 = 27 bytes,
        // matching getDataSize.
        for (int i = 0; i < len; i++)
            bw.writeByte((byte) this.lastEditorName.charAt(i));
        bw.writeInt32(8);
    }

    @Override
    public int getDataSize() {
        return 24 + this.lastEditorName.length();
    }
}
