/*
 * Rejects every encodeRows call by throwing UnsupportedOperationException, whatever the arguments.
 */
package app.codec2;

import java.io.IOException;

public final class UnsupportedDecoder3 extends BitmapCodec {

  @Override
  public final int encodeRows(byte[] pixels, int norm, int width, int height, int[] colors, int rowIndex) throws IOException {
    throw new UnsupportedOperationException();
  }
}
