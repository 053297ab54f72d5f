package app.codec2;

/**
 * The CCITT fax filter of a bilevel image: code 7 writes one-dimensional Group 3 (K 0), code 8
 * Group 4 (K -1), rows of the image's width.
 */
public final class Workbook extends StreamFilter {
    public final int compression;
    public final BitmapSize imageInfo;

    public Workbook(int compression, BitmapSize imageInfo) {
        this.compression = compression;
        this.imageInfo = imageInfo;
    }

    @Override
    public ByteStream2 encode(ByteStream2 output) throws Exception {
        return new FilterStream(output) {
            @Override
            public void write(byte[] buffer, int offset, int count) throws Exception {
                app.io2.MemoryStream encoded = new app.io2.MemoryStream();
                new app.imaging.codec.PngFilterEncoder(encoded, compression == 7 ? 3 : 4, (float) imageInfo.dpiY, imageInfo.width)
                    .write(buffer, offset, count);
                byte[] bytes = encoded.toArray();
                this.target.write(bytes, 0, bytes.length);
            }
        };
    }

    @Override
    public String getFilterName() {
        return "/CCITTFaxDecode";
    }

    @Override
    public String getDecodeParams() {
        return "<< /K " + (compression == 7 ? 0 : -1) + " /Columns " + imageInfo.width + " /Rows " + imageInfo.height + " >>";
    }
}
