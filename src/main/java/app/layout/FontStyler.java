/*
 * Applies font size and family from CSS style properties to character properties, both per element
 * and per child run. applyChild also sets flags from the top of the renderer's spacing stack. In
 * vertical mode, child runs start at size 12 and superscript or subscript sizes are scaled by 1.5.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.StringUtil;

public final class FontStyler extends StyleApplier2 {
    public static final int ComplexFontFlag = 80;
    public static final int SercondaryFontFlag = 1;
    public static final int ColorFlag = 450;

    public FontResolver2 fallbackFont;
    public boolean vertical;

    public FontStyler(boolean vertical, FontResolver2 fallbackFont) {
        super();
        this.vertical = vertical;
        this.fallbackFont = fallbackFont;
    }

    public final void applyFontFamily(CharacterProperties font, StyleProperties style) {
        String name = style.getStringProperty("-aw-font-family");
        if (StringUtil.isNullOrEmpty(name)) {
            font.setFontName(name);
            return;
        }
        // The family resolved with fallbackFont is applied only when it is non-empty.
        String resolved = style.resolveFontFamily(this.fallbackFont);
        if (!StringUtil.isNullOrEmpty(resolved)) {
            font.setFontName(resolved);
        }
    }

    /**
     * Applies font-size
     */
    public final void applyFontSize(CharacterProperties font, StyleProperties style) {
        PositionedElement element = style.properties.getProperty("font-size");
        boolean flag = element != null;

        // The value 12 matters only for vertical superscript or subscript with no font-size, which
        // gets 12 × 1.5 = 18. Otherwise the size is set only when font-size is present.
        double size = 12.0;
        if (element != null) {
            size = CssUtil2.lengthOf(element.origin);
        }

        // A non-finite length from CssUtil2 leaves the font untouched.
        if (MathUtil2.isNonFinite(size)) {
            return;
        }

        if (this.vertical) {
            PositionedElement verticalAlign = style.properties
                .getProperty("vertical-align");
            if (verticalAlign != null
                    && (verticalAlign.origin.matchesSingle(CssValue.SUPERSCRIPT) || verticalAlign.origin
                        .matchesSingle(CssValue.SUBSCRIPT))) {
                size *= 1.5;
                flag = true;
            }
        }

        // The regular and complex-script sizes always receive the same value.
        if (flag) {
            font.setFontSize(size);
            font.setComplexFontSize(size);
        }
    }

    @Override
    public final void applyChild(CharacterProperties node,
            HtmlRenderer renderer) {
        // Vertical mode resets runs to 12 first, so a run without font-size keeps 12.
        if (this.vertical) {
            node.setFontSize(12.0);
            node.setComplexFontSize(12.0);
        }

        applyFontSize(node, renderer.currentStyle());
        applyFontFamily(node, renderer.currentStyle());

        // Column 2 turns on flag 80. Row 2 selects font index 1 and stores any color under key
        // 450.
        CellRef pair = renderer.spacingStack.peek();
        if (pair.column == 2) {
            node.setFlag(FontStyler.ComplexFontFlag, true);
        }

        if (pair.row == 2) {
            node.setFontIndex(FontStyler.SercondaryFontFlag);

            Color2 color = pair.value;
            if (color != null) {
                node.store.store(FontStyler.ColorFlag, color);
            }
        }

    }


    /**
     * Per-element application uses the given style, with neither the vertical reset nor the
     * spacing-stack flags.
     */
    @Override
    public final void applyElement(CharacterProperties element, int depth,
            StyleProperties style) {
        this.applyFontSize(element, style);
        this.applyFontFamily(element, style);
    }

}
