package app.layout;

import app.codec2.NameMatcher;

/** Inclusive digit bounds. */
public final class DigitRange {

    /** Default range 1 through 9. */
    public static DigitRange DEFAULT = new DigitRange((byte) 0);
    /**
     * Matches a string holding exactly two single digits separated by at least one non-digit. For
     * example, "1-9" matches and "12-9" does not.
     */
    public static NameMatcher DIGIT_PAIR_PATTERN = new NameMatcher("\\A\\D*(\\d)\\D+(\\d)\\D*\\z", 0);
    public int min;
    public int max;

    /** Default range is 1 through 9. */
    public DigitRange() {
        super();
        min = 1;
        max = 9;
    }

    /**
     * The marker argument is ignored. The result equals the no-argument constructor.
     */
    public DigitRange(byte marker) {
        super();
        min = 1;
        max = 9;
    }

    /** True when the value is a positive digit in the 1-9 range. */
    public static boolean isSingleDigit(int value) {
        return value > 0 && value <= 9;
    }

    /**
     * Both bounds are inclusive.
     */
    public final boolean inRange(int digit) {
        return digit >= min && digit <= max;
    }
}
