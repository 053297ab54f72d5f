/*
 * Parses and writes an OLE stream. The layout is a version word, format, flags and a reserved
 * zero, then length-prefixed monikers. When format is nonzero, a class-id block, a UTF-16LE
 * program id, a count and three 64-bit stamps follow. The reading constructor validates the
 * version, reserved word, class-id indicator and program-id length, and throws DrawingException
 * when any of them is wrong. For the third moniker it looks at the class GUID and keeps the rest
 * as raw bytes when MonikerReader does not recognize it. write emits the same order from the
 * fields.
 */
package ppt.records;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.StyleGuid;
import com.aspose.slides.internal.drawing.DrawingException;

public final class OleStream
{
    public int version;
    public int format;
    public int flags;
    public CipherSection moniker1;
    public CipherSection moniker2;
    public CipherSection moniker3;
    public int clsidIndicator;
    public StyleGuid clsid;
    public String progId;
    public int count;
    public long stamp1;
    public long stamp2;
    public long stamp3;

    /**
     * Defaults match what the reader requires: version 0x2000001 and class-id indicator -1, with a
     * new StyleGuid for the class id.
     */
    public OleStream()
    {
        version = 0x2000001;
        clsidIndicator = -1;
        clsid = new StyleGuid();
    }

    public OleStream(BinaryReader reader)
    {
        version = 0x2000001;
        clsidIndicator = -1;
        clsid = new StyleGuid();
        // The version is checked but not taken from the stream; any value other than 0x2000001 is
        // rejected, so version stays at its default.
        if (reader.readInt32() != 0x2000001)
            throw new DrawingException("Wrong Version field value in OLEStream.");

        format = reader.readInt32();
        flags = reader.readInt32();
        if (reader.readInt32() != 0)
            throw new DrawingException("Wrong Reserved1 field value in OLEStream.");

        // The length word is not stored. A nonzero length means a body follows, which
        // CipherSection reads from the current position.
        if ((reader.readUInt32() & 0xFFFFFFFFL) != 0L)
            moniker1 = new CipherSection(reader);

        // Format 0 streams end after the first moniker, and all later fields keep their defaults.
        if (format != 0)
        {
            long size2 = reader.readUInt32() & 0xFFFFFFFFL;
            if (size2 != 0L)
                moniker2 = new CipherSection(reader);
            long size3 = reader.readUInt32() & 0xFFFFFFFFL;
            if (size3 != 0L)
            {
                boolean flag = false;
                // The GUID check only happens when a second moniker was present; without one, the
                // third moniker is always parsed through CipherSection.
                if (size2 != 0L)
                {
                    // peek at the moniker class id without consuming it
                    StyleGuid peeked = new StyleGuid(reader.readBytes(16));
                    reader.stream.seek(-16L, 1);
                    StyleGuid key = peeked.normalize();
                    boolean known = StyleGuid.isSame(key, MonikerReader.ITEM_MONIKER)
                            || StyleGuid.isSame(key, MonikerReader.FILE_MONIKER)
                            || StyleGuid.isSame(key, MonikerReader.URL_MONIKER)
                            || StyleGuid.isSame(key, MonikerReader.ANTI_MONIKER)
                            || StyleGuid.isSame(key, MonikerReader.POINT_MONIKER);
                    // The raw path is taken for an unrecognized GUID, or, with format 9, when the
                    // declared size is at least the stream length, e.g. size3 4096 in a 4096-byte
                    // stream. Because && binds tighter than ||, the length test applies only to
                    // format 9.
                    if (!known || size3 >= reader.stream.getLength() && format == 9)
                        flag = true;
                }
                if (flag)
                {
                    // unrecognised moniker: keep the remaining bytes as raw data
                    StyleGuid l = new StyleGuid(reader.readBytes(16));
                    // Reads up to 52 bytes before the end. The tail after it is indicator 4, class
                    // id 16, name length 4, count 4 and stamps 24, which totals 52 only when the
                    // program id is empty.
                    byte data[] = reader.readBytes((int)((reader.stream.getLength() - reader.stream.getPosition()) - 52L));
                    moniker3 = new CipherSection(new RawMoniker(l.normalize(), data));
                } else
                {
                    moniker3 = new CipherSection(reader);
                }
            }
            // The indicator must be -1; it is not stored, so clsidIndicator keeps its default -1.
            if (reader.readInt32() != -1)
                throw new DrawingException("Wrong ClsidIndicator field value in OLEStream.");

            // The 16 bytes are copied into the existing clsid object instead of replacing it.
            new StyleGuid(reader.readBytes(16)).copyTo(clsid);
            int nameLength = reader.readInt32();
            // nameLength counts UTF-16 code units, so it may not be negative or exceed half the
            // bytes left; with 40 bytes remaining, the limit is 20.
            if (nameLength < 0 || nameLength > (reader.stream.getLength() - reader.stream.getPosition()) / 2L)
                throw new DrawingException("Wrong ProgId length field value in OLEStream.");
            // A zero length leaves progId null, and write turns null back into a zero length.
            if (nameLength != 0)
                progId = CodePageEncoding.getUnicodeLittleEndian().decodeToString(reader.readBytes(nameLength * 2));
            count = reader.readInt32();
            stamp1 = reader.readUInt64();
            stamp2 = reader.readUInt64();
            stamp3 = reader.readUInt64();
        }
    }

    /**
     * Writes the fields in the order the reader expects, with the reserved word always 0. A null
     * first or second moniker writes length 0 and no body.
     */
    public final void write(BinaryWriter writer)
    {
        writer.writeInt32(version);
        writer.writeInt32(format);
        writer.writeInt32(flags);
        writer.writeInt32(0);
        // The moniker length is cut to 32 bits for the prefix, and the body follows only when that
        // length is nonzero.
        writer.writeInt32((int)(moniker1 == null ? 0L : moniker1.getLength()));
        if (((moniker1 == null ? 0L : moniker1.getLength()) & 0xFFFFFFFFL) != 0L)
            moniker1.writeBody(writer);
        // Mirrors the reader: format 0 stops after the first moniker.
        if (format == 0)
            return;
        writer.writeInt32((int)(moniker2 != null ? moniker2.getLength() : 0L));
        if (((moniker2 == null ? 0L : moniker2.getLength()) & 0xFFFFFFFFL) != 0L)
            moniker2.writeBody(writer);
        writer.writeInt32((int)(moniker3 == null ? 0L : moniker3.getLength()));
        moniker3.writeBody(writer);
        writer.writeInt32(clsidIndicator);
        byte buf[] = clsid.toBytes();
        // The 16 class-id bytes go straight to the writer's underlying output.
        writer.output.write(buf, 0, buf.length);
        if (progId != null)
        {
            // String.length counts UTF-16 code units, which matches the reader's nameLength; each
            // unit is then written as two bytes.
            writer.writeInt32(progId.length());
            writer.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(progId));
        } else
        {
            writer.writeInt32(0);
        }
        writer.writeInt32(count);
        writer.writeUInt64(stamp1);
        writer.writeUInt64(stamp2);
        writer.writeUInt64(stamp3);
    }
}
