/*
 * Picture block that carries image bytes of format 5, 6 or 7 and a one-byte mibSize. When read
 * from a stream, it only records where the image bytes sit and skips past them; getImageBytes
 * loads them on first use. Writing loads the bytes first, then writes the body, the mibSize byte
 * and the image, dropping the first 14 bytes for format 7.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ImageProbe;

public final class ImageChunk extends PictureBlock {
    public byte[] data;
    public int mibSize;
    public ImageChunk.ImageSource imageSource;

    public ImageChunk(DigestKey seg, byte[] data, int mibSize) throws Exception {
        super(seg);
        this.mibSize = mibSize;
        // The format is set from the detected type and read back through getSize. Any value other
        // than 5, 6 or 7 throws before data is stored.
        this.setFormat(CodeMappings2.getOther(ImageProbe.detectType(data)));
        int imgType = this.getSize();
        if (imgType != 5 && imgType != 6 && imgType != 7) {
            throw new IllegalStateException("Not expected other image formats here.");
        } else {
            this.data = data;
        }
    }

    /**
     * Empty instance for readData to fill.
     */
    public ImageChunk() {
    }

    @Override
    public final void readData(BinaryReader2 reader) throws Exception {
        // header.length spans the body, the mibSize byte and the image. For example, a length of
        // 100 with 20 bytes consumed leaves a 80-byte image starting at the current position.
        int preSize = (int)reader.source.getPosition();
        this.readBody(reader);
        this.mibSize = reader.readByte() & 255;
        int afterSize = (int)reader.source.getPosition();
        int tail = this.header.length - (afterSize - preSize);
        this.imageSource = new ImageChunk.ImageSource(reader, (int)reader.source.getPosition(), tail, this.getSize());
        // Seeks past the image so the next read starts after this block, even though the image has
        // not been loaded.
        reader.source.setPosition(preSize + this.header.length);
    }

    @Override
    public final void writeData(StreamWriter2 tw) throws Exception {
        // Called only for its side effect: it loads lazily recorded bytes into data before they
        // are written.
        this.getImageBytes();
        this.writeBody(tw);
        tw.writeByte((byte)this.mibSize);
        if (this.getSize() == 7) {
            // format 7 is written without its first 14 bytes
            int writeSize = this.data.length - 14;
            tw.stream.sink.write(this.data, 14, writeSize);
        } else {
            tw.writeBytes(this.data);
        }

    }

    @Override
    public final byte[] getImageBytes() throws Exception {
        // Bytes load only once and only when recorded by readData. The reader must still be open,
        // because the stream is reread at the saved offset.
        if (this.data == null && this.imageSource != null) {
            this.imageSource.stream.source.setPosition(this.imageSource.offset);
            if (this.imageSource.format == 7) {
                this.data = ImageProbe.rewriteBmp(this.imageSource.stream, this.imageSource.length);
            } else {
                this.data = this.imageSource.stream.readBytes(this.imageSource.length);
            }
        }

        return this.data;
    }

    @Override
    public final int getImageSize() {
        return getMibSize();
    }

    public final int getMibSize() {
        return this.mibSize;
    }

    /**
     * Where the image bytes of a read block sit in its source reader, plus their length and
     * format, kept for the lazy load.
     */
    public static final class ImageSource {
        public BinaryReader2 stream;
        public int offset;
        public int length;
        public int format;

        public ImageSource(BinaryReader2 stream, int offset, int length, int format) {
            this.stream = stream;
            this.offset = offset;
            this.length = length;
            this.format = format;
        }
    }
}
