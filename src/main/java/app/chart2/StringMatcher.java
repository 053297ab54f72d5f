package app.chart2;

import app.text.ItemFilter;
import app.text.StringUtils;

/**
 * An {@link ItemFilter} that matches strings equal to a fixed pattern.
 *
 * <p>{@code null} values are handled (two {@code null} values are considered equal).</p>
 */
public class StringMatcher extends ItemFilter {
    /** The expected text for this matcher. */
    public final String pattern;

    /**
     * Checks whether the given string equals the matcher's {@link #pattern}
     * ({@code null}-safe).
     *
     * @param filterObject the string to test
     * @return {@code true} if the text matches, {@code false} otherwise
     */
    @Override
    public boolean matches(Object filterObject) {
        // A non-String argument throws ClassCastException. A null argument matches only a null
        // pattern.
        return StringUtils.equalsNullSafe((String) filterObject, pattern);
    }

    /**
     * Constructs a matcher that compares strings against the given pattern.
     *
     * @param formatter the owning {@link FormattedCell} (not used)
     * @param pattern   the expected text
     */
    public StringMatcher(FormattedCell formatter, String pattern) {
        // The formatter argument is ignored, and the pattern is fixed for the matcher's lifetime.
        this.pattern = pattern;
    }
}
