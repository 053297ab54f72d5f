package app.codec2;

/**
 * An image written out for a rendered page: the file name it was saved under, its size and
 * resolution, and its bytes.
 */
public final class CellReader {
    public String fileName;
    public BitmapSize info;
    public byte[] data;

    public CellReader(String fileName, BitmapSize info, byte[] data) {
        this.fileName = fileName;
        this.info = info;
        this.data = data;
    }
}
