package app.codec2;

/**
 * The image decoders to try, chained in the order they were added.
 */
public final class EntryList extends ChainBuilder<ImageDecoderBase> {
    public final ImageDecoderBase firstOrNew() {
        return (ImageDecoderBase) buildChain();
    }

    /**
     * What a decoder is asked for: count is the file format code, timeoutMillis the size to scale
     * to (width in the low 32 bits, 0 for none), retries the largest width, target the fonts a
     * vector image names, enabled whether raster operations are emulated. A decoder puts the
     * image's resolution into xDpi and yDpi.
     */
    public static final class Options {
        public Integer count;
        public boolean enabled;
        public long timeoutMillis;
        public int retries;
        public FontFactory target;
        public double xDpi;
        public double yDpi;

        public static void checkNonNegative(String name, long value) {
            if (value < 0) {
                throw new IllegalArgumentException(name + " must not be negative.");
            }
        }
    }
}
