package app.codec2;

/**
 * Flate filter for 8-bit single-channel image rows. With usePredictor every row of columns bytes
 * goes out as PNG "Up" rows (tag 2, each byte minus the byte above it) before deflating, and the
 * decode parameters name predictor 15 with the row width.
 */
public final class FlateOptions extends StreamFilter {
    public int columns;
    public boolean usePredictor;
    public boolean compressed;
    public boolean encoded;

    @Override
    public final String getFilterName() {
        return "/FlateDecode";
    }

    @Override
    public final String getDecodeParams() {
        if (!this.usePredictor) {
            return null;
        }
        return StringFormatter.format("<</Predictor 15/Colors 1/BitsPerComponent 8/Columns {0}>>", this.columns);
    }

    @Override
    public final ByteStream2 encode(ByteStream2 output) {
        final ByteStream2 deflate = new DeflateFilter(output);
        if (!this.usePredictor) {
            return deflate;
        }
        return new FilterStream(deflate) {
            private final byte[] previous = new byte[columns];

            @Override
            public void write(byte[] buffer, int offset, int count) throws Exception {
                int rows = (count + columns - 1) / columns;
                byte[] out = new byte[rows * (columns + 1)];
                for (int row = 0, o = 0; row < rows; row++) {
                    out[o++] = 2;
                    for (int col = 0; col < columns; col++) {
                        int i = offset + row * columns + col;
                        int value = i < offset + count ? buffer[i] : 0;
                        int above = previous[col];
                        previous[col] = (byte) value;
                        out[o++] = (byte) (value - above);
                    }
                }
                target.write(out, 0, out.length);
            }
        };
    }
}
