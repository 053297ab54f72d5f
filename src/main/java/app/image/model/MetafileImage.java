/*
 * Wraps a loaded metafile model as a BaseImage, so callers get size, resolution, format and raster
 * output from one object. Most getters forward to imageRef. Raster work goes through
 * getRenderSettings, which fetches the model's outline raster once and caches it; currentState
 * builds on that raster and caches its own Snapshot. The model comes either from a stream, whose
 * load failures are rethrown as ExternalException, or from a model passed in directly.
 * ItemEnumerator walks the ByteSource records of a RecordList with enumerator rules: hasNext must
 * be called before next.
 */
package app.image.model;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ExternalException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.imaging.codec2.ImageCodec;
import app.imaging.codec2.Snapshot;
import app.imaging.model.CopyableRecord;
import app.imaging.model.RecordList;
import app.io.ByteSource;
import app.io2.ByteStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MetafileImage extends BaseImage {

    /**
     * Built on the first currentState call and returned as is afterwards. Because it is public,
     * setting it back to null makes the next call rebuild it from the render raster.
     */
    public Snapshot cachedDescriptor = null;
    /**
     * Filled lazily by getRenderSettings with the wrapped model's outline raster, so the outline
     * is fetched at most once per instance.
     */
    public RasterImage renderSettings;
    public app.imaging.model.MetafileImage imageRef;

    @Override
    public ImageFormat getRawFormat() {
        // The metafile type is mapped through toFormat; only the guid is carried into the returned
        // format, so each call yields a new object.
        ImageFormat format = toFormat(imageRef.getType());

        return new ImageFormat(format.guid);
    }

    @Override
    public void save(ByteStream stream, ImageCodec encoder, ItemCollection encoderParams) {
        final ImageFormat imageFormat = encoder.pixelFormat;

        // An EMF or WMF target is rejected. Every other format is written by saving the outline
        // raster, which the next lines do without going through the cached renderSettings.
        if (imageFormat.equals(ImageFormat.getEmf()) || imageFormat.equals(ImageFormat.getWmf())) {
            throw new NotImplementedException();
        }

        app.imaging.model.MetafileImage metafileImage = this.imageRef;

        metafileImage.getOutline().saveAs(stream, imageFormat);
    }

    @Override
    public RectangleF getBounds(int[] pageUnit) {
        // x comes from the wrapped model's bounds, y from its getY, and the size from this
        // wrapper's getWidth and getHeight.
        return new RectangleF(imageRef.getBounds().x,
                imageRef.getY(),
                this.getWidth(),
                this.getHeight());
    }

    public MetafileImage(ByteStream stream) {
        // Rejects a null stream and then an empty one before any load is attempted.
        if (stream == null) {
            throw new ArgumentException("stream");
        }

        if (stream.length() == 0) {
            throw new ExternalException("stream");
        }

        try {
            this.imageRef = app.imaging.model.MetafileImage.load(stream);
        } catch (Throwable e) {
            // Any load failure, including unchecked errors, is rethrown as ExternalException with
            // the original as its cause.
            throw new ExternalException(e.getMessage(), e);
        }
    }

    public MetafileImage(app.imaging.model.MetafileImage imageRef) {
        this.imageRef = imageRef;
    }

    @Override
    public Object copy() {
        try {
            // Copies the wrapped model and wraps the copy. The new instance starts with both
            // caches empty.
            return new MetafileImage((app.imaging.model.MetafileImage) imageRef.copy());
        } catch (CloneNotSupportedException e) {
            throw new NotSupportedException("Can't clone AsposeMetafile", new com.aspose.slides.exceptions.Exception(e));
        }
    }

    @Override
    public int getPixelFormat() {
        return 139273;
    }

    @Override
    public Snapshot currentState() {
        // The Snapshot pairs the cached outline raster with the metafile's format, its two
        // resolutions and the FrameDimension resolution value.
        if (cachedDescriptor == null) {
            FrameDimension resolution = FrameDimension.getResolution();
            ImageFormat format = toFormat(imageRef.getType());

            cachedDescriptor = new Snapshot(
                    getRenderSettings().getNativeRaster(), null, format,
                    imageRef.getHorizontalResolution(), imageRef.getVerticalResolution(), resolution);
        }

        return cachedDescriptor;
    }

    @Override
    public float getHorizontalResolution() {
        return imageRef.getHorizontalResolution();
    }

    public MetafileLayout createInfo() {
        return new MetafileLayout(imageRef);
    }

    @Override
    public float getVerticalResolution() {
        return imageRef.getVerticalResolution();
    }

    @Override
    public int getWidth() {
        return imageRef.getWidth();
    }

    @Override
    public int getHeight() {
        return imageRef.getHeight();
    }

    public synchronized RasterImage getRenderSettings() {
        // Synchronized so that threads racing here fetch the outline only once.
        if (this.renderSettings == null) {
            this.renderSettings = imageRef.getOutline();
        }

        return this.renderSettings;
    }

    public final ImageFormat toFormat(int metafileType) {
        // Types 1, 3, 4 and 5 map to EMF and type 2 to WMF. Any other value, such as 0, throws
        // ArgumentException.
        switch (metafileType) {
            case 1:
                return ImageFormat.getEmf();
            case 2:
                return ImageFormat.getWmf();
            case 3:
            case 4:
            case 5:
                return ImageFormat.getEmf();
            default:
                throw new ArgumentException("metafileType");
        }
    }

    /**
     * The constructor keeps only the records that are ByteSource instances, in list order. The
     * filtered list is fixed at construction.
     */
    public static class ItemEnumerator implements Enumerator {

        public Iterator<ByteSource> items;
        public boolean ready = false;

        public ItemEnumerator(RecordList list) {
            ArrayList<ByteSource> pItems = new ArrayList<>(list.size());
            ObjectIterator<CopyableRecord> items = list.typedIterator();
            while (items.hasNext()) {
                CopyableRecord item = items.next();

                if (item instanceof ByteSource) {
                    pItems.add((ByteSource) item);
                }
            }
            this.items = pItems.iterator();
        }

        @Override
        public Object next() {
            // ready becomes true only in hasNext, so calling next before the first hasNext throws.
            // Calling next past the end throws InvalidOperationException in place of
            // NoSuchElementException.
            if (!ready) {
                throw new InvalidOperationException("Enumeration has not started.");
            }
            try {
                return items.next();
            } catch (NoSuchElementException e) {
                throw new InvalidOperationException("Enumeration has already ended");
            }
        }

        @Override
        public boolean hasNext() {
            ready = true;
            return items.hasNext();
        }

        @Override
        public void remove() {
            throw new NotSupportedException("");
        }
    }
}
