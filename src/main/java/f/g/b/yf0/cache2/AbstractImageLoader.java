/*
 * Serves an image's pixels by splitting each request into tiles and handing every tile to a
 * replaceable Session held in m_handler. loadPixels first clips the request to getWidth() by
 * getHeight(), then ArrayUtil.processTiles passes each tile to a LoadDelegate, which calls
 * m_handler.dispatch with the caller's visitor. The default handler, DeferredPixelLoader, answers
 * pixel tiles through BackgroundFiller and raw-byte tiles through RawDataReader. readPixels joins
 * the tiles into one array with PixelCollector, and storePixels hands pixels to the subclass's
 * decodePixels. setHandler and release dispose the handler they drop when it implements Callback.
 */
package f.g.b.yf0.cache2;

import app.callback.ByteNodeVisitor;
import app.callback.IntSource;
import app.callback.NodeListener;
import app.callback.Session;
import app.callback.SplitVisitor;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.registry.ObjectConverter;
import app.util.refs.ArrayUtil;
import memory.MemoryExhaustedError;
import app.text.Callback;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.OverflowException;
import com.aspose.slides.exceptions.OutOfMemoryException;

public abstract class AbstractImageLoader extends ImageBase implements Session {
    /**
     * Starts as a DeferredPixelLoader bound to this loader. setHandler replaces it and release
     * sets it to null.
     */
    public Session m_handler = new DeferredPixelLoader(this);

    /**
     * copyTopDown is not read here, and the return value is always null. Callers get the pixels
     * only through callback, which is how readPixels collects them.
     */
    public final int[] loadPixels(IntRectangle rect, boolean copyTopDown, SplitVisitor callback) {
        checkNotDisposed();

        // clip the requested area to the image bounds
        ImageBase.clipToBounds(rect.duplicate().duplicate(), getWidth(), getHeight()).copyTo(rect);
        // The clipped bounds were written back into rect itself. dispatch and readPixels pass
        // duplicates, so their own rectangles keep their values.
        IntRectangle r = rect.duplicate().duplicate();

        // Each tile from processTiles goes to whichever handler m_handler holds at this moment,
        // along with the caller's visitor.
        LoadDelegate ld = new LoadDelegate(m_handler, callback);
        ArrayUtil.processTiles(r.duplicate().duplicate(), ld, 0, 0, 0);
        return null;
    }

    @Override
    public void dispatch(IntRectangle rect, SplitVisitor callback) {
        checkNotDisposed();

        // Routing through loadPixels means the handler only ever sees clipped tiles, never the raw
        // request.
        loadPixels(rect.duplicate(), true, callback);
    }

    @Override
    public boolean isReady() {
        checkNotDisposed();

        // With the default DeferredPixelLoader this is always true.
        return m_handler.isReady();
    }

    /**
     * Subclass hook that receives the pixels to write for rect. In this file its only caller is
     * storePixels.
     */
    public abstract void decodePixels(IntRectangle rect, int[] pixels);

    public int[] readPixels(IntRectangle rect) {
        checkNotDisposed();

        // The collector is sized from the unclipped rect. If no tile overlaps it, pc.pixels stays
        // null, and readPixels returns null.
        PixelCollector pc = new PixelCollector(rect.duplicate());
        loadPixels(rect.duplicate(), true, pc);
        return pc.pixels;
    }

    /** The ARGB pixels of rect, as readPixels gives them. */
    public int[] getArgbPixels(IntRectangle rect) {
        return readPixels(rect);
    }

    public void storePixels(IntRectangle rect, int[] pixels) {
        checkNotDisposed();

        IntRectangle r = rect.duplicate();
        checkNotDisposed();
        decodePixels(r.duplicate(), pixels);
    }

    /**
     * A null value is rejected. Passing the current handler again does nothing, so that handler is
     * not disposed. Any other value disposes the old handler first, if it is a Callback.
     */
    public void setHandler(Session value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        Session current = m_handler;
        if (value != current) {
            Callback callback = ObjectConverter.castOrNull(current, Callback.class);
            if (callback != null) {
                callback.dispose();
            }
            m_handler = value;
        }
    }

    @Override
    public void handle(IntRectangle rect, RawDataSettings rawDataSettings, ByteNodeVisitor callback) {
        checkNotDisposed();

        IntRectangle r = rect.duplicate();
        checkNotDisposed();
        // Raw-byte requests are clipped in place, just as loadPixels does, before the handler
        // tiles them again.
        ImageBase.clipToBounds(r.duplicate().duplicate(), getWidth(), getHeight()).copyTo(r);
        IntRectangle clipped = r.duplicate();

        m_handler.handle(clipped.duplicate(), rawDataSettings, callback);
    }

