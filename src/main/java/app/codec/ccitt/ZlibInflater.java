/*
 * Inflates a compressed TIFF strip that may carry a zlib wrapper. initDecoder creates the
 * StreamState, and each decompress call then reads the next raw block, wraps it in an
 * InflateDecoder and writes the output into the buffer. When the state owns its stream, the zlib
 * header is checked first and an Adler-32 trailer afterwards. Otherwise the block is inflated
 * bare. Failures are reported two ways: a bad block read comes back as an invisible CacheKey
 * carrying the message, while header or checksum faults throw.
 */
package app.codec.ccitt;

import com.aspose.slides.exceptions.EndOfStreamException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;

import bitstream.BitReader;
import f.g.b.yf0.cache2.CacheKey;
import f.g.b.yf0.cache2.ReadResult;
import f.g.b.yf0.cache2.SliceStream;
import compression.lzw.InflateDecoder;
import compression.lzw.StreamState;
import app.io2.MemoryStream;
import f.g.b.yf0.layout.MapData;
import app.tiff.TiffIfd;
import app.util.refs.ArrayUtil;

public class ZlibInflater extends CompressedStripDecoder {
  public StreamState inflater;
  public final boolean noWrap;

  @Override public CacheKey decompress(byte[] buffer, int count) {
    StreamState inflater = this.inflater;
    ReadResult r = inflater.stream.readBlock().copy();
    // A nonzero status means the block could not be read, so the result is marked invisible and
    // labelled with the reader's message instead of throwing.
    if (r.status != 0) {
      var result = new CacheKey();
      result.visible = false;
      result.label = r.message;
      return result;
    }
    inflater.streamContainer = new SliceStream(
      new MemoryStream(r.data, 0, r.count), false);
    InflateDecoder lzw = new InflateDecoder(inflater.streamContainer);
    inflater.strategy = lzw;
    lzw.checksumPending = true;
    if (inflater.ownsStream) {
      // Adler-32 starts from 1, and the running sum is updated from the decoded bytes below.
      inflater.totalBytes = 1L;
      if (inflater.streamContainer.read(inflater.header, 0, 2) != 2)
        throw new EndOfStreamException("Can't read the header bytes.");
      // In the first header byte, the low nibble is the compression method and the high nibble is
      // the window size exponent. Bit 5 of the second byte flags a preset dictionary.
      int CM = inflater.header[0] & 0xff;
      byte CMF = (byte)(CM & 0xf);
      byte CINFO = (byte)((CM & 0xf0) >> 4);
      int FL = inflater.header[1] & 0xff;
      byte FDICT = (byte)((FL & 0x20) >> 5);
      // The two header bytes read as a big-endian number must be a multiple of 31. For 0x78 0x9C
      // that is 30876, which is 31 × 996, giving method 8 and window exponent 7.
      if (((CM << 8) | FL) % 31 != 0)
        throw new InvalidOperationException("DeflateCompressorException: Check bits for CMF and FLG error");
      inflater.finished = (FDICT & 0xff) > 0;
      if (inflater.finished && !inflater.active)
        throw new NotSupportedException("Preset dictionary not supported.");
      CacheKey data = new CacheKey();
      switch (CMF & 0xff) {
      case 8: // deflate compression method
        if ((CINFO & 0xff) > 7)
          throw new InvalidOperationException("DeflateCompressorException: Window size value must be less than or equal to 7.");
        int windowSizeBits = StreamState.bitSizeLimits[CINFO & 0xff];
        int l = lzw.decode(buffer, 0);
        // The checksum is verified only when the decoder still reports it pending after decode;
        // otherwise the result is marked invisible.
        if (lzw.checksumPending) {
          inflater.totalBytes = ArrayUtil.updateChecksum(inflater.totalBytes, buffer, 0, l);
          data.level = l - 0;
          if (inflater.streamContainer.read(inflater.header, 0, 4) != 4)
            throw new EndOfStreamException("Can't read the Adler-32 checksum bytes.");
          // The trailer stores the checksum big-endian, so header[0] is compared with the highest
          // byte and header[3] with the lowest.
          boolean l2 = (inflater.totalBytes & 0xffL) == (inflater.header[3] & 0xff) &&
          (inflater.totalBytes >> 8 & 0xffL) == (inflater.header[2] & 0xff) &&
          (inflater.totalBytes >> 16 & 0xffL) == (inflater.header[1] & 0xff) &&
          (inflater.totalBytes >> 24 & 0xffL) == (inflater.header[0] & 0xff);
          if (!l2)
            throw new InvalidOperationException("DeflateCompressorException: Incorrect checksum.");
          data.visible = true;
        } else
          data.visible = false;
        break;
      case 15:
        throw new NotSupportedException("CM (Compression method) = 15 is reserved.");
      default:
        throw new InvalidOperationException("DeflateCompressorException: Unknown compression method.");
      }
      return data;
    }
    else {
      var result = new CacheKey();
      // Without the wrapper, no header or checksum is read, and the output length from decode is
      // returned as the level.
      int l = lzw.decode(buffer, 0);
      result.level = l;
      result.visible = true;
      return result;
    }
  }

  @Override public void initDecoder(BitReader reader) {
    inflater = new StreamState(reader, noWrap);
    if (inflater == null)
      throw new NullPointerException();
  }

  public ZlibInflater(TiffIfd tiff, int line, int start, MapData from, boolean noWrap) {
    super(tiff, line, start, from);
    this.noWrap = noWrap;
  }
}
