/*
 * Keeps a tag and an unread content stream, and builds a new TaggedPrimitive from the stream's
 * content only when the primitive form is requested.
 */
package app.codec2;

import com.aspose.words.internal.zzZO8;

import java.io.IOException;

public final class LazyPrimitive implements Tagged, ContentProvider {
    public final int tag;
    public final ContentStream2 value;

    public LazyPrimitive(int tag, ContentStream2 value) {
        this.tag = tag;
        this.value = value;
    }

    @Override
    public final Asn1Object toPrimitive()
            throws IOException {
        return new TaggedPrimitive(this.tag, this.value.readContent());
    }

    @Override
    public final Asn1Object toPrimitiveUnchecked() {
        try {
            return this.toPrimitive();

        } catch (IOException e) {
            // Rethrows the IOException as zzZO8, keeping its message and cause, so callers of the
            // unchecked variant need not handle a checked exception.
            throw new zzZO8(e.getMessage(), e);
        }
    }
}
