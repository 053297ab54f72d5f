/*
 * Reads one TIFF frame by choosing a strip decoder for the directory's compression value at
 * construction, then running it over the raw data stream. Construction fails on a null stream and
 * on any compression value without a case, so a built reader always holds a decoder. dispatch
 * rewinds the stream, wraps it in an ArrayStream using the directory's byte order, and lets the
 * decoder handle the requested rectangle through the callback. isReady always reports false.
 */
package f.g.b.yf0.tiffimage;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;

import f.g.b.yf0.cache2.RawDataSettings;
import app.callback.ByteNodeVisitor;
import app.callback.Session;
import app.callback.SplitVisitor;
import app.codec.ccitt.CcittDecoder;
import app.codec.ccitt.JpegRenderer;
import app.codec.ccitt.TiledRenderer;
import app.codec.ccitt.PackBitsDecoder;
import app.codec.ccitt.RawInflater;
import app.codec.ccitt.StreamStripDecoder;
import app.codec.ccitt.ZlibInflater;
import app.image.tiff.constants.TiffCompression;
import app.registry.ObjectConverter;
import app.drawing3.IntRectangle;
import app.tiff.TiffIfd;
import app.io2.ByteStream;
import f.g.b.yf0.layout.MapData;
import app.core.graphics.drawing.binary.ArrayStream;
import app.util.refs.ArrayUtil;
import app.text.EnumBase;
import app.text.StringUtils;

public class TiffFrameReader implements Session {
    /**
     * Raw frame data whose position is reset by each dispatch call, so its position is state
     * shared between calls.
     */
    public final ByteStream stream;
    public final MapData options;
    /**
     * Chosen once by compression value in the constructor and used by every dispatch call.
     */
    public final StripDecoder decoder;
    public final TiffIfd directory;
    public final int width;
    public final int height;

    /**
     * width and height go to every decoder, while options go only to the decoders whose
     * constructors take them.
     */
    public TiffFrameReader(TiffIfd directory, int width, int height, ByteStream dataStream, MapData options) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        this.directory = directory;
        this.stream = dataStream;
        this.width = width;
        this.height = height;
        this.options = options;
        // Select the decoder for the TIFF compression scheme
        switch (this.directory.getCompression()) {
            case 2:
            case 3:
            case 4: {
                this.decoder = new CcittDecoder(this.directory, width, height, this.options);
            } break;
            case 7: {
                this.decoder = new JpegRenderer(this.directory, width, height);
            } break;
            case 32773: {
                this.decoder = new PackBitsDecoder(this.directory, width, height, this.options);


                this.directory.getPredictor();
                ObjectConverter.toInt32(this.directory.getSamplesPerPixel(), 8);
                ObjectConverter.toInt32(this.directory.getBitsPerSample()[0], 8);
                ObjectConverter.toInt32(this.directory.getSamplesPerPixel(), 8);
            } break;
            case 1: {
                this.decoder = new StreamStripDecoder(this.directory, width, height, this.options);
            } break;
            case 5: {
                RawInflater lzwDecoder = new RawInflater(this.directory, width, height, this.options);
                this.decoder = lzwDecoder;


                this.directory.getPredictor();
                ObjectConverter.toInt32(this.directory.getSamplesPerPixel(), 8);
                ObjectConverter.toInt32(this.directory.getBitsPerSample()[0], 8);
                ObjectConverter.toInt32(this.directory.getSamplesPerPixel(), 8);
                lzwDecoder.windowBits = 8;
            } break;
            case 6: {
                this.decoder = new TiledRenderer(this.directory, width, height);
            } break;
            case 8:
            case 32946: {
                this.decoder = new ZlibInflater(this.directory, width, height, this.options, true);


                this.directory.getPredictor();
                ObjectConverter.toInt32(this.directory.getSamplesPerPixel(), 8);
                ObjectConverter.toInt32(this.directory.getBitsPerSample()[0], 8);
                ObjectConverter.toInt32(this.directory.getSamplesPerPixel(), 8);
            } break;
            // Any compression value without a case stops construction, and the message names the
            // value through TiffCompression.
            default: {
                throw new ArgumentOutOfRangeException(StringUtils.concatStrings(
                    "codec not supported - Codec #",
                    EnumBase.getName(TiffCompression.class, this.directory.getCompression())));
            }
        }
    }

    @Override
    public void handle(IntRectangle imageRectangle, RawDataSettings options, ByteNodeVisitor byteNodeVisitor) {
        throw new NotImplementedException();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void dispatch(IntRectangle reference, SplitVisitor callback) {
        // Rewinds to the start so each call decodes from the beginning of the stream, wherever
        // earlier reads left the position.
        this.stream.seek(0L, 0);
        // The directory's byte order decides how multi-byte values are read from the frame data.
        ArrayStream reader = ArrayUtil.createArrayStream(this.stream, this.directory.byteOrder);
        this.decoder.decodeStrip(reader, reference.duplicate(), callback);
    }
}
