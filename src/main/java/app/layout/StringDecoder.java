package app.layout;

/**
 * Turns the bytes of an image written out for a shape into the text that refers to it in the
 * output: a data URI (DataUriBuilder) or the name of a separate file (EncodedStringReader).
 */
public abstract class StringDecoder {
    /** The shape the image belongs to. */
    public ShapeNode reader;
    /** Names the images and keeps their relations. */
    public MediaNamer source;

    public StringDecoder(ShapeNode reader, MediaNamer source) {
        this.reader = reader;
        this.source = source;
    }

    /** The reference to the first length bytes of data, an image of the given format id. */
    public abstract String decode(byte[] data, int length, int format, boolean external) throws Exception;
}
