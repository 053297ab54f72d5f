/*
 * Reads and writes the "\001CompObj" stream of an OLE storage. The stream holds a class id, a user
 * type, a moniker that is either a number or text, a program id, and an optional trailing block
 * that carries a fallback program id. getProgId prefers progId and uses fallbackProgId only when
 * progId is empty.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import app.codec2.BinaryReader2;
import app.codec2.Guid;
import app.codec2.StorageDirectory;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;

public final class CompObjRecord extends TextEncodable {

    public String fallbackProgId;

    public Guid clsid;

    public IntOrText moniker;

    public String progId;

    public String userType;

    public static CompObjRecord readFrom(StorageDirectory storage) throws Exception {
        try {
            StorageDirectory directory = storage;
            boolean isFile = (directory.indexOf("\001CompObj") >= 0);
            return isFile ? new CompObjRecord(new BinaryReader2(directory.openStream("\001CompObj"))) : null;
        } catch (Exception exception) {
            // Any exception from opening or parsing is swallowed and reported as null, the same
            // result as an absent stream.
            return null;
        }
    }

    @Override
    public final void writeTo(DataWriter writer) throws Exception {
        // Writes three fixed header ints, then the 16 bytes of the class id.
        writer.writeInt(-131071);
        writer.writeInt(2563);
        writer.writeInt(-1);
        byte[] clsidBytes = this.clsid.toByteArray();
        writer.sink.write(clsidBytes, 0, clsidBytes.length);
        OleEmbeddingWriter.writeOptionalString(writer, this.userType);
        // A null moniker is written as one with empty text. When intValue is 1 the text form is
        // used: the string if it is non-empty, otherwise a zero int. Any other intValue is written
        // as -1 followed by the number.
        IntOrText currentMoniker = (this.moniker != null) ? this.moniker : new IntOrText("");
        if (currentMoniker.intValue == 1) {
            if (StringUtil.isNotEmpty(currentMoniker.stringValue)) {
                OleEmbeddingWriter.writeOptionalString(writer, currentMoniker.stringValue);
            } else {
                writer.writeInt(0);
            }
        } else {
            writer.writeInt(-1);
            writer.writeInt(currentMoniker.intValue);
        }
        OleEmbeddingWriter.writeOptionalString(writer, this.progId);
        // This is the same marker int that the constructor checks before the trailing block. Three
        // zero ints follow it.
        writer.writeInt(1907505652);
        writer.writeInt(0);
        writer.writeInt(0);
        writer.writeInt(0);
    }

    public CompObjRecord() {
        this.clsid = Guid.DEFAULT;
    }

    public CompObjRecord(BinaryReader2 reader) throws Exception {
        // The two header ints and the four bytes before the class id are read and discarded.
        reader.readInt();
        reader.readInt();
        reader.readBytes(4);
        this.clsid = new Guid(reader.readBytes(16));
        this.userType = OleEmbeddingWriter.readAllString(reader);
        this.moniker = IntOrText.parse(reader, false);
        this.progId = OleEmbeddingWriter.readCp1251String(reader, reader.readInt());
        // The trailing block is read only if at least four bytes remain and the next int is the
        // marker. Its first text and its second moniker are read and discarded; only the last text
        // is kept, as fallbackProgId.
        if (StreamUtil.hasRemaining(reader, 4))
            if (reader.readInt() == 1907505652) {
                ChartXmlWriter.readText(reader, reader.readInt());
                IntOrText.parse(reader, true);
                this.fallbackProgId = ChartXmlWriter.readText(reader, reader.readInt());
            }
    }

    @Override
    public final String getName() {
        return "\001CompObj";
    }

    public final String getProgId() {
        return StringUtil.isNotEmpty(this.progId) ? this.progId : this.fallbackProgId;
    }
}
