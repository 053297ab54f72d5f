package f.g.a.mc.draw;

import app.chart.Color2;
import app.layout.model.Bitmap2;

/**
 * The pixels of a bitmap as deflated RGB samples. With transparency flattened, translucent pixels
 * are blended onto white; otherwise a translucent bitmap gets an alpha mask.
 */
public class BitmapImageSource extends ImageSource {
    public BitmapImageSource(Bitmap2 bitmap, boolean flatten) throws Exception {
        super(bitmap.getWidth(), bitmap.getHeight(), ColorSpace.DEVICE_RGB, null, "/FlateDecode");
        byte[] rgb = new byte[this.width * this.height * 3];
        byte[] alpha = new byte[this.width * this.height];
        boolean translucent = false;
        Color2 white = Color2.fromArgb(255, 255, 255, 255);
        for (int y = 0, i = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++, i++) {
                Color2 c = bitmap.getPixel(x, y);
                int a = c.getAlpha() & 255;
                if (a < 255) {
                    if (flatten) {
                        c = ContentStreamWriter2.blendColor(c, white);
                        a = 255;
                    } else {
                        translucent = true;
                    }
                }
                alpha[i] = (byte) a;
                rgb[i * 3] = c.getRed();
                rgb[i * 3 + 1] = c.getGreen();
                rgb[i * 3 + 2] = c.getBlue();
            }
        }
        this.data = deflate(rgb);
        if (translucent) {
            this.mask = new ImageSource(this.width, this.height, ColorSpace.DEVICE_GRAY, deflate(alpha), "/FlateDecode");
        }
    }
}
