/*
 * Collects page content operators into an in-memory buffer through output, then writes them out as
 * one PDF stream object. writeStream opens the dictionary and lets subclasses add keys through
 * writeExtra. It writes /Length as a reference to a separate integer object, because the byte
 * count is only known after the data has gone through the optional filter and encryption layers.
 * Once the stream object is closed, it writes that integer object with the measured count.
 * Subclasses can also override createFilter and getLength.
 */
package f.g.b.yf0.pdfwriter;

import com.aspose.slides.exceptions.InvalidOperationException;

import f.g.b.yf0.crypto.EncryptingOutputStream;
import f.g.b.yf0.crypto.StreamEncryptor;
import app.pdf.filter.FlateFilter;
import app.pdf.filter.IntegerOperand;
import app.pdf.filter.LzwFilter;
import app.pdf.filter.RunLengthFilter;
import app.pdf.filter.StreamFilter;
import app.drawing3.FloatPoint;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.text.StringUtils;

public class PdfContentStream extends PdfObject {
    public final MemoryStream buffer = new MemoryStream(0);
    public final PdfStreamWriter output = new PdfStreamWriter(buffer);
    /**
     * Replaced on each writeStream call; its reference goes into the dictionary before its value
     * is set.
     */
    public IntegerOperand lengthWriter;

    public PdfContentStream(PdfContext context) {
        super(context);
    }

    public final void writeByte(byte value) {
        output.stream.writeByte(value);
    }

    public final void writePoint(FloatPoint point) {
        output.appendNumber(point.getX());
        output.append(" ");
        output.appendNumber(point.getY());
    }

    public final void writeStream(PdfObjectWriter writer, byte[] data, int len) {
        writer.beginObject(this);

        writer.writeRaw("<<");

        // Write stream extra
        lengthWriter = new IntegerOperand(document);
        writeExtra(writer);

        writer.writeKeyValue("/Length", lengthWriter.getReference());

        // The filter writes its own parameter keys into the dictionary, so it must be chosen
        // before ">>" closes it.
        StreamFilter filter = createFilter();

        if (filter != null) {
            filter.writeParams(writer);
        }
        writer.writeRaw(">>");
        writer.writeRaw("stream");
        writer.writeRaw("\r\n");

        ByteStream encOut = writer.stream;
        StreamEncryptor encryptor = createStreamEncryptor();
        if (encryptor != null) {
            // Encryption wraps the raw writer stream and the filter wraps the encryptor, so data
            // is filtered first and then encrypted.
            encOut = new EncryptingOutputStream(encOut, encryptor.key, 0, encryptor.keyLength);
        }

        if (filter != null) {
            encOut = filter.wrap(encOut);
        }

        // Start and end sizes are read from the outermost wrapper, so contentLength is how much
        // that wrapper's size grew across the write.
        long start = encOut.size();

        encOut.write(data, 0, len);

        long contentLength = encOut.size() - start;

        writer.writeRaw("\r\n");
        writer.writeRaw("endstream");
        writer.endObject();

        // Write stream length
        IntegerOperand lengthWriter = this.lengthWriter;
        lengthWriter.value = (int) contentLength;
        // Written after endObject, so the length value appears as its own object following the
        // stream object.
        lengthWriter.write(writer);
    }

    public void writeExtra(PdfObjectWriter writer) {
    }

    /**
     * Returns no filter for PDF/A or for content under 200 bytes; otherwise the textCompression
     * option picks one. For example, a 150-byte buffer is never compressed, while a 500-byte
     * buffer with option 3 gets a Flate filter. Codes outside 0 to 3 throw.
     */
    public StreamFilter createFilter() {
        if (document.isPdfA()) {
            return null;
        }

        // getLength measures the whole buffer, not the len passed to writeStream, so the decision
        // depends on the buffered content.
        if (getLength() < 200L) {
            return null;
        }

        int ftc = document.options.textCompression;
        switch (ftc) {
            case 0:
                return null;

            case 1:
                return new RunLengthFilter();

            case 2:
                return new LzwFilter();

            case 3:
                return new FlateFilter();

            default:
                throw new InvalidOperationException("Unknown text compression filter type.");
        }
    }

    public long getLength() {
        return buffer.size();
    }

    /**
     * The trailing space keeps consecutive operators and operands apart in the content stream.
     */
    public final void writeToken(String content) {
        PdfStreamWriter writer = output;
        writer.append(content);
        writer.append(" ");
    }

    public final void writePair(String format, String v1) {
        output.append(StringUtils.format(format, v1));
        output.append(" ");
    }

    public final void writeTriple(String format, String v1, String v2) {
        output.append(StringUtils.format(format, v1, v2));
        output.append(" ");
    }

    @Override
    public void write(PdfObjectWriter writer) {
        // Writes every byte collected so far in the buffer as the stream data.
        writeStream(writer, buffer.toByteArray(), (int) buffer.size());
    }
}
