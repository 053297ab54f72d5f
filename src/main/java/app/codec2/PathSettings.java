package app.codec2;

/**
 * Prepares images for an output that takes only some image types: an image of a type the output
 * takes passes unchanged, any other is re-encoded as PNG; decode also applies the crop insets.
 * The first argument is the output's image setting, the last the kind of output the subclass
 * serves.
 */
public abstract class PathSettings {
    public int imageType;
    public ErrorLogger logger;
    public int kind;

    protected PathSettings(int imageType, ErrorLogger logger, int kind) {
        this.imageType = imageType;
        this.logger = logger;
        this.kind = kind;
    }

    /** Whether the output takes images of the given detected type as they are. */
    public abstract boolean supportsType(int imageType);

    /** Whether these bytes can go to the output unchanged. */
    public boolean accepts(byte[] data) throws Exception {
        return supportsType(ImageProbe.detectType(data));
    }

    /** The image as the output takes it: unchanged when accepted, else re-encoded. */
    public byte[] encode(byte[] data) throws Exception {
        if (accepts(data)) {
            return data;
        }
        RasterImage image = new RasterImage(data);
        try {
            return toPng(image);
        } finally {
            image.dispose();
        }
    }

    /** The same conversion, under the name the resource writers use. */
    public final byte[] apply(byte[] data) throws Exception {
        return encode(data);
    }

    /** The image with the crop insets applied; without insets the bytes are returned as they are. */
    public byte[] decode(byte[] data, Padding2 padding) throws Exception {
        if (Padding2.isEmpty(padding)) {
            return data;
        }
        RasterImage image = padding.padImage(data);
        try {
            return toPng(image);
        } finally {
            image.dispose();
        }
    }

    /** A drawn image (a rendered texture) as the output takes it: PNG bytes. */
    public byte[] render(RasterImage image) throws Exception {
        return toPng(image);
    }

    private static byte[] toPng(RasterImage image) throws Exception {
        ByteBuffer2 stream = new ByteBuffer2(0);
        image.saveAsPng(stream);
        return stream.toArray();
    }
}
