package app.layout;

import app.codec2.ByteBuffer2;

/**
 * Opens the entries of an OpenDocument zip container by the base URI of a signature reference.
 */
public final class StyleResolverAdapter implements StreamFactory {
    public ZipContainer container;

    public StyleResolverAdapter(ZipContainer container) {
        this.container = container;
    }

    @Override
    public ByteBuffer2 openStream(SignatureReference reference) throws Exception {
        return this.container.getEntry(reference.getBaseUri()).payload;
    }
}
