/*
 * Decodes the JPEG-compressed strips of a TIFF image inside a requested region and passes the
 * pixels on to a SplitVisitor. decodeStrip walks the region with a JpegFrameWriter. For each strip
 * offset in turn, the writer can first load Huffman and quantization tables from the data bytes,
 * then decodes the strip. It forwards only the part that overlaps the node bounds, through a
 * RectClipSink that shifts stripe-local coordinates back to image rows. Strips are stacked top to
 * bottom, so a running row counter places each decoded strip.
 */
package app.codec.ccitt;

import app.collections2.ResizableArray;
import f.g.b.yf0.cache2.BitMasks;
import f.g.b.yf0.cache2.SliceStream;
import app.callback.NodeListener;
import app.callback.SplitVisitor;
import app.jpeg.ImageInfo;
import app.jpeg.JpegReader;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import imaging.jpeg.HuffmanTable;
import imaging.jpeg.JpegScanReader;
import imaging.jpeg.QuantTable2;
import imaging.jpeg.SegmentWriter;
import f.g.b.yf0.layout.MapData;
import app.core.graphics.drawing.binary.ArrayStream;
import app.tiff.TiffIfd;
import f.g.b.yf0.tiffimage.StripDecoder;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;

public class JpegRenderer extends StripDecoder {
  public byte[] data;

  @Override public void decodeStrip(ArrayStream input, IntRectangle region,
  SplitVisitor out) {
    NodeListener render = new JpegFrameWriter(this, input, out, data);
    ArrayUtil.processRegion(region.duplicate().duplicate(), render, 0, 0, 0);
  }

  public JpegRenderer(TiffIfd tiff, int line, int width) {
    super(tiff, line, width);
  }

  public static class JpegFrameWriter implements NodeListener {
    public final ArrayStream input;
    public final SplitVisitor out;
    public final byte[] data;
    public final long[] offsets; // strip offsets
    public final int format;

    public JpegFrameWriter(JpegRenderer decoder, ArrayStream input,
    SplitVisitor out, byte[] data) {
      this.input = input;
      this.out = out;
      this.data = data;
      // The strip offsets and photometric value are read once, when the writer is built, and are
      // reused for every node it renders.
      offsets = decoder.options.getStripOffsets();
      format = decoder.options.getPhotometric();
    }

    @Override public void onNode(IntRectangle bounds) {
      // The caller's stream position is saved here and restored at the end, so rendering a node
      // leaves the shared input where it was.
      long position = input.position();
      // Top row of the current strip in image coordinates; it grows by each decoded strip's
      // height.
      int line = 0;
      for (int i = 0; i < offsets.length; ++i) {
        input.setPosition(offsets[i]);
        MapData params = new MapData();
        params.count = BitMasks.forPhotometric(format);
        // When data is null, params carries only the count, so readJpeg gets no preset tables and
        // has to rely on whatever the strip itself holds.
        if (data != null) {
          // read Huffman tables
          MemoryStream ms = new MemoryStream(data);
          SegmentWriter sgm = new SegmentWriter(ms);
          JpegScanReader reader = new JpegScanReader(sgm);
          ResizableArray<HuffmanTable> huffm = new ResizableArray<>();
          for (;;) {
            if (!reader.hasData())
              break;
            int[] word = { 0 };
            reader.readWord(word);
            byte marker = (byte) word[0];
            if (marker == -39) // EOI
              break;
            if (marker == -40) // SOI
              continue;
            // For any other marker, the length word that follows counts its own two bytes, which
            // is why only length minus 2 bytes are skipped.
            if (marker == -60) // DHT
              huffm.addRange(SystemArray.asGenericList(
              HuffmanTable.readTables(reader)));
            else {
              // skip
              int[] data = { 0 };
              reader.readWord(data);
              reader.skipBytes(data[0] - 2);
            }
          }
          // read quantization tables
          MemoryStream msQst = new MemoryStream(data);
          SegmentWriter sgmQst = new SegmentWriter(msQst);
          JpegScanReader readerQst = new JpegScanReader(sgmQst);
          ResizableArray<QuantTable2> quant = new ResizableArray<>();
          for (;;) {
            if (!readerQst.hasData())
              break;
            int[] word = { 0 };
            readerQst.readWord(word);
            byte marker = (byte) word[0];
            if (marker == -39) // EOI
              break;
            if (marker == -40) // SOI
              continue;
            if (marker == -37) // DQT
              quant.addRange(SystemArray.asGenericList(
              QuantTable2.readTables(readerQst)));
            else {
              // skip
              int[] data = { 0 };
              readerQst.readWord(data);
              readerQst.skipBytes(data[0] - 2);
            }
          }
          params.segments = huffm.toArray(new HuffmanTable[0]);
          params.points = quant.toArray(new QuantTable2[0]);
        }
        ArrayStream in = input;
        // prepare runs before the underlying stream is taken, so the slice reads from a ready
        // stream at the strip offset set above.
        in.prepare();
        ByteStream stream = in.stream;
        // The slice is closed in the finally block even if decoding throws, and the row counter is
        // then not advanced for that strip.
        SliceStream stm = new SliceStream(stream, false);
        try {
          // read image stripe
          ImageInfo img = JpegReader.readJpeg(stm, params);
          IntRectangle stripe = new IntRectangle(0, line,
            img.width, img.height);
          RectClipSink rect = new RectClipSink(
            new IntPoint(0, line), out);
          IntRectangle view = bounds.duplicate();
          // The comparisons are strict, so a strip whose edge only touches the bounds counts as
          // not intersecting and is skipped.
          var intersection = (
          stripe.x < view.getRight() && stripe.getRight() > view.x &&
            stripe.y < view.getBottom() && stripe.getBottom() > view.y);
          if (intersection) {
            IntRectangle clip = IntRectangle.intersect(
              stripe.duplicate(), bounds.duplicate()).duplicate();
            // clipped area relative to the stripe's origin
            IntRectangle local = new IntRectangle(clip.x,
              clip.getLocation().getY() - line, clip.width, clip.height);
            img.decoder.dispatch(local.duplicate(), rect);
          }
          // The row counter advances even for strips outside the bounds, keeping later strips at
          // their correct image rows.
          line += img.height;
        } finally {
          stm.close();
        }
      }
      input.setPosition(position);
    }

    public static class RectClipSink implements SplitVisitor {
      public final IntPoint point = new IntPoint();
      public final SplitVisitor next;

      public RectClipSink(IntPoint point, SplitVisitor next) {
        point.copyTo(this.point);
        this.next = next;
      }

      /**
       * The rectangle, start and end are shifted by the strip origin in place, and duplicates are
       * then forwarded, so the next visitor sees image coordinates.
       */
      @Override public void visit(IntRectangle rect, int[] values,
      IntPoint start, IntPoint end) {
        IntPoint shift = point.duplicate();
        rect.offset(shift.getX(), shift.getY());
        start.offset(point.duplicate());
        end.offset(point.duplicate());
        next.visit(rect.duplicate(),
        values, start.duplicate(), end.duplicate());
      }
    }
  }
}
