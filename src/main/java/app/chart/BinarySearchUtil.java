package app.chart;

/**
 * Static helpers: binary search over sorted int sequences and colour component conversions.
 */
public final class BinarySearchUtil {

    private BinarySearchUtil() {
    }

    /**
     * Searches the whole ascending sequence for key, starting at hint when it is a valid index
     * (-1 for none). Returns the index, or -(insertion point) - 1 on a miss.
     */
    public static int search(ValueLookup2 list, int key, int hint) {
        int low = 0, high = list.getCount() - 1;
        if (hint >= 0 && hint <= high) {
            int value = list.getValue(hint);
            if (value == key) {
                return hint;
            }
            if (value < key) {
                low = hint + 1;
            } else {
                high = hint - 1;
            }
        }
        return search(list, key, low, high);
    }

    /**
     * Searches the inclusive range low..high of the ascending sequence for key. Returns the
     * index, or -(insertion point) - 1 on a miss.
     */
    public static int search(ValueLookup2 list, int key, int low, int high) {
        while (low <= high) {
            int middle = (low + high) >>> 1;
            int value = list.getValue(middle);
            if (value < key) {
                low = middle + 1;
            } else if (value > key) {
                high = middle - 1;
            } else {
                return middle;
            }
        }
        return -low - 1;
    }

    public static int searchRange(ValueLookup2 list, int key, int low, int high) {
        return search(list, key, low, high);
    }

    /** A 0..255 colour component as a fraction 0..1. */
    public static double toFraction(int component) {
        return component / 255.0;
    }

    /** A fraction as a 0..255 colour component, clamped and rounded. */
    public static int fromFraction(double fraction) {
        if (fraction <= 0.0) {
            return 0;
        }
        if (fraction >= 1.0) {
            return 255;
        }
        return (int) Math.round(fraction * 255.0);
    }

    public static HsvColor toHsv(Color2 color) {
        double r = (color.redComponent() & 0xFF) / 255.0;
        double g = (color.greenComponent() & 0xFF) / 255.0;
        double b = (color.blueComponent() & 0xFF) / 255.0;
        double max = Math.max(r, Math.max(g, b));
        double min = Math.min(r, Math.min(g, b));
        double delta = max - min;
        double hue = 0.0;
        if (delta > 0.0) {
            if (max == r) {
                hue = 60.0 * ((g - b) / delta);
            } else if (max == g) {
                hue = 60.0 * ((b - r) / delta + 2.0);
            } else {
                hue = 60.0 * ((r - g) / delta + 4.0);
            }
            if (hue < 0.0) {
                hue += 360.0;
            }
        }
        return new HsvColor(hue, max == 0.0 ? 0.0 : delta / max, max);
    }

    public static Color2 fromHsv(HsvColor hsv) {
        double chroma = hsv.value * hsv.saturation;
        double sector = (hsv.hue % 360.0) / 60.0;
        double x = chroma * (1.0 - Math.abs(sector % 2.0 - 1.0));
        double r = 0.0, g = 0.0, b = 0.0;
        switch ((int) sector) {
            case 0: r = chroma; g = x; break;
            case 1: r = x; g = chroma; break;
            case 2: g = chroma; b = x; break;
            case 3: g = x; b = chroma; break;
            case 4: r = x; b = chroma; break;
            default: r = chroma; b = x; break;
        }
        double m = hsv.value - chroma;
        return Color2.fromRgb(fromFraction(r + m), fromFraction(g + m), fromFraction(b + m));
    }
}
