/*
 * External reference that carries a notation name, reported through getExtension. It is never a
 * parameter reference and cannot be resolved into input.
 */
package app.codec2;

import java.net.URL;

public final class DrawContext2 extends ExternalReference {
    public final String notation;

    public DrawContext2(SourceLocator2 sourceLocator, String name, URL url, String publicId, String systemId, String notation) {
        super(sourceLocator, name, url, publicId, systemId);
        this.notation = notation;
    }

    @Override // app.codec2.ExternalReference
    public final String getExtension() {
        return this.notation;
    }

    @Override // app.codec2.ExternalReference
    public final ChangeHandler resolve(ChangeHandler changeListener, EntityResolver entityResolver, ParserContext parser, int i) {
        throw new IllegalStateException("Internal error: createInputSource() called for unparsed (external) entity.");
    }

    @Override // app.codec2.ExternalReference
    public final boolean isParameter() {
        return false;
    }
}
