/*
 * Reads a presentation object from a binary stream and chooses the subtype from its header. A
 * missing header, a format ID of 0, or a format name other than METAFILEPICT gives a FooterWriter.
 * METAFILEPICT gives a MetafilePictRecord read from the same stream. Subclasses implement write.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.codec2.NameTable;
import app.codec2.StreamUtil;

public abstract class PresentationObject
{
    public static final NameTable METAFILE_FORMAT;
    
    static {
        METAFILE_FORMAT = new NameTable(new String[] { "METAFILEPICT" });
    }
    
    public abstract void write(final DataWriter p0) throws Exception;
    
    public static PresentationObject read(final BinaryReader2 binaryReader2) throws Exception {
        // Fewer than 8 readable bytes means the two header ints are absent, so nothing else is
        // read.
        if (!StreamUtil.canRead(binaryReader2, 8)) {
            return new FooterWriter();
        }
        // The first int is skipped; the second is the format ID, where 0 means none and 5 is the
        // only other accepted value.
        binaryReader2.readInt();
        final int h = binaryReader2.readInt();
        if (h == 0) {
            return new FooterWriter();
        }
        if (h != 5) {
            throw new IllegalStateException("Unexpected FormatID value, PresentationObject is corrupted.");
        }
        // indexOf returns 0 only for "METAFILEPICT", the table's single entry.
        if (PresentationObject.METAFILE_FORMAT.indexOf(OleEmbeddingWriter.readAllString(binaryReader2)) != 0) {
            return new FooterWriter();
        }
        return new MetafilePictRecord(binaryReader2);
    }
}
