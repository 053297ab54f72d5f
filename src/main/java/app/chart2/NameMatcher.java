/*
 * Filter that accepts a FontHolder whose font typeface equals expectedName under a null-safe
 * comparison; any other item type fails the cast.
 */
package app.chart2;

import app.text.ItemFilter;
import app.text.StringUtils;

public final class NameMatcher extends ItemFilter {
    public final String expectedName;

    public NameMatcher(String expectedName) {
        super();
        this.expectedName = expectedName;
    }

    @Override
    public boolean matches(Object item) {
        FontHolder holder = (FontHolder)item;
        return StringUtils.equalsNullSafe(holder.fontMetrics.typeface, this.expectedName);
    }
}
