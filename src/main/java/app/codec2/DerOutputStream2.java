/*
 * Stream whose encodeObject rejects a null object with an IOException; otherwise it turns the
 * object into its primitive form, then its DL form, and encodes that into this stream.
 */
package app.codec2;

import java.io.IOException;
import java.io.OutputStream;

public final class DerOutputStream2 extends DerOutputStream {

    public DerOutputStream2(OutputStream s) {
        super(s);
    }

    @Override
    public void encodeObject(
            final ContentProvider obj)
            throws IOException {
        if (null == obj) {
            throw new IOException("null object detected");
        }
        obj.toPrimitive().toDLObject().encode(this);
    }
}
