/*
 * Turns the attributes of an HTML body element into CSS declarations added to g. display is always
 * block, background becomes a background-image URL, the margin attributes become the four margins,
 * and the text attribute becomes the color. The background color is left to ElementStyleMapper.
 */
package app.layout;

import app.helpers.Calculations;

public final class HtmlBodyStyles extends AlignedElementHandler {
    @Override
    public final void applyStyleProps(FlagSource source, NamedItemCollection g) {
        g.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));

        String bgValue = source.getAttribute("background");
        if (bgValue != null) {
            UrlValue background = new UrlValue(bgValue);
            g.add(new StyleDeclaration("background-image", background, (byte) 0));
        }

        // The height attribute serves both top and bottom, and the width attribute serves both
        // right and left, so marginheight="10" sets margin-top and margin-bottom alike. Each side
        // falls back to its own attribute.
        CssValue margin = firstAttribute(source, new String[]{"marginheight", "topmargin"});
        if (margin != null) {
            WordCalculations.queueEntry("margin-top", margin, (byte) 0, g);
        }
        margin = firstAttribute(source, new String[]{"marginwidth", "rightmargin"});
        if (margin != null) {
            WordCalculations.queueEntry("margin-right", margin, (byte) 0, g);
        }
        margin = firstAttribute(source, new String[]{"marginheight", "bottommargin"});
        if (margin != null) {
            WordCalculations.queueEntry("margin-bottom", margin, (byte) 0, g);
        }
        margin = firstAttribute(source, new String[]{"marginwidth", "leftmargin"});
        if (margin != null) {
            WordCalculations.queueEntry("margin-left", margin, (byte) 0, g);
        }

        ElementStyleMapper.applyBackgroundColor(source, g);

        CssValue color = CssValueFactory.parseColor(source.getAttribute("text"));
        if (color != null) {
            WordCalculations.queueEntry("color", color, (byte) 0, g);
        }
    }

    public static CssValue firstAttribute(FlagSource source, String[] names) {
        // Only names[0] and names[1] are read. Once the first is present, its parsed value is
        // returned whatever it is, and the second is not consulted.
        for (int i = 0; i < 2; i++) {
            String name = names[i];
            String value = source.getAttribute(name);
            if (value != null)
                return CssValueFactory.parseInteger(value);
        }

        return null;
    }
}
