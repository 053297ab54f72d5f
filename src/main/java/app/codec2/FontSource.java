package app.codec2;

/**
 * Where a font file's bytes come from; each open gives a new stream.
 */
public interface FontSource {
    int getSize();

    ByteStream2 open() throws Exception;
}
