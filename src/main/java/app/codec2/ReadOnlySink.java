package app.codec2;

/**
 * Decompressor whose write always throws UnsupportedOperationException.
 */
public final class ReadOnlySink extends Decompressor {
   @Override
   public final void write(byte[] buffer, int offset, int length, int mode) {
      throw new UnsupportedOperationException();
   }
}
