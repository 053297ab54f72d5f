/*
 * Applies style properties by adding a single display declaration set to none.
 */
package app.layout;

public final class DisplayPropertyHandler2 extends AlignedElementHandler {

    @Override
    public void applyStyleProps(FlagSource context, NamedItemCollection items) {
        items.add(new StyleDeclaration("display", CssValue.NONE, (byte) 0));
    }
}
