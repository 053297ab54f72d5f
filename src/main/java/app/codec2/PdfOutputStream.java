/*
 * DER output stream that encodes each object in its canonical primitive form and writes it to
 * itself.
 */
package app.codec2;

import java.io.IOException;
import java.io.OutputStream;

public class PdfOutputStream extends DerOutputStream {

    public PdfOutputStream(OutputStream os) {

        super(os);
    }

    @Override
    public final void writeObject(ContentProvider obj) throws IOException {

        if (obj == null) {

            throw new IOException("null object detected");
        }

        // The object is converted to a primitive and then to canonical form before it is encoded
        // into this stream.
        obj.toPrimitive().toCanonical().encode(this);
    }

    @Override
    public final DerOutputStream toDer() {

        // This stream is returned as it is, for both DER and BER requests.
        return this;
    }

    @Override
    public final DerOutputStream toBer() {

        return this;
    }
}
