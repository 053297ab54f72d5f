/*
 * Wraps an Android bitmap in an int array of its pixels for per-pixel reads and writes. The
 * constructor copies the pixels out once, setPixel and the getters work on that array, and
 * writeToBitmap copies it back. Until then, changes stay out of the bitmap. When the bitmap is
 * premultiplied, stored ints hold premultiplied channels in the byte layout the getters expect.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.chart2.ByteUtil;

import java.nio.IntBuffer;

public final class PixelBuffer {
    public final boolean premultiplied;
    public final Bitmap bitmap;
    public final int[] pixels;

    public PixelBuffer(Bitmap bmp){
        bitmap = bmp;

        // An ARGB_8888 bitmap that reports no alpha is flagged as having alpha before the
        // premultiplied state is read.
        if ( bmp.getConfig() == Bitmap.Config.ARGB_8888 && !bitmap.hasAlpha() ){
            ByteUtil.setHasAlpha( bitmap, true  );
        }

        premultiplied = bitmap.isPremultiplied();

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        IntBuffer buff   = IntBuffer.allocate(width * height);
        // copyPixelsToBuffer copies raw bitmap memory, so the int layout follows the bitmap's
        // storage, not Color's ARGB packing.
        bitmap.copyPixelsToBuffer( buff );
        pixels = buff.array();
    }

    public final void writeToBitmap(){
        IntBuffer buff = IntBuffer.wrap(pixels);
        bitmap.copyPixelsFromBuffer( buff);
    }

    public final void setPixel(int i, int a, int r, int g, int b) {
        // a is not masked, so it must already be 0 to 255, or it spills into the sign bit.
        int pixel =   a << 24
                    | (r & 0xff) << 16
                    | (g & 0xff) << 8
                    | b & 0xff;

        if ( premultiplied ){
            int r2 = Color.red( pixel );
            int g2 = Color.green( pixel );
            int b2 = Color.blue( pixel );
            int a2 = Color.alpha( pixel );

            // Colour channels are scaled by alpha through ByteUtil before packing.
            r2 = ByteUtil.premultiply(r2, a2 );
            g2 = ByteUtil.premultiply(g2, a2 );
            b2 = ByteUtil.premultiply(b2, a2 );

            // Premultiplied buffers hold the channels in RGBA byte order.
            pixel = a2 << 24
                    | r2 << 0
                    | g2 << 8
                    | b2 << 16;
        }
        pixels[i] = pixel;
    }

    public final byte getAlpha(int i) {
        int pixel = pixels[i];
        // Returns a signed byte, e.g. 200 reads as −56. In premultiplied mode, colour getters
        // return premultiplied values.
        return (byte) (premultiplied ? pixel >> 24 & 255 : Color.alpha(pixel) );
    }

    public final byte getRed(int i)
    {
        int pixel = pixels[i];
        return (byte)(premultiplied ? pixel >> 0 & 255 : Color.red(pixel) );
    }

    public final byte getGreen(int i) {
        int pixel = pixels[i];
        return (byte)(premultiplied ? pixel >> 8 & 255 : Color.green(pixel) );
    }

    public final byte getBlue(int i) {
        int pixel = pixels[i];
        return (byte) (premultiplied ? pixel >> 16 & 255 : Color.blue(pixel) );
    }

}
