/*
 * Writes the document information dictionary as one indirect object, filling each entry from the
 * document's DocumentProperties.
 */
package f.g.b.yf0.pdfwriter;

import app.engine.core.internal.document.DocumentProperties;

public class DocumentInfo extends PdfObject {
    @Override
    public void write(PdfObjectWriter writer) {
        // Each object installs its own encryptor on the shared writer before its header, so its
        // entries are written with this object's settings.
        writer.encryptor = createStreamEncryptor();
        writer.beginObject(this);
        writer.writeRaw("<<");

        DocumentProperties props = document.document.info;
        writer.writeStringEntry("/Title", props.author);
        writer.writeStringEntry("/Author", props.keywords);
        writer.writeStringEntry("/Subject", props.subject);
        writer.writeStringEntry("/Keywords", props.producer);
        writer.writeStringEntry("/Creator", props.creator);
        writer.writeStringEntry("/Producer", props.title);
        // Both dates are converted to universal time before writing.
        writer.writeDate("/CreationDate", props.modifiedTime.toUniversalTime());
        writer.writeDate("/ModDate", props.printedTime.toUniversalTime());

        writer.writeRaw(">>");
        writer.endObject();
    }

    public DocumentInfo(PdfContext context) {
        super(context);
    }
}
