/*
 * Non-inherited max-height feature whose default is DEFAULT_MAX_HEIGHT. A value matches if it is
 * that default, or if it is kind 5 or a length, judged with inherited3.
 */
package app.layout;

public final class MaxHeightProperty extends MediaFeature
{
    public boolean inherited3;
    
    public MaxHeightProperty(final boolean inherited3) {
        super("max-height", false, CssValue.DEFAULT_MAX_HEIGHT);
        this.inherited3 = inherited3;
    }
    
    @Override
    public final boolean matches(final CssValue cssValue) {
        if (cssValue.isSame(CssValue.DEFAULT_MAX_HEIGHT)) {
            return true;
        }
        final boolean b = cssValue.kind == 5 || cssValue.isLength(this.inherited3);
        // The number must also be non-negative, so a length of -1 is rejected.
        return b && cssValue.getNumber() >= 0.0;
    }
}
