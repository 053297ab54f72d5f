/*
 * Wraps a byte source as a PrivilegedAction, so its bytes can be fetched inside a privileged
 * block.
 */
package app.codec2;

import java.security.PrivilegedAction;

public final class PrivilegedBytesAction implements PrivilegedAction<byte[]> {
   public final ByteSource2 source;

   public PrivilegedBytesAction(ByteSource2 source) {
      this.source = source;
   }

   @Override
   public final byte[] run() {
      return this.source.getBytes();
   }
}
