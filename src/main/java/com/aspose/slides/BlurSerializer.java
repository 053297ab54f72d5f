/*
 * Holds the blur serialization entry points, none of which writes blur data. For a non-null blur,
 * the two serialize methods add a warning with code 3 to the document context's warnings, and
 * writeBlurData does nothing.
 */
package com.aspose.slides;

import com.aspose.slides.internal.pptx.EffectElement;

class BlurSerializer {
    static void serializeBlur(IBlur blur, AudioEntry container) {
        // A null blur returns without a warning, so only blurs that are present are reported.
        if (blur == null) {
            return;
        }
        container.getDocument().getContext().getWarnings().addWarning("Serialization of the Blur effect is not imlemented yet.", 3);
    }

    static void writeBlurData(IBlur blur, EffectElement request, EffectContext context) {
        // nop;
    }

    static void serializeBlurEffective(IBlurEffectiveData blur, AudioEntry container) {
        if (blur == null) {
            return;
        }
        container.getDocument().getContext().getWarnings().addWarning("Serialization of the Blur effect is not imlemented yet.", 3);
    }
}
