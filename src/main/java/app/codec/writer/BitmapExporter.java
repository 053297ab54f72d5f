/*
 * Encodes one Android bitmap to the writer's output stream, choosing BMP, JPEG or PNG from the
 * writer's header format.
 */
package app.codec.writer;

import android.graphics.Bitmap;

import bitmap.pixels.BitmapImage;

import app.image.model.ImageFormat;
import app.image.tiff.io.ImageSource;
import app.image.tiff.io.ImageWriter;
import app.streamio.SinkOutputStream;
import app.util.refs.ArrayUtil;

import java.io.IOException;

public class BitmapExporter extends ImageWriter {
    @Override
    public void write(ImageSource image) throws IOException {
        // Any image that is not a BitmapImage fails here with a ClassCastException before anything
        // is written.
        Bitmap bitmap = ((BitmapImage)image).getBitmap();

        if (this.header.equals(ImageFormat.getBmp())) {
            try {
                ArrayUtil.writeBitmap(bitmap, new SinkOutputStream(this.stream));
            } catch (IOException e) {
                throw new com.aspose.slides.exceptions.IOException("IOException while saving BMP", e);
            }
        } else {
            Bitmap.CompressFormat format;

            if (this.header.equals(ImageFormat.getJpeg())) {
                format = Bitmap.CompressFormat.JPEG;
            } else {
                // Every format other than BMP and JPEG, including unknown ones, is encoded as PNG.
                format = Bitmap.CompressFormat.PNG;
            }

            // Quality 100 is the highest JPEG setting; PNG encoding is lossless and ignores it.
            bitmap.compress(format, 100, new SinkOutputStream(this.stream));
        }
    }
}
