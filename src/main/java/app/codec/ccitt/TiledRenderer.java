/*
 * Renders a tiled JPEG image region by parsing one JPEG stream at a stored offset. TileDrawer
 * seeks there, reads the image header, and wires a JpegSaver to the parsed decoder and metadata.
 * It restores the caller's stream position, then reads pixels for the node bounds and forwards
 * them with their corner points.
 */
package app.codec.ccitt;

import f.g.b.yf0.cache2.SliceStream;
import app.callback.NodeListener;
import app.callback.SplitVisitor;
import app.jpeg.ImageInfo;
import app.jpeg.JpegReader;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.io2.ByteStream;
import imaging.jpeg.JpegSaver;
import app.core.graphics.drawing.binary.ArrayStream;
import app.tiff.TiffIfd;
import f.g.b.yf0.tiffimage.IfdEntry;
import f.g.b.yf0.tiffimage.StripDecoder;
import app.util.refs.ArrayUtil;

public class TiledRenderer extends StripDecoder {

  public long offset;
  public IfdEntry[] tiles;

  @Override public void decodeStrip(ArrayStream input, IntRectangle region,
  SplitVisitor out) {
    NodeListener render = new TileDrawer(input, out, offset);
    ArrayUtil.processRegion(region.duplicate().duplicate(), render, 0, 0, 0);
  }

  public TiledRenderer(TiffIfd tiff, int line, int width) {
    super(tiff, line, width);
  }

  public static class TileDrawer implements NodeListener {
    public final ArrayStream input;
    public final SplitVisitor out;
    public final long offs;

    @Override public void onNode(IntRectangle bounds) {
      long position = input.position();
      // The offset is masked to its low 32 bits, so it is read as an unsigned 32-bit file offset.
      input.seek(offs & 0xFFFFFFFFL, 0);
      ArrayStream in = input;
      in.prepare();
      ByteStream stream = in.stream;
      ImageInfo info = JpegReader.readJpeg(new SliceStream(stream, false), null);
      int width = info.width;
      int height = info.height;
      int colorspace = info.colorSpace;
      JpegSaver head = new JpegSaver(width, height,
      colorspace, info.decoder);
      head.stageB = info.primaryStream;
      head.stageA = info.secondaryStream;
      info.decoder.sink = head;
      head.state.filter = info.jfif;
      head.state.colorSpace = info.exif;
      head.state.description = info.comment;
      // The position is restored before pixels are read, because readPixels works through the
      // decoder and the streams taken from info, not through the input.
      input.setPosition(position);
      int[] points = head.readPixels(bounds.duplicate());
      // The end point is the exclusive right and bottom corner of the bounds.
      out.visit(bounds.duplicate(), points,
      new IntPoint(bounds.x, bounds.y),
      new IntPoint(
      bounds.getRight(), bounds.getBottom()));
    }

    public TileDrawer(ArrayStream input, SplitVisitor out, long offs) {
      this.input = input;
      this.out = out;
      this.offs = offs;
    }
  }
}
