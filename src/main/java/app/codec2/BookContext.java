package app.codec2;

/**
 * The LZW (earlyChange) or Flate filter of an image with its decode parameters; only the values
 * that differ from the defaults (8 bits per component, 1 column, 1 colour) are flagged as set
 * and written.
 */
public final class BookContext extends StreamFilter {
    public int bits = 8;
    public boolean bitsSet;
    /** Samples per row (/Columns). */
    public int colors = 1;
    public boolean colorsSet;
    /** Colour components per sample (/Colors). */
    public int rows = 1;
    public boolean rowsSet;
    public boolean earlyChange;
    public boolean initialized;

    @Override
    public ByteStream2 encode(ByteStream2 output) throws Exception {
        if (!earlyChange) {
            return new DeflateFilter(output);
        }
        return new FilterStream(output) {
            @Override
            public void write(byte[] buffer, int offset, int count) throws Exception {
                LzwEncoder encoder = new LzwEncoder(this.target);
                encoder.encode(buffer, offset, count);
                encoder.finish();
            }
        };
    }

    @Override
    public String getFilterName() {
        return earlyChange ? "/LZWDecode" : "/FlateDecode";
    }

    @Override
    public String getDecodeParams() {
        if (!initialized || !(bitsSet || colorsSet || rowsSet)) {
            return null;
        }
        StringBuilder sb = new StringBuilder("<<");
        if (bitsSet) {
            sb.append(" /BitsPerComponent ").append(bits);
        }
        if (colorsSet) {
            sb.append(" /Columns ").append(colors);
        }
        if (rowsSet) {
            sb.append(" /Colors ").append(rows);
        }
        return sb.append(" >>").toString();
    }
}
