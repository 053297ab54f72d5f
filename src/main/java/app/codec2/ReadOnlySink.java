package app.codec2;

/**
 * Decompressor whose decode always throws UnsupportedOperationException.
 */
public final class ReadOnlySink extends Decompressor {
   @Override
   public final void decode(byte[] buffer, int offset, int length, int mode) {
      throw new UnsupportedOperationException();
   }
}
