/*
 * Maps a table row element to style declarations: row display, inherited border colors and
 * vertical alignment, hidden visibility, text and vertical alignment, height and background color.
 * It also adds solid top and bottom borders when the enclosing table has rules set to rows.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class TableRowStyleRule extends AlignedElementHandler {
    @Override
    public final boolean supportsHidden() {
        return false;
    }

    @Override
    public final void applyStyleProps(FlagSource source, NamedItemCollection styles) {
        styles.add(new StyleDeclaration("display", CssValue.DISPLAY_ROW, (byte) 0));
        styles.add(new StyleDeclaration("border-top-color", CssValue.INHERIT, (byte) 0));
        styles.add(new StyleDeclaration("border-right-color", CssValue.INHERIT, (byte) 0));
        styles.add(new StyleDeclaration("border-bottom-color", CssValue.INHERIT, (byte) 0));
        styles.add(new StyleDeclaration("border-left-color", CssValue.INHERIT, (byte) 0));
        styles.add(new StyleDeclaration("vertical-align", CssValue.INHERIT, (byte) 0));

        // Only presence is checked, so any value, including an empty one, hides the row.
        if (source.getAttribute("hidden") != null) {
            styles.add(new StyleDeclaration("visibility", CssValue.HIDDEN, (byte) 0));
        }

        applyTextAlign(source, styles, true);
        ElementStyleMapper.applyVerticalAlign(source, styles);

        String height = source.getAttribute("height");
        if (StringUtil.hasText(height)) {
            // Tries a number first and an integer if that gives null; when both fail, no height is
            // queued.
            CssValue heightVal = CssValueFactory.parseNumber(height);
            if (heightVal == null) {
                heightVal = CssValueFactory.parseInteger(height);
            }
            if (heightVal != null) {
                WordCalculations.queueEntry("height", heightVal, (byte) 0, styles);
            }
        }

        ElementStyleMapper.applyBackgroundColor(source, styles);

        //Rows inside a table section take the table from the section's parent.
        Descriptor table = source.getParent();
        // Example: for a row in tbody in table, the parent is tbody, so the search moves up one
        // level to table.
        if (table != null && ("thead".equals(table.getName()) || "tbody".equals(table.getName()) || "tfoot".equals(table.getName()))) {
            table = table.getParent();
        }
        if (table != null && "table".equals(table.getName())) {
            CssLength oneWidth = new CssLength(1.0, 6);
            // A missing rules attribute defaults to an empty string and so adds no borders.
            String rules = StringUtils2.normalize(table.getAttribute("rules", ""));

            // Only rows adds borders here; top and bottom both get width one and solid style.
            if ("rows".equals(rules)) {
                styles.add(new StyleDeclaration("border-top-width", oneWidth, (byte) 0));
                styles.add(new StyleDeclaration("border-bottom-width", oneWidth, (byte) 0));
                styles.add(new StyleDeclaration("border-top-style", CssValue.SOLID, (byte) 0));
                styles.add(new StyleDeclaration("border-bottom-style", CssValue.SOLID, (byte) 0));
            }
        }
    }
}
