/*
 * Parses a project's directory data. The stream constructor inflates the stream's bytes with
 * CodecUtils, and read then fills the dir stream, a ModuleTable and a RecordTable in that order.
 * It ends by checking a 16-bit tag of 16 followed by a zero 32-bit value, throwing
 * InvalidDataException otherwise. The other constructor builds the same three parts, empty, for a
 * given code page and name.
 */
package app.vba;

import app.compound.storage.SectorStream;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.InvalidDataException;

public class ProjectInfo {
    public VbaDirStream dirStream;
    public ModuleTable projectRecord;
    public RecordTable moduleRecords;

    public ProjectInfo(int codePage, String name) {
        this.dirStream = new VbaDirStream(codePage, name);
        this.projectRecord = new ModuleTable(ObjectConverter.toInt32(codePage, 8));
        this.moduleRecords = new RecordTable(ObjectConverter.toInt32(codePage, 8));
    }

    public ProjectInfo(SectorStream srcStream) {
        this.dirStream = new VbaDirStream();
        byte[] projectCookie = CodecUtils.inflateContentStreams(srcStream.toArray());
        ByteStream st = new MemoryStream(projectCookie);

        // The stream and the reader are closed in finally blocks, so they are released even when
        // read throws.
        try {
            BinaryReader reader = new BinaryReader(st);

            try {
                this.read(reader);
            } finally {
                reader.close();
            }
        } finally {
            st.dispose(true);
        }

    }

    public final void read(BinaryReader reader) {
        this.dirStream.read(reader);
        // Both tables are created only after dirStream is read, because their constructors take
        // the code page that dirStream supplies.
        this.projectRecord = new ModuleTable(ObjectConverter.toInt32(this.dirStream.codepage.codePage, 8));
        this.projectRecord.read(reader);
        this.moduleRecords = new RecordTable(ObjectConverter.toInt32(this.dirStream.codepage.codePage, 8));
        this.moduleRecords.read(reader);
        int info = reader.readUInt16();
        if (ObjectConverter.toUInt16(info, 8) != 16) {
            throw new InvalidDataException();
        } else {
            long cookie = reader.readUInt32();
            if (ObjectConverter.toUInt32(cookie, 10) != 0L) {
                throw new InvalidDataException();
            }
        }
    }
}