    @Override
    public void release() {
        // Clears the handler, owner, palette and state references. After this, isReady and handle
        // have no handler to call.
        Callback callback = ObjectConverter.castOrNull(m_handler, Callback.class);
        if (callback != null) {
            callback.dispose();
        }
        m_handler = null;
        owner = null;
        palette = null;
        ManagedStream state = this._state;
        if (state != null) {
            state.dispose();
            this._state = null;
        }
    }

    public AbstractImageLoader() {
    }

    public AbstractImageLoader(IntSource palette) {
        super(palette);
    }


    /**
     * Bridges processTiles' per-tile callback to Session.dispatch with a fixed visitor.
     */
    public static class LoadDelegate implements NodeListener {

        public final Session m_handler;
        public final SplitVisitor m_callback;

        public LoadDelegate(Session handler, SplitVisitor callback) {
            m_handler = handler;
            m_callback = callback;
        }

        @Override
        public void onNode(IntRectangle rect) {
            m_handler.dispatch(rect.duplicate(), m_callback);
        }
    }

    public static class BackgroundFiller implements NodeListener {

        public final AbstractImageLoader m_loader;
        public final SplitVisitor m_callback;

        public BackgroundFiller(AbstractImageLoader loader, SplitVisitor callback) {
            m_loader = loader;
            m_callback = callback;
        }

        @Override
        public void onNode(IntRectangle rect) {
            // Produces one solid tile without decoding anything. The colour is palette.indexOf(0)
            // when a palette is set, and 0 when it is not.
            ImageBase loader = m_loader;
            IntRectangle r = rect.duplicate();
            IntSource palette = loader.palette;
            int fillColor = 0;
            if (palette != null) {
                fillColor = palette.indexOf(0);
            }

            int pixelCount;
            int[] pixels;
            try {
                // The product is formed in long before the cast. For example, a 300 by 200 tile
                // gives 60000 ints.
                pixelCount = (int) ((long) r.width * r.height);
                pixels = new int[pixelCount];
            } catch (OverflowException ex) {
                throw new MemoryExhaustedError();
            }

            for (int i = 0; i < pixelCount; i++) {
                pixels[i] = fillColor;
            }

            m_callback.visit(rect.duplicate(), pixels, rect.getLocation().duplicate(), new IntPoint(rect.getRight(), rect.getBottom()));
        }

    }

    /**
     * Default handler. It reads no image data: pixel requests become filled tiles and raw requests
     * become empty byte buffers, and isReady always reports true.
     */
    public static class DeferredPixelLoader implements Session {

        public final AbstractImageLoader m_loader;

        public DeferredPixelLoader(AbstractImageLoader loader) {
            m_loader = loader;
        }

        @Override
        public void handle(IntRectangle rect, RawDataSettings rawDataSettings, ByteNodeVisitor callback) {
            AbstractImageLoader loader = m_loader;
            IntRectangle r = rect.duplicate();
            RawDataReader reader = new RawDataReader(loader, callback, rawDataSettings);
            ArrayUtil.processTiles(r.duplicate().duplicate(), reader, 0, 0, 0);
        }

