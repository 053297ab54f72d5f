/*
 * Inherited text-indent feature whose default is DEFAULT_TEXT_INDENT. A value matches if it is
 * kind 5 or a length under inherited2, with no sign check, so negative indents pass.
 */
package app.layout;

public final class TextIndentProperty extends MediaFeature
{
    public boolean inherited2;
    
    public TextIndentProperty(final boolean inherited2) {
        super("text-indent", true, CssValue.DEFAULT_TEXT_INDENT);
        this.inherited2 = inherited2;
    }
    
    @Override
    public final boolean matches(final CssValue cssValue) {
        return cssValue.kind == 5 || cssValue.isLength(this.inherited2);
    }
}
