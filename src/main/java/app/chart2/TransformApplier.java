/*
 * Copies list-level and text properties onto a ColorDescriptor and its fill format. Lengths are
 * parsed with CssValues, and sizes that depend on scale read the first portion's TextStyle5 frame
 * data. The two static methods are independent, and each returns at once when its property object
 * is null.
 */
package app.chart2;

import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

import odf.elements.ListLevelProperties;
import odf.elements.TextProperties2;

public class TransformApplier {
    public static void applyTransform(ColorDescriptor colorDescriptor, PortionCollection portionCollection, ListLevelProperties listLevelProperties) {
        if (listLevelProperties == null) {
            return;
        }
        // With both values present, the label width is forced negative, so 0.5 becomes -0.5 and
        // -0.5 stays as is. The inverse is set to spaceBefore minus lumOff, but only when alpha is
        // NaN or smaller than spaceBefore.
        if (CssValues.hasText(listLevelProperties.spaceBefore) && CssValues.hasText(listLevelProperties.minLabelWidth)) {
            float parseLength = (float) CssValues.parseLength(listLevelProperties.minLabelWidth);
            float parseLength2 = (float) CssValues.parseLength(listLevelProperties.spaceBefore);
            if (!(parseLength < 0.0f)) {
                parseLength *= -1.0f;
            }
            colorDescriptor.setBlueMod(parseLength);
            if (ValueConverter.isFloatNaN(colorDescriptor.getAlpha()) || colorDescriptor.getAlpha() < parseLength2) {
                colorDescriptor.setInverse(parseLength2 - colorDescriptor.getLumOff());
            }
        } else {
            if (CssValues.hasText(listLevelProperties.minLabelWidth)) {
                // With only a label width, the value is always negated, so -0.5 becomes 0.5,
                // unlike the branch above, and the inverse is set to the negated lumOff.
                colorDescriptor.setBlueMod(((float) CssValues.parseLength(listLevelProperties.minLabelWidth)) * -1.0f);
                colorDescriptor.setInverse(colorDescriptor.getLumOff() * -1.0f);
            }
            if (CssValues.hasText(listLevelProperties.spaceBefore)) {
                float parseLength3 = (float) CssValues.parseLength(listLevelProperties.spaceBefore);
                // The inverse is only raised, never lowered: it takes the spacing when alpha is
                // NaN or smaller than it.
                if (ValueConverter.isFloatNaN(colorDescriptor.getAlpha()) || colorDescriptor.getAlpha() < parseLength3) {
                    colorDescriptor.setInverse(parseLength3);
                }
            }
        }
        // With width 2, picture width 4 and scale 1, opacity is 2 / 4 * 1 * 3.125 = 1.5625. This
        // step needs at least one portion.
        if (colorDescriptor.getFillFormat().getType() == 3 && CssValues.hasText(listLevelProperties.width)) {
            // Fill type 3 needs the text frame to be a PictureFormat and the first portion's frame
            // data to be a TextStyle5, or these casts fail.
            colorDescriptor.getFillFormat().setOpacity((float) (((((float) CssValues.parseLength(listLevelProperties.width)) / ((PictureFormat) colorDescriptor.getFillFormat().getTextFrame()).getImage().getWidth()) * ((TextStyle5) ((TextPortion) portionCollection.get(0)).getEntry().getFrameData()).getScale()) * 3.125d));
        }
    }

    public static void applyTextTransform(ColorDescriptor colorDescriptor, PortionCollection portionCollection, TextProperties2 textProperties2, StyleBinding styleBinding) {
        if (textProperties2 == null) {
            return;
        }
        // A percent font size is used directly as the fill opacity.
        if (CssValues.hasText(textProperties2.fontSize) && CssValues.isPercent(textProperties2.fontSize)) {
            colorDescriptor.getFillFormat().setOpacity(CssValues.parsePercent(textProperties2.fontSize));
        } else if (portionCollection != null && portionCollection.portions.count > 0 && !CssValues.isPercent(textProperties2.fontSize)) {
            ShapeProperties fillFormat = colorDescriptor.getFillFormat();
            TextStyle5 textStyle5 = (TextStyle5) ((TextPortion) portionCollection.get(0)).getEntry().getFrameData();
            double parseLength = CssValues.parseLength(textProperties2.fontSize);
            fillFormat.setOpacity(Double.isNaN(parseLength) ? 100.0f : (float) ((parseLength * 100.0d) / textStyle5.getScale()));
        }
        if (CssValues.hasText(textProperties2.fontFamily)) {
            // Single quotes are stripped, so "'My Font'" becomes "My Font".
            String replace = StringUtils.replace(textProperties2.fontFamily, "'", "");
            // Charset 2 is used only when the charset is exactly "x-symbol"; any other or missing
            // charset gives 1.
            byte b = (!CssValues.hasText(textProperties2.fontCharset) || !StringUtils.equalsNullSafe("x-symbol", textProperties2.fontCharset)) ? (byte) 1 : (byte) 2;
            // The named font is kept when a glyph lookup at size 18 finds it, or for symbol
            // charset when the key char is not punctuation; otherwise the default font is used.
            if (styleBinding.log.host.dataWriter.getGlyph(replace, b, 0, 18.0f, 0, false) != null || (b == 2 && !ShapeRenderUtil.isPunctuationCategory(colorDescriptor.getFillFormat().getKeyChar()))) {
                colorDescriptor.getFillFormat().setLineFormat(new LanguageTag(replace));
            } else {
                colorDescriptor.getFillFormat().setLineFormat(FontCache.defaultFont);
            }
            ((LanguageTag) colorDescriptor.getFillFormat().getLineStyle()).extensions.panoseFamily = b;
            colorDescriptor.getFillFormat().setUnderline((byte) 1);
        }
        // The parsed color is copied before it is stored, and the fill color flag is then set to
        // 1.
        if (CssValues.hasText(textProperties2.color)) {
            ((ColorFormat3) colorDescriptor.getFillFormat().getFillFormat()).setColorValue(CssValues.parseColor(textProperties2.color).copy());
            colorDescriptor.getFillFormat().setFillColor((byte) 1);
        }
    }
}
