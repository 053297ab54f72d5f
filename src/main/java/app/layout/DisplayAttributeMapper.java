/*
 * Converts an element's attributes into style declarations for a table column. Every element gets
 * display table-column, a present hidden attribute adds visibility hidden, and a width that parses
 * as a number is queued as a width entry.
 */
package app.layout;

import app.helpers.Calculations;

/** Maps element attributes to the <code>display</code>, <code>visibility</code> and <code>width</code> styles. */
public final class DisplayAttributeMapper extends AlignedElementHandler {
    @Override
    public final boolean supportsHidden() {
        return false;
    }

    @Override
    public final void applyStyleProps(FlagSource element, NamedItemCollection declarations) {
        declarations.add(new StyleDeclaration("display", CssValue.TABLE_COLUMN, (byte) 0));

        // Only presence is tested, so any value of hidden, even an empty one, hides the column.
        if (element.getAttribute("hidden") != null)
            declarations.add(new StyleDeclaration("visibility", CssValue.HIDDEN, (byte) 0));
        CssValue term = CssValueFactory.parseNumber(element.getAttribute("width"));
        if (term != null)
            WordCalculations.queueEntry("width", term, (byte) 0, declarations);
    }
}
