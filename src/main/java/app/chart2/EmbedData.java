package app.chart2;

import app.io2.ByteStream;

/**
 * The down-rev data a shape carries when written to the binary format: the shape's bytes and the
 * signature read with them. The bytes are read from the stream on first use.
 */
public final class EmbedData {
    public final ShapeSerializer owner;
    /** The shape's bytes; null while nothing is embedded. */
    public byte[] data;
    /** The stream the bytes are read from on first use. */
    public ByteStream stream;
    public boolean loaded;
    public Object signature;
    public String signatureText;

    public EmbedData(ShapeSerializer owner) {
        this.owner = owner;
    }

    /** Reads the whole stream into data; the stream is closed unless keepOpen is set. */
    public void load(ByteStream source, boolean keepOpen) {
        if (source != null) {
            byte[] bytes = new byte[(int) (source.getLength() - source.getPosition())];
            int offset = 0;
            int n;
            while (offset < bytes.length && (n = source.read(bytes, offset, bytes.length - offset)) > 0) {
                offset += n;
            }
            this.data = bytes;
            if (!keepOpen) {
                source.dispose();
            }
        }
        this.loaded = true;
    }
}
