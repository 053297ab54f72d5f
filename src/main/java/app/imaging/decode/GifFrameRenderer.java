/*
 * Paints one parsed GIF frame onto a new ARGB canvas the size of the whole logical screen, placing
 * the frame's pixels at its left and top offset. The frame is clipped to the canvas, and it reads
 * the frame list and screen size shared with the GifImage reader that builds it.
 */
package app.imaging.decode;

import android.graphics.Bitmap;

import app.collections2.ResizableArray;
import app.gif.GifImage;
import bitmap.pixels.BitmapImage;
import f.g.b.yf0.gif.GifFrame;

public class GifFrameRenderer {
    public final ResizableArray<GifFrame> frames;
    public final GifImage decoder;

    public Bitmap renderFrame(int frameIndex) {
        final GifFrame frame = frames.getAt(frameIndex);
        final int[] indexes = frame.getArgbPixels(frame.getBounds());
        final Bitmap bitmap = BitmapImage.newBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        frame.verifyNotDisposed();
        // Rows and columns are clipped to the canvas, so a frame with a negative offset or one
        // reaching past the screen edge draws only its visible part.
        int ind = Math.max(frame.top, 0);
        final int yMax = Math.min(frame.top + frame.height, bitmap.getHeight());
        frame.verifyNotDisposed();
        final int xMin = Math.max(frame.left, 0);
        final int xMax = Math.min(frame.left + frame.width, bitmap.getWidth());
        for(int y = ind; y < yMax; y++) {
            // Finds where this row's visible part starts in the frame's own pixel array: for a
            // frame with left -3, top 5 and width 20, row y=5 starts at (0)*20 + (0 - (-3)) = 3.
            final int yStart = (y - frame.top) * frame.width + (xMin - frame.left);
            for(int x = xMin, paletteOffset = yStart; x < xMax; x++, paletteOffset++) {
                // The row stops early if the offset would leave the pixel array, so a short pixel
                // array leaves the rest of that row unpainted.
                if(paletteOffset < 0 || paletteOffset >= indexes.length) {
                    break;
                }
                bitmap.setPixel(x, y, indexes[paletteOffset]);
            }
        }
        return bitmap;
    }

    public GifFrameRenderer(GifImage decoder, ResizableArray<GifFrame> frames) {
        this.decoder = decoder;
        this.frames = frames;
    }
}
