package app.layout;

import app.codec2.ByteStream2;

/**
 * What one save works with: the document, the output stream or file name, and the save options.
 */
public class CommentStore {

    public Document document;

    public ByteStream2 stream;

    public String fileName;

    public BaseSaveFormat options;

    public CommentStore(Document document, ByteStream2 stream, String fileName, BaseSaveFormat options) {
        this.document = document;
        this.stream = stream;
        this.fileName = fileName;
        this.options = options;
    }

    /** A DOCX-family package (formats 20 to 27). */
    public final boolean isDocx() {
        int format = options.getFormatId();
        return format >= 20 && format <= 27;
    }

    public final boolean isOoxml() {
        return isDocx();
    }

    /** The binary .doc and .dot formats (10 and 11). */
    public final boolean isDocFormat() {
        int format = options.getFormatId();
        return format == 10 || format == 11;
    }

    public final boolean isBinaryFormat() {
        return isDocFormat();
    }
}
