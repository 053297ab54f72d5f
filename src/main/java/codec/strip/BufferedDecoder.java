/*
 * Builds one buffered packer in the constructor from the options, size and rows per strip;
 * decodeRow passes each non-null row with the caller's sink to its flushTo and skips null rows.
 */
package codec.strip;

import app.callback.ChunkSink;
import app.drawing3.IntRectangle;
import app.tiff.TiffIfd;

public class BufferedDecoder extends PixelPacker {
   public final PixelPacker.BufferedPacker decoder;

   public BufferedDecoder(TiffIfd ifd, int width, int height) {
      super(ifd, width, height);
      this.decoder = PixelPacker.create(this.options, width, height, this.getRowsPerStrip());
   }

   @Override
   public void decodeRow(int[] alpha, IntRectangle rect, ChunkSink sink) {
      if(alpha != null) {
         this.decoder.flushTo(alpha, sink);
      }

   }
}
