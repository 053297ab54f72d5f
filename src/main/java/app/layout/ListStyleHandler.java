/*
 * Adds the default declarations for a list element: block display, a list-style-type picked by
 * list nesting depth, and a 40 px start padding.
 */
package app.layout;

/**
 * Supplies default list declarations; the list-style-type depends on how many
 * ol, ul, dir or menu ancestors the element has.
 */
public final class ListStyleHandler extends AlignedElementHandler {

    @Override
    public final void applyStyleProps(final FlagSource source, final NamedItemCollection props) {
        props.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));

        final Descriptor element = source.getParent();
        int depth = 0;

        // Counts ol, ul, dir and menu tags upward from the parent and stops once two are found, so
        // deeper nesting still counts as 2.
        for (Descriptor e = element; e != null && depth < 2; e = e.getParent()) {
            if ("ol".equals(e.getTagName()) 
                    || "ul".equals(e.getTagName())
                    || "dir".equals(e.getTagName()) 
                    || "menu".equals(e.getTagName())) {
                depth++;
            }
        }

        // No enclosing list gives DISC, one gives CIRCLE, and two or more give SQUARE.
        final CssValue decimalList = depth != 0 
                ? (depth != 1 ? CssValue.SQUARE : CssValue.CIRCLE) : CssValue.DISC;
        props.add(new StyleDeclaration("list-style-type", decimalList, (byte) 0));

        props.add(new StyleDeclaration("-aw-padding-start",
                new CssLength(40.0, 6), (byte) 0));
    }
}
