/*
 * Describes page-break-after with a default of auto. matches accepts only auto, always, avoid,
 * left and right.
 */
package app.layout;

public final class PageBreakAfter extends MediaFeature {

    public PageBreakAfter() {
        super("page-break-after", false, CssValue.AUTO);
    }

    @Override
    public final boolean matches(CssValue val) {
        return val.equalTo(CssValue.AUTO) || val.equalTo(CssValue.ALWAYS) || val.equalTo(CssValue.AVOID) || val.equalTo(CssValue.LEFT) || val.equalTo(CssValue.RIGHT);
    }
}
