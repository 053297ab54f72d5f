package app.codec2;

/** A PostScript page stream: operators and values written as text, image data kept inline. */
public class ContentStream extends PdfWriter {
    public ContentStream(ByteStream2 sink) {
        super(sink);
    }

    /**
     * Defines key as a reusable file holding the image data: the bytes follow the definition in
     * the stream, are cut off by their count and read back through the filter that encoded them.
     */
    public void writeImageData(byte[] data, StreamFilter filter, String key) throws Exception {
        writeFormatted("/{0} currentfile", key);
        write(" << /EODCount " + data.length + " /EODString () >> /SubFileDecode filter");
        write(" << ");
        if (filter != null) {
            filter.writeFilter(this);
        }
        write(">> /ReusableStreamDecode filter\n");
        writeBytes(data, data.length);
        write("\r\ndef\r\n");
    }
}
