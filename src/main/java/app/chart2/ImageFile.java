/*
 * Wraps an image's bytes from a blob handler and works out its properties on first demand. The
 * content type comes from the header bytes; the size, resolution and vector flag come from
 * decoding the data. The size getters call loadImageInfo while sizeKnown is false. That method
 * sets the fields directly for metafiles, or decodes raster images and goes through setDimensions.
 * detectType fills contentTypeHolder once for getContentType. generation counts each time
 * setDimensions replaces imageBounds, and hashCache holds a checksum of the raw bytes, computed
 * once. dispose releases the data source.
 */
package app.chart2;

public class ImageFile implements ImageData2, app.text.Callback {
    public long hashCache;
    public float pointWidth;
    public float pointHeight;
    public boolean vector;
    /**
     * Holds pixel or metafile bounds. Width and height serve the size getters, while x and y back
     * getDpi and getType.
     */
    public app.drawing3.IntRectangle imageBounds;
    public boolean sizeKnown;
    public blob.cache.BlobHandler dataStream;
    /**
     * Holds the detected content-type node, which stays null until detectType runs.
     */
    public final ShapeNodeHolder contentTypeHolder;
    public long generation;
    /** The presentation whose image collection registered this image (ImageCache.registerImage); images of another presentation are refused. */
    public Presentation contentSource;
    /**
     * When set, loadImageInfo quarters the decoded raster size.
     */
    public SvgImage callback;
    public final app.text.StyleGuid renderOptions;
    public final FrameMetrics memo;

    public ImageFile(byte[] bytes) {
        this.contentTypeHolder = new ShapeNodeHolder();
        this.memo = new FrameMetrics();
        this.renderOptions = app.text.StyleGuid.newGuid();
        this.imageBounds = new app.drawing3.IntRectangle();
        this.vector = false;
        this.sizeKnown = false;
        this.dataStream = new datasource.ByteArrayDataSource(bytes);
    }

    public ImageFile(blob.cache.BlobHandler dataStream) {
        this.contentTypeHolder = new ShapeNodeHolder();
        this.memo = new FrameMetrics();
        this.renderOptions = app.text.StyleGuid.newGuid();
        this.imageBounds = new app.drawing3.IntRectangle();
        this.vector = false;
        this.sizeKnown = false;
        this.dataStream = dataStream;
    }

    /**
     * The hash is preset and the bounds are copied, but sizeKnown stays false. The first size
     * query therefore still loads the image info and overwrites these bounds.
     */
    public ImageFile(blob.cache.BlobHandler dataStream, app.drawing3.IntRectangle imageBounds, long hash) {
        this.contentTypeHolder = new ShapeNodeHolder();
        this.memo = new FrameMetrics();
        this.renderOptions = app.text.StyleGuid.newGuid();
        this.imageBounds = new app.drawing3.IntRectangle();
        this.vector = false;
        this.sizeKnown = false;
        this.dataStream = dataStream;
        this.hashCache = hash;
        imageBounds.copyTo(this.imageBounds);
    }

    @Override
    public final java.lang.String getContentType() {
        ShapeNodeHolder n = this.contentTypeHolder;
        // Type detection runs only while no node is cached, so later calls reuse the first result.
        if (n.node == null) {
            this.detectType();
        }

        return n.node
            .contentType();
    }

    @Override
    public final int getHeight() {
        if (!this.sizeKnown) {
            loadImageInfo();
        }

        return this.imageBounds.height;
    }

    @Override
    public final int getWidth() {
        if (!this.sizeKnown) {
            loadImageInfo();
        }

        return this.imageBounds.width;
    }

