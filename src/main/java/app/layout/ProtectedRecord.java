/*
 * Reads and writes an embedded OLE object record that holds a class name, display name, label,
 * optional hint, a visibility flag and a presentation payload. One constructor takes an embedded
 * object; the other takes a parsed header and then reads the remaining fields. write emits those
 * remaining fields in the order the reader constructor reads them.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class ProtectedRecord extends OleObject {

    public String type, payload2;
    public boolean flagged;
    public PresentationObject payload;
    public String hint;

    @Override
    public final int getSize() {
        return 0x2;
    }

    public ProtectedRecord(EmbeddedObject object, byte[] payload) throws Exception {
        this.name = object.getClassName();
        this.payload2 = object.getDisplayName();
        this.type = object.getLabel();
        this.flagged = object.isVisible();
        // A null payload gets a FooterWriter instead of a metafile picture record; hint is not set
        // here, so write passes null for it.
        this.payload = payload != null? new MetafilePictRecord(payload): new FooterWriter();
    }

    @Override
    public final void write(DataWriter writer) throws Exception {
        String n=this.name, text=this.payload2, label=this.type;
        writer.writeInt(0x00000501);
        writer.writeInt(0x00000001);
        OleEmbeddingWriter.writeString(writer, n);
        OleEmbeddingWriter.writeOptionalString(writer, text);
        OleEmbeddingWriter.writeOptionalString(writer, label);
        OleEmbeddingWriter.writeOptionalString(writer, hint);
        writer.writeInt(0x00000000);
        // flagged is stored inverted, as 0 when set and 2 when clear, which matches the reader
        // constructor's test for 0.
        writer.writeInt(!flagged ? 0x00000002: 0);
        payload.write(writer);
    }

    public ProtectedRecord(OleObjectHeader record, BinaryReader2 reader) throws Exception {
        this.name = record.className;
        this.payload2 = record.displayName;
        this.type = record.label;
        this.hint = OleEmbeddingWriter.readAllString(reader);
        reader.readInt();
        this.flagged = (reader.readInt()==0);
        this.payload = PresentationObject.read(reader);
    }
}
