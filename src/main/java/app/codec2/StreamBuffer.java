package app.codec2;

/**
 * An image being adjusted: built from its encoded bytes, it collects colour maps and colour
 * matrices (applied in the order added), and on finish applies them to the pixels and encodes
 * the result as PNG.
 */
public final class StreamBuffer {
    public RasterImage image;
    public ColorTransform transform = new ColorTransform();
    public byte[] data;

    public StreamBuffer(byte[] data) throws Exception {
        this.data = data;
        this.image = new RasterImage(data);
    }

    /** Adjusts an image already decoded; its bytes are there once finish has encoded it. */
    public StreamBuffer(RasterImage image) {
        this.image = image;
    }

    public StreamBuffer getColorMap() {
        return this;
    }

    public void addMappings(ValuePair2[] mappings) {
        transform.addColorMaps(mappings);
    }

    public StreamBuffer current() {
        return this;
    }

    public StreamBuffer getStream() {
        return this;
    }

    public void transform(ColorMatrix matrix) {
        transform.addColorMatrix(matrix);
    }

    public void append(ColorMatrix matrix) {
        transform(matrix);
    }

    public void finish() throws Exception {
        image.applyEffect(transform);
        ByteBuffer2 output = new ByteBuffer2(0);
        try {
            image.saveAsPng(output);
            data = output.toByteArray();
        } finally {
            output.flush();
        }
    }

    public void flush() throws Exception {
        finish();
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toByteArray() {
        return data;
    }

    public void dispose() {
        image = null;
    }

    public void release() {
        dispose();
    }

    public void applyColorMatrix(ColorMatrix matrix) {
        transform(matrix);
    }

    public ColorTransform getColorTransform() {
        return transform;
    }

    public byte[] toBytes() {
        return toByteArray();
    }

    public void close() {
        dispose();
    }
}
