/*
 * Turns fonts carried in attributed text into Android TextPaints. collectFonts gathers the
 * distinct Font values found on the characters. createPaint builds a paint for one font by copying
 * a settings template. On first use it resolves a Typeface through the host's SystemFontLoader and
 * stores it on the font's TypefaceFont, so later calls for the same font skip the lookup.
 */
package f.g.b.yf0.textlayout;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.SparseArray;

import app.drawing3.Font;
import app.render.canvas.SystemFontLoader;
import app.text.layout3.AttributedText;
import app.typeface.TypefaceFont;
import render.api.RenderHost;

import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashSet;
import java.util.Set;

public class TextStyler {

    public final String fontFamily;
    public final PaintSettings defaults;
    public final AttributedText fontSource;

    public TextStyler(final String fontFamily, AttributedText fontSource, PaintSettings defaults) {
        this.fontFamily = fontFamily;
        this.fontSource = fontSource;
        this.defaults = defaults;
    }

    public final Set<Font> collectFonts(final AttributedString attributedText) {

        AttributedCharacterIterator aci = attributedText.getIterator();
        char c = aci.first();

        final Set<Font> fonts = new HashSet<>();

        while (c != AttributedCharacterIterator.DONE) {

            final Font current = (Font) aci.getAttribute(TextAttribute.FONT);
            // A character without the FONT attribute adds null, which the HashSet keeps as one
            // entry.
            fonts.add(current);
            c = aci.next();
        }

        return fonts;
    }

    public final TextPaint createPaint(final Font newFont, PaintSettings settings) {

        final TypefaceFont newFontTf = (TypefaceFont) newFont.getNativeFont();
        // Copies the template paint so the settings object is left unchanged.
        final TextPaint paint = new TextPaint(settings.paint);

        paint.setTextSize(newFontTf.size);

        // resolve the typeface once and cache it on the font
        if (newFontTf.typeface == null) {

            final SystemFontLoader loader = (SystemFontLoader) RenderHost.getFontLoader();
            final String family = newFontTf.name;
            // Keeps only the bold and italic bits; for example, flags 13 gives style 1, which is
            // bold.
            final int style = newFontTf.flags & Typeface.BOLD_ITALIC;
            Typeface tf;

            if (loader.typefaces.containsKey(family)) {

                final SparseArray<Typeface> styles = loader.typefaces.get(family);
                // First tries the exact style cached under this family name.
                tf = styles.get(style);
                if (tf == null) {

                    // When that style is missing, a typeface is derived from the family's first
                    // cached entry; an empty entry falls back to creating one by family name.
                    if (styles.size() != 0) {

                        tf = Typeface.create(styles.valueAt(0), style);
                    } else {

                        tf = Typeface.create(family, style);
                    }
                }
            } else {

                tf = Typeface.create(family, style);
            }

            // Writes the resolved typeface into the shared TypefaceFont, so every later paint for
            // this font reuses it.
            newFontTf.typeface = tf;
        }

        paint.setTypeface(newFontTf.typeface);
        // flag bits: 8 = strikethrough, 4 = underline
        paint.setStrikeThruText((newFontTf.flags & 8) != 0);
        // With flags 13, both bit 4 (underline) and bit 8 (strikethrough) are set.
        paint.setUnderlineText((newFontTf.flags & 4) != 0);

        return paint;
    }
}
