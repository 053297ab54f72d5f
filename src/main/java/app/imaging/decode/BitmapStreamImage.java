/*
 * Decodes the whole stream as one image through Android's BitmapFactory and wraps the decoded
 * bitmap in a BitmapImage whose format code comes from the bitmap's config.
 */
package app.imaging.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.aspose.slides.exceptions.ArgumentException;

import app.image.tiff.io.ImageCodecMarker;
import app.image.tiff.io.ImageReaderBase;
import app.image.tiff.io.ImageSource;
import app.streamio.SourceInputStream;
import bitmap.pixels.BitmapImage;

import java.io.IOException;

public class BitmapStreamImage extends ImageReaderBase {

    public BitmapStreamImage() {
    }

    @Override
    public int readValue(boolean allowSearch) throws IOException {
        // Reports a single image whatever the stream holds, and readImage ignores the index it is
        // given.
        return 1;
    }

    @Override
    public ImageCodecMarker createIterator(int imageIndex) {
        return null;
    }


    @Override
    public ImageSource readImage(int imageIndex) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(new SourceInputStream(stream));
        if (bitmap == null) {
            // BitmapFactory.decodeStream returns null rather than throwing when it cannot decode
            // the bytes, so a null result is turned into an argument error here.
            throw new ArgumentException("Error loading file: Unsupported file format", "input");
        } else{
            BitmapImage img = new BitmapImage();
            img.setBitmap(bitmap);
            img.format = BitmapImage.getConfigCode(img.bitmap);
            return img;
        }
    }
}