        @Override
        public void dispatch(IntRectangle rect, SplitVisitor callback) {
            AbstractImageLoader loader = m_loader;
            IntRectangle r = rect.duplicate();
            BackgroundFiller filler = new BackgroundFiller(loader, callback);
            ArrayUtil.processTiles(r.duplicate().duplicate(), filler, 0, 0, 0);
        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    /**
     * Holds a copy of the requested rectangle in image and builds the result in pixels from
     * whatever tiles arrive.
     */
    public static class PixelCollector implements SplitVisitor {

        public int[] pixels;
        public IntRectangle image;

        public PixelCollector(IntRectangle image) {
            image.copyTo(this.image = new IntRectangle());
        }

        @Override
        public void visit(IntRectangle area, int[] pixels, IntPoint nodeOffset, IntPoint parentRb) {
            // A tile that exactly covers the request is adopted as the result without copying.
            if (area.equals(ObjectConverter.unwrapValue(image))) {
                this.pixels = pixels;
            } else {
                IntRectangle intersection = IntRectangle.intersect(
                        image.duplicate(),
                        area.duplicate()
                ).duplicate();

                if (intersection.width <= 0 || intersection.height <= 0) {
                    return;
                }

                // The full-size buffer is allocated on the first partial tile only. An allocation
                // failure is reported as OutOfMemoryException.
                if (this.pixels == null) {
                    try {
                        this.pixels = new int[(int) ((long) this.image.width * this.image.height)];
                    } catch (OutOfMemoryError e) {
                        throw new OutOfMemoryException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    } catch (OverflowException e) {
                        throw new OutOfMemoryException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                }

                // When the tile spans exactly the request's columns, rows are contiguous in both
                // arrays, so one copy suffices. Example: image.y=10, width 100, tile y=5 gives
                // dest -500, so the copy starts 500 source pixels in (5 rows skipped) at dest 0.
                if (area.x == image.x && area.getRight() == image.getRight()) {
                    int destPixelIndex = (area.y - image.y) * image.width;
                    int sourcePixelIndex = 0;
                    if (destPixelIndex < 0) {
                        sourcePixelIndex = -1 * destPixelIndex;
                        destPixelIndex = 0;
                    }

                    System.arraycopy(
                            pixels,
                            sourcePixelIndex,
                            this.pixels,
                            destPixelIndex,
                            intersection.width * intersection.height
                    );
                } else {
                    // In this branch destPixelIndex counts rows, not pixels. A tile starting above
                    // the request skips (image.y - area.y) of its own rows, each area.width long.
                    int destPixelIndex = area.y - image.y;
                    int sourcePixelIndex = 0;

                    if (destPixelIndex < 0) {
                        sourcePixelIndex = (image.y - area.y) * area.width;
                        destPixelIndex = 0;
                    }

                    // A tile starting left of the request skips that many source columns. Example:
                    // image.x=10 and tile x=4 give an offset of -6, so each row copy starts 6
                    // pixels in and lands at column 0.
                    int destPixelOffset = area.x - image.x;
                    if (destPixelOffset < 0) {
                        sourcePixelIndex += -1 * destPixelOffset;
                        destPixelOffset = 0;
                    }

                    // Each pass moves the source one tile row (area.width) and the destination one
                    // image row (image.width).
                    for (int i = 0; i < intersection.height; i++) {
                        System.arraycopy(
                                pixels,
                                sourcePixelIndex + i * area.width,
                                this.pixels,
                                destPixelOffset + destPixelIndex * image.width,
                                intersection.width
                        );

                        destPixelIndex++;
                    }
                }
            }
        }

    }

    public static class RawDataReader implements NodeListener {

        public final AbstractImageLoader loader;
        public final ByteNodeVisitor target;
        public final RawDataSettings settings;

        public RawDataReader(
                AbstractImageLoader loader,
                ByteNodeVisitor target,
                RawDataSettings settings
        ) {
            this.loader = loader;
            this.target = target;
            this.settings = settings;
        }

        @Override
        public void onNode(IntRectangle svgViewport) {
            ImageBase imageBase = loader;
            IntRectangle rect = svgViewport.duplicate();
            RawDataSettings rawDataSettings = settings;
            // The null check runs for each tile, so a missing settings object fails on the first
            // tile.
            if (rawDataSettings == null) {
                throw new ArgumentNullException("rawDataSettings");
            }

            int left = rect.x;
            int right = rect.getRight();
            int actualNodeWidth;
            // A tile spanning the full image width uses stride, so any row padding is kept.
            // Otherwise the row covers the bytes holding pixels left to right. Example: 4 bits per
            // pixel, left 3, right 10: byteOffset 12/8=1, end (40+7)/8=5, giving 4 bytes.
            if (left == 0 && right == imageBase.getWidth()) {
                actualNodeWidth = rawDataSettings.stride;
            } else {
                int bitsPerPixel = rawDataSettings.format.bitsPerPixel;
                int byteOffset = left * bitsPerPixel / 8;
                actualNodeWidth = (bitsPerPixel * right + 7) / 8 - byteOffset;
            }

            // The buffer is zero-filled and is never filled from image data here. It goes to
            // target with the tile's top-left and right-bottom points.
            int numberOfBytes = (int) ((long) actualNodeWidth * rect.height);
            byte[] pixels;
            try {
                pixels = new byte[numberOfBytes];
            } catch (OverflowException e) {
                throw new MemoryExhaustedError();
            }

            this.target.visitBytes(
                    svgViewport.duplicate(),
                    pixels,
                    svgViewport.getLocation().duplicate(),
                    new IntPoint(svgViewport.getRight(), svgViewport.getBottom())
            );
        }

    }

}
