package emf.render.state;

/**
 * Flattens a partly transparent ARGB pixel onto an opaque background color.
 */
public final class ColorBlender {
    private ColorBlender() {
    }

    /**
     * Each color channel becomes (color * alpha + background * (255 - alpha)) / 255; the result is
     * opaque. For example alpha 128 over a white background halves the distance to white.
     */
    public static long blend(long color, long background, byte alpha) {
        int a = alpha & 0xFF;
        long result = 0xFF000000L;
        for (int shift = 0; shift < 24; shift += 8) {
            int c = (int) (color >> shift) & 0xFF;
            int b = (int) (background >> shift) & 0xFF;
            result |= (long) ((c * a + b * (255 - a)) / 255) << shift;
        }
        return result;
    }
}
