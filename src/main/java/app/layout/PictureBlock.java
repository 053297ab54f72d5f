/*
 * Record body carrying one or two 16-byte DigestKey values, with the format code folded into the
 * header type and an instance value fixed per format. writeBody and readBody always handle the
 * primary key, and the secondary key only when the header instance has its low bit set. The header
 * must therefore be filled before either runs.
 */
package app.layout;

import app.codec2.BinaryReader2;

public abstract class PictureBlock extends Box {
    public DigestKey primary;
    /**
     * Both keys start as DigestKey.EMPTY; the one-argument constructor then replaces only primary.
     */
    public DigestKey secondary = primary = DigestKey.EMPTY;

    public PictureBlock() {
    }

    public PictureBlock(DigestKey primary) {
        this.primary = primary;
    }

    public final void setFormat(int format) {
        this.header.type = 61464 + format;
        int instance;
        switch(format) {
            case 2:
                instance = 980;
                break;
            case 3:
                instance = 534;
                break;
            case 4:
                instance = 1346;
                break;
            case 5:
                instance = 1130;
                break;
            case 6:
                instance = 1760;
                break;
            case 7:
                instance = 1960;
                break;
            default:
                throw new IllegalStateException("Unknown image format.");
        }

        this.header.instance = instance;
    }

    public final int getSize() {
        // Reverses setFormat: format 5 stores type 61469, which gives back 5.
        return this.header.type - 61464;
    }

    public final void writeBody(StreamWriter2 writer) throws Exception {
        byte[] bytes = this.primary.toByteArray();
        writer.stream.sink.write(bytes, 0, bytes.length);
        // The low instance bit marks a second 16-byte identifier.
        if ((this.header.instance & 1) != 0) {
            byte[] bytes2 = this.secondary.toByteArray();
            writer.stream.sink.write(bytes2, 0, bytes2.length);
        }

    }

    public final void readBody(BinaryReader2 reader) throws Exception {
        // Reads exactly 16 bytes per key.
        this.primary = DigestKey.ofDigest(reader.readBytes(16));
        if ((this.header.instance & 1) != 0) {
            this.secondary = DigestKey.ofDigest(reader.readBytes(16));
        }

    }

    public abstract byte[] getImageBytes() throws Exception;

    public abstract int getImageSize();
}
