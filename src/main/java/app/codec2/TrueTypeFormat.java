/*
 * Encoder that has the resolver dump itself into an in-memory buffer and returns the bytes. It
 * reports "ttf" as name and extension and "truetype" as MIME type.
 */
package app.codec2;

/**
 * Encodes a font resolver as TrueType data.
 */
public final class TrueTypeFormat extends Encoder {
    @Override
    public byte[] encode(final ResolverBase resolver) throws Exception {
        final ByteBuffer2 stream = new ByteBuffer2(0);
        try {
            // The buffer is disposed in finally, after toByteArray has produced the returned
            // array.
            resolver.dump(stream);
            return stream.toByteArray();
        } finally {
            stream.dispose();
        }
    }

    @Override
    public String getName() {
        return "ttf";
    }

    @Override
    public String getMimeType() {
        return "truetype";
    }

    @Override
    public String getExtension() {
        return "ttf";
    }
}
