package app.layout;

/**
 * Text directions (0 horizontal, 1 downward tb-rl, 2 upward bt-lr, 4 horizontal rotated far east,
 * 5 vertical far east, 7 vertical rotated far east, as OdtMappings.getWritingMode reads them) to
 * the writing modes the HTML writers use.
 */
public final class WritingModes {
    private WritingModes() {
    }

    /** 1 for a top-to-bottom, right-to-left section (vertical-rl), 2 for vertical-lr, 0 otherwise. */
    public static int fromOrientation(int textDirection) {
        switch (textDirection) {
            case 1:
            case 5:
                return 1;
            case 2:
            case 7:
                return 2;
            default:
                return 0;
        }
    }

    /** The CSS2 writing-mode keyword of a paragraph text direction; a missing value is lr-tb. */
    public static String toCss(Integer textDirection) {
        switch (textDirection == null ? 0 : textDirection) {
            case 1:
                return "tb-rl";
            case 2:
                return "bt-lr";
            case 4:
                return "lr-tb-v";
            case 5:
                return "tb-rl-v";
            case 7:
                return "tb-lr-v";
            default:
                return "lr-tb";
        }
    }

    public static String modeName(Integer textDirection) {
        return toCss(textDirection);
    }
}
