package app.chart2;

import ppt.records.TextMasterStyleAtom;

/**
 * Text style helpers of the binary writer.
 */
public final class TextStyleUtils {
    private TextStyleUtils() {
    }

    /**
     * Merges a text body's binary properties into a master text style atom built for it: a set text
     * type becomes the atom's instance (the text type a style atom is for, as Painter.getComputedStyles
     * sets it). Nothing is merged into a null atom or from null properties.
     */
    public static void mergeStyles(TextMasterStyleAtom styles, TextBodyProperties properties, WarningLog writer) {
        if (styles == null || properties == null) {
            return;
        }
        if (properties.getTextType().hasValue) {
            styles.header.instance = (short) properties.getTextType().value.intValue();
        }
    }
}
