/*
 * Supplies an image decoder chain, adding a default decoder when none has been registered, and
 * holds decoding options with DPI defaults of 96.
 */
package app.codec2;

public final class ConnectionContext extends ChainBuilder<ImageDecoderBase> {
    public static final class Options {
        public int retries;
        public FontFactory target;
        public boolean enabled;
        public long timeoutMillis;
        public Integer count;
        public double xDpi = 96.0d;
        public double yDpi = 96.0d;

        /**
         * Zero passes; any negative value throws IllegalArgumentException naming both the
         * parameter and the value received.
         */
        public static void checkNonNegative(String name, long value) {
            if (value < 0) {
                throw new IllegalArgumentException(String.format("Parameter %s should be non-negative but %d received", name, value));
            }
        }
    }

    /**
     * An empty list first gets one ImageDecoder3, so buildChain has a decoder to build from.
     */
    public final ImageDecoderBase firstOrNew() {
        if (items.isEmpty()) {
            items.add(new ImageDecoder3());
        }
        return (ImageDecoderBase) buildChain();
    }
}
