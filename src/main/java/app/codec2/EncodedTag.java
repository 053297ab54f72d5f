/*
 * Tagged-octets object whose DER encoding uses an application-class identifier, setting the
 * constructed bit when needed.
 */
package app.codec2;

import java.io.IOException;

public final class EncodedTag extends TaggedOctets {
    public EncodedTag(final boolean b, final int n, final byte[] array) {
        super(b, n, array);
    }
    
    @Override public final void encode(final DerOutputStream derOutputStream) throws IOException {
        // The identifier base is 64, with 32 more added (giving 96) when the content is
        // constructed.
        derOutputStream.writeTagged(this.constructed ? 96 : 64, this.tag, this.octets);
    }
}
