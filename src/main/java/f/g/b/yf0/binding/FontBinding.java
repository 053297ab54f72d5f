/*
 * Holds a GIF image as the font source and a GIF frame as the font map, both set by the
 * constructor and exposed as public fields.
 */
package f.g.b.yf0.binding;

import app.image.tiff.io.ImageCodecMarker;
import f.g.b.yf0.gif.GifFrame;
import app.gif.GifImage;

public class FontBinding implements ImageCodecMarker {
    public GifImage fontSource = null;
    public GifFrame fontMap = null;

    public FontBinding(GifImage fontSource, GifFrame frame, Integer flags) {
        this.fontSource = fontSource;
        this.fontMap = frame;

        if (flags != null) {
            flags.intValue();
        }
    }
}
