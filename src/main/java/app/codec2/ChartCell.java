package app.codec2;

/** The colour value that stands for "no colour set" (automatic). */
public final class ChartCell {
    public static final int DEFAULT_COLOR = 0;

    private ChartCell() {
    }

    public static boolean isEmpty(int argb) {
        return argb == DEFAULT_COLOR;
    }
}
