/*
 * Adapts a content stream into an ASN.1 source: each read opens the stream and wraps it in a
 * LazySequence with a zero byte argument.
 */
package app.codec2;

import com.aspose.words.internal.zzZO8;

import java.io.IOException;

public final class StreamAdapter implements Asn1Source {
    public ContentStream2 source;

    public StreamAdapter(ContentStream2 source) {
        this.source = source;
    }

    @Override
    public final Asn1Object openStream() throws IOException {
        return new LazySequence(this.source.open(), (byte) 0);
    }

    @Override
    public final Asn1Object openStreamUnchecked() {
        try {
            return new LazySequence(this.source.open(), (byte) 0);
        } catch (IOException e) {
            // Rethrows the failure as zzZO8 with the same message and cause, so callers need no
            // checked handler.
            throw new zzZO8(e.getMessage(), e);
        }
    }
}
