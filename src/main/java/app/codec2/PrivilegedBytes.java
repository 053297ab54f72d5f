/*
 * Adapts a ByteSource2 to PrivilegedAction, so running the action returns the bytes from the
 * source's getBytes.
 */
package app.codec2;

import java.security.PrivilegedAction;

public final class PrivilegedBytes implements PrivilegedAction<byte[]> {
    public final ByteSource2 source;

    public PrivilegedBytes(ByteSource2 e) {
        this.source = e;
    }

    @Override
    public final byte[] run() {
        return this.source.getBytes();
    }
}
