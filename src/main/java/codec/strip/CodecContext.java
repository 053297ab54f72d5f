/*
 * Bundles the state for one encoding pass: image size, destination sink, a JpegSaver built from
 * options whose predictor BitMasks derives from the IFD's photometric value, and a fresh
 * JfifHeader installed as the saver's state filter.
 */
package codec.strip;

import f.g.b.yf0.cache2.BitMasks;
import app.callback.ChunkSink;
import imaging.jpeg.JfifHeader;
import imaging.jpeg.JpegSaver;
import app.tiff.TiffIfd;
import app.tiff.TiffOptions;

public class CodecContext {
   public final ChunkSink output;
   public final JpegSaver encoder;
   public final int columns;
   public final int rows;
   /**
    * Starts at width times height, e.g. 100 × 50 gives 5000.
    */
   public int pending;

   public CodecContext(int width, int height, ChunkSink dest, TiffIfd ifd) {
      this.columns = width;
      this.rows = height;
      this.output = dest;
      this.pending = height * width;
      TiffOptions options = new TiffOptions();
      options.predictor = BitMasks.forPhotometric(ifd.getPhotometric());
      this.encoder = new JpegSaver(options, width, height);
      JfifHeader header = new JfifHeader();
      this.encoder.state.filter = header;
   }
}
