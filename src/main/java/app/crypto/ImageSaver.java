/*
 * Wraps one bitmap and writes it to a stream in a format chosen by a numeric type code. The bitmap
 * comes from a texture brush's image or is decoded from a byte array. Each way of setting the
 * image also records formatCode from the image options. dispose and release free the bitmap and
 * null the field, so they belong after the last save.
 */
package app.crypto;

import app.chart.ChartOptions;
import app.chart.ImageTypes;
import app.text.Disposable;
import app.chart.diagnostics.log.ErrorLog;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.layout.model.Bitmap2;
import app.layout.model.RasterImage;
import app.layout.model.TextureBrush;

public class ImageSaver implements Disposable {
    public Bitmap2 image;
    public int formatCode;


    public ImageSaver(TextureBrush brush) {
        // The cast assumes the brush holds a Bitmap2; any other image type throws
        // ClassCastException.
        setImage((Bitmap2) brush.image);
    }

    public ImageSaver(byte[] value) throws Exception {
        // Decodes the bytes through an in-memory stream; decoding errors propagate to the caller.
        this.image = (new Bitmap2(new MemoryStream(value, true)));
        this.formatCode = ImageTypes.toCode(this.image.options);
    }


    public final void setImage(Bitmap2 value) {
        image = value;
        formatCode = ImageTypes.toCode(value.options);
    }

    /**
     * Type 5 writes JPEG, 6 writes ChartOptions.imageFormat, and 67 writes nothing.
     * Any other type throws IllegalStateException. Write failures are logged, not rethrown.
     */
    public void save(ByteStream value, int imageType) {
        switch (imageType) {
            case 5: {
                Bitmap2 writeImage = image;
                try {
                    writeImage.write(value, ChartOptions.JPEG);

                } catch (Exception e) {
                    ErrorLog.log();
                }
                return;
            }
            case 6: {
                RasterImage writeImage = image;

                try {
                    writeImage.write(value, ChartOptions.imageFormat);
                } catch (Exception e) {
                    ErrorLog.log();
                }

                return;
            }
            case 67: {
                return;
            }
            default :
                throw new IllegalStateException("Cannot save in this image format.");
        }
    }

    @Override
    public void dispose() {
        release();
    }

    public void release() {
        RasterImage current = image;
        // The null check makes a second release call do nothing.
        if (current != null) {
            current.releaseBitmap();
            image = null;
        }
    }

}
