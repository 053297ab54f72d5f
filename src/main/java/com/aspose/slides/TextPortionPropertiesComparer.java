/*
 * Compares and hashes pairs of text portion properties and a string, so such pairs can key
 * hash-based lookups. Two pairs match when their strings are equal and their properties agree on
 * caps, spacing, ascent, font name, rounded size, family and style flags. The typed equalsT and
 * hashCodeT route to the pair methods, while equals and hashCode fall back to the objects' own
 * equality.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEqualityComparer;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.InvalidOperationException;

class TextPortionPropertiesComparer implements IGenericEqualityComparer {
    /**
     * Folds in the fields in the same order that isEquivalent checks them, multiplying by
     * 486187739 between steps and letting int overflow wrap. Fields outside that set, such as fill
     * or escapement, do not affect the hash.
     */
    private int computeHash(TextPortionProperties value) {
        int hash = com.aspose.slides.ms.System.IntegerHelper.hashOf(value.getCapType()) - 324743029;
        hash *= 486187739;
        hash += com.aspose.slides.ms.System.SingleHelper.getHashCode(value.getSpacing());
        hash *= 486187739;
        hash += com.aspose.slides.ms.System.SingleHelper.getHashCode(value.getAscent());
        hash *= 486187739;
        // Requires a non-null font name.
        hash += value.getFontName().hashCode();
        hash *= 486187739;
        hash += com.aspose.slides.ms.System.ShortHelper.hashOf(value.getRoundedFontSize());
        hash *= 486187739;
        hash += com.aspose.slides.ms.System.IntegerHelper.hashOfByte(value.getFontFamily());
        hash *= 486187739;
        hash += com.aspose.slides.ms.System.IntegerHelper.hashOfInt(value.getStyleFlags());

        return hash;
    }

    private boolean isEquivalent(TextPortionProperties left, TextPortionProperties right) {
        // Spacing and ascent go through floatEquals and font names through areEqual, instead of
        // plain operators.
        return left.getCapType() == right.getCapType()
                && com.aspose.slides.internal.util.InternalHelper.floatEquals(left.getSpacing(), right.getSpacing())
                && com.aspose.slides.internal.util.InternalHelper.floatEquals(left.getAscent(), right.getAscent())
                && app.text.StringUtils.areEqual(left.getFontName(), right.getFontName())
                && left.getRoundedFontSize() == right.getRoundedFontSize()
                && left.getFontFamily() == right.getFontFamily()
                && left.getStyleFlags() == right.getStyleFlags();
    }

    public final int hashPair(KeyValuePair<TextPortionProperties, String> pair) {
        // Combines the property hash with the string's hash, using the same seed and multiplier as
        // computeHash.
        return (computeHash(pair.getKey()) - 324743029) * 486187739 + pair.getValue().hashCode();
    }

    public final boolean isPairEqual(KeyValuePair<TextPortionProperties, String> x,
                                     KeyValuePair<TextPortionProperties, String> y) {
        // A null key or value in either pair raises InvalidOperationException instead of being
        // compared.
        if (x.getKey() == null || y.getKey() == null || x.getValue() == null
                || y.getValue() == null)
            throw new InvalidOperationException();

        return isEquivalent(x.getKey(), y.getKey())
                && app.text.StringUtils.areEqual(x.getValue(), y.getValue());
    }

    @Override
    public boolean equals(Object left, Object right) {
        return app.helpers.Calculations.objectsEqual(left, right);
    }

    @Override
    public boolean equalsT(Object left, Object right) {
        return isPairEqual((KeyValuePair) left, (KeyValuePair) right);
    }

    @Override
    public int hashCode(Object value) {
        return value.hashCode();
    }

    @Override
    public int hashCodeT(Object value) {
        return hashPair((KeyValuePair) value);
    }
}
