/*
 * Reads and writes single pixels of a Bitmap2 through its Android bitmap, converting between
 * packed ARGB ints and Color2. fillPixelBytes copies the whole image into a byte array at 3 bytes
 * per pixel. It also fills the width, height and bitsPerPixel fields as it runs, so those fields
 * hold meaningful values only after that call.
 */
package app.chart;

import app.layout.model.Bitmap2;
import app.chart.common.util.imaging.ImageBase;
import app.chart.platform.android.AndroidImage;
import app.helpers.Calculations;

public class PixelWriter {
    public Bitmap2 bitmap;
    public byte[] bytes;
    public int width;
    public int height;
    public int bitsPerPixel;

    /**
     * Coordinates go straight to the Android bitmap, which throws for points outside the image.
     */
    public Color2 getPixel(int x, int y) {
        return Color2.fromArgbInt(this.bitmap.nativeImage.bitmap.getPixel(x, y));
    }

    public void setPixel(int x, int y, int alpha, int red, int green, int blue) {
        ImageBase image = this.bitmap;
        Color2 color = Color2.fromArgb(alpha, red, green, blue);
        AndroidImage nativeImage = image.nativeImage;
        int argb = color.argb;
        nativeImage.bitmap.setPixel(x, y, argb);
    }

    // stores the pixels as blue, green, red bytes
    public void fillPixelBytes() {
        this.width = this.bitmap.getWidth();
        height = this.bitmap.getHeight();
        this.bitmap.prepare();
        bitsPerPixel = 24;
        // The buffer holds width × height × 3 bytes: a 4 × 2 image gives 24 bytes, and an image
        // with no pixels gives an empty array.
        bytes = new byte[this.width * height * (24 / 8)];
        for (int i = this.width - 1; i >= 0; i--) {
            for (int j = this.height - 1; j >= 0; j--) {
                // The byte offset of pixel (i, j) comes from Calculations.scaleProductSum, given
                // the row width, the row, the column and 3 bytes per pixel.
                int index = Calculations.scaleProductSum(this.width, j, i, 24 / 8);
                Color2 c = this.getPixel(i, j);
                if (this.bitsPerPixel == 32) {
                    bytes[index] = c.blueComponent();
                    bytes[index + 1] = c.greenComponent();
                    bytes[index + 2] = c.redComponent();
                    bytes[index + 3] = c.alpha();
                }
                if (this.bitsPerPixel == 24) {
                    bytes[index] = c.blueComponent();
                    bytes[index + 1] = c.greenComponent();
                    bytes[index + 2] = c.redComponent();
                }
                if (this.bitsPerPixel == 8) {
                    bytes[index] = c.blueComponent();
                }
            }
        }
    }

    public PixelWriter(Bitmap2 bitmap) {
        this.bitmap = null;
        this.bitmap = bitmap;
    }
}
