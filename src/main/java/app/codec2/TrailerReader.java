/*
 * WMF player that ignores most records but pulls bitmap data out of one record type. It stores the
 * rewritten bitmap bytes in data.
 */
package app.codec2;

public final class TrailerReader extends WmfPlayer {
    public byte[] data;

    public TrailerReader(Metafile metafile) {
        super(metafile, new RenderOptions(null));
    }

    @Override
    public final boolean playRecord() throws Exception {
        BitState header = this.header;
        switch (header.bitIndex) {
            case 523:
            case 524:
                return true;
            case 3907:
                ByteStream2 stream = this.input.source;
                // 22 bytes are skipped past the record's fixed fields. Example: with byteIndex
                // 100, the length is 100 - 6 - 22 = 72 bytes.
                stream.setPosition(stream.getPosition() + 22L);
                int length = header.byteIndex - 6 - 22;
                data = ImageProbe.rewriteBmp(this.input, length);
                return false;
            default:
                return false;
        }
    }
}
