/*
 * Serves decode requests against a JpegDecoder frame by running a PixelDecoder over a copy of the
 * requested region. handle delivers bytes in the caller's format to a byte visitor, while dispatch
 * asks for rgb24 bytes and routes them through RgbToArgbConverter so the SplitVisitor receives int
 * pixels.
 */
package imaging.jpeg;

import f.g.b.yf0.cache2.JpegColorSpace;
import f.g.b.yf0.cache2.RawDataSettings;
import app.callback.ByteNodeVisitor;
import app.callback.Session;
import app.callback.SplitVisitor;
import app.drawing3.IntRectangle;
import app.jpeg2.JpegDecoder;

public class JpegCodec implements Session {
    public final JpegDecoder frame;
    public JpegSaver sink;

    @Override
    public void handle(IntRectangle region, RawDataSettings format, ByteNodeVisitor rectArgList) {
        new PixelDecoder(this.frame, rectArgList, format, this.sink).onNode(region.duplicate());
    }

    @Override
    public void dispatch(IntRectangle region, SplitVisitor pixels) {
        RgbToArgbConverter rgbPixels = new RgbToArgbConverter(pixels);
        // Fresh settings fix the layout the converter expects: three bytes per pixel.
        RawDataSettings settings = new RawDataSettings();
        settings.setFormat(JpegColorSpace.rgb24());
        IntRectangle regionCopy = region.duplicate();
        new PixelDecoder(this.frame, rgbPixels, settings, this.sink).onNode(regionCopy.duplicate());
    }

    @Override
    public boolean isReady() {
        return frame.frameIndex != 5;
    }

    public JpegCodec(JpegDecoder frame) {
        this.frame = frame;
    }
}