    public final void detectType() {
        byte[] header;

        app.io2.ByteStream stream = this.dataStream.getStream();
        try {
            // Only one buffer of leading bytes is read. If the stream is shorter, the rest of the
            // array stays zero.
            header = new byte[(int) blob.cache.BlobUtils.BUFFER_SIZE];
            stream.read(header, 0, header.length);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        // Format codes 1 to 8 each select one content-type node, and any other code gives
        // UnknownImageType.
        int place = f.g.b.yf0.tiff.ImageUtil.getFormat(header);

        final ShapeNodeHolder n = this.contentTypeHolder;
        switch (place) {
            case 1: {
                n.node = new app.contenttype.EmfImageType();
                break;
            }
            case 2: {
                n.node = new app.contenttype.WmfImageType();
                break;
            }
            case 3: {
                n.node = new app.contenttype.PictImagePartType();
                break;
            }
            case 4: {
                n.node = new app.contenttype.JpegImageType();
                break;
            }
            case 5: {
                n.node = new app.contenttype.PngImagePartType();
                break;
            }
            case 6: {
                n.node = new app.contenttype.BmpImagePart();
                break;
            }
            case 7: {
                n.node = new app.contenttype.GifImageType();
                break;
            }
            case 8: {
                n.node = new app.contenttype.TiffImageType();
                break;
            }
            default: {
                n.node = new app.contenttype.UnknownImageType();
                break;
            }
        }
    }

    public final void setDimensions(int width, int height, float dpiX, float dpiY, boolean vector) {
        app.drawing3.IntRectangle e;
        this.sizeKnown = true;
        // The dpi arguments are stored in pointWidth and pointHeight, which getPointSize returns.
        this.pointWidth = dpiX;
        this.pointHeight = dpiY;
        this.vector = vector;
        // Vector EMF content takes its bounds from the parsed frame, which may have a non-zero
        // origin. If parsing throws a RuntimeException, or for any other image, the bounds become
        // (0, 0, width, height).
        if (vector && "image/x-emf".equals(this.getContentType())) {
            try {
                final f.g.b.yf0.tiff.ImageFrame frame = ArrayUtil.parseFrame(this.getBytes());
                this.imageBounds = new app.drawing3.IntRectangle(frame.left, frame.top, frame.width, frame.height);
                ++this.generation;
                return;
            } catch (RuntimeException ex) {
                app.media.chunks.ArrayHelper.noOp();
                e = new app.drawing3.IntRectangle(0, 0, width, height);
            }
        } else {
            e = new app.drawing3.IntRectangle(0, 0, width, height);
        }

        this.imageBounds = e;
        ++this.generation;
    }

    public final void loadImageInfo() {
        app.io2.MemoryStream input = new app.io2.MemoryStream(this.dataStream.getContent());
        try {
            final app.metafile.header.MetafileBase file = new app.metafile.header.MetafileBase(input);
            // A fileType of 0 is handled as a raster image. The stream is rewound so that decoding
            // starts from the first byte.
            if (file.fileType == 0) {
                input.seek(0L);

                app.drawing3.BaseImage img = app.drawing3.BaseImage.fromStream(input);
                try {
                    int height = img.getHeight();
                    int width = img.getWidth();
                    if (this.callback != null) {
                        // With a callback set, the size is quartered by integer division: 800 x
                        // 600 becomes 200 x 150, and 3 x 3 becomes 0 x 0.
                        height /= 4;
                        width /= 4;
                    }

                    float dpiX = img.getDpiX();
                    float dpiY = img.getDpiY();
                    this.setDimensions(width, height, dpiX, dpiY, false);
                } finally {
                    img.dispose();
                }
            } else {
                this.sizeKnown = true;
                this.pointWidth = file.getWidthPoints();
                this.pointHeight = file.getHeightPoints();
                this.vector = true;
                // Metafile bounds are rounded up to integers and copied into the existing
                // imageBounds object.
                app.drawing3.IntRectangle.ofCeiled(file.getBounds().copy()).copyTo(this.imageBounds);
            }
        } finally {
            input.dispose();
        }

    }

    public final app.drawing3.FloatPoint getPointSize() {
        if (!this.sizeKnown) {
            this.loadImageInfo();
        }

        return new app.drawing3.FloatPoint(this.pointWidth, this.pointHeight);
    }

    public final boolean isVector() {
        if (!this.sizeKnown) {
            this.loadImageInfo();
        }

        return this.vector;
    }

    @Override
    public final byte[] getBytes() {
        // Copies the whole stream into a new array on each call and disposes both streams even
        // when the copy fails.
        final app.io2.ByteStream stream = this.dataStream.getStream();
        try {
            app.io2.MemoryStream output = new app.io2.MemoryStream(0);

            try {
                blob.cache.BlobUtils.copyStream(stream, output, blob.cache.BlobUtils.BUFFER_SIZE);
                return output.toArray();
            } finally {
                output.dispose();
            }
        } finally {
            if (stream != null)
                stream.dispose();
        }
    }

    public app.drawing3.BaseImage createImage() {
        app.io2.MemoryStream output = new app.io2.MemoryStream(0);
        final app.io2.ByteStream stream = this.dataStream.getStream();
        try {
            blob.cache.BlobUtils.copyStream(stream, output, blob.cache.BlobUtils.BUFFER_SIZE);
        } finally {
            if (stream != null)
                stream.dispose();
        }
        // The output is rewound so that fromStream reads from the start.
        output.seek(0L);
        return app.drawing3.BaseImage.fromStream(output);
    }

    public final byte[] getRawBytes() {
        return this.dataStream.getContent();
    }

    public final app.drawing3.BaseImage getHeader() {
        return app.media.chunks.ImageHelper.loadImage(this.getRawBytes());
    }

    @Override
    public final void apply(SvgImage callback) {
        this.callback = callback;
    }

    @Override
    public int hashCode() {
        // Uses the low 32 bits of the cached checksum.
        return (int) this.getHash();
    }

    public final long getHash() {
        // the hash is computed lazily from the raw bytes and cached
        if ((hashCache & 4294967295L) == 0L) {
            hashCache = app.crypto.cipher.Checksums.compute(this.getRawBytes());
        }

        return hashCache;
    }


    @Override
    public final int getDpi() {
        if (!this.sizeKnown) {
            this.loadImageInfo();
        }

        // For raster images loaded through setDimensions the bounds start at (0, 0), so this
        // returns 0. EMF frames and metafile bounds can give other values.
        return this.imageBounds.x;
    }

    @Override
    public final int getType() {
        if (!this.sizeKnown) {
            this.loadImageInfo();
        }

        return this.imageBounds.y;
    }

    @Override
    public final void dispose() {
        // Releases the data source, through which every byte read in this class passes.
        app.text.Callback stream = this.dataStream;
        if (stream != null) {
            stream.dispose();
        }
    }
}
