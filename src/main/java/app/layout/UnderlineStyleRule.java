/*
 * Style rule that adds one text-decoration: underline declaration to the element's declarations.
 */
package app.layout;

public final class UnderlineStyleRule extends AlignedElementHandler
{
    @Override
    public final void applyStyleProps(FlagSource state, NamedItemCollection declarations) {
        StyleDeclaration decl = new StyleDeclaration("text-decoration", new DefaultLength(CssValue.UNDERLINE));
        declarations.add(decl);
    }
}
