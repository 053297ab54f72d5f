/*
 * Handles glow serialization for one output format. A non-null glow or glow effective data
 * produces only a warning, passed with the value 3 through the session's warning callback. A null
 * argument does nothing, and the variant taking a SerializationNode has an empty body.
 */
package com.aspose.slides;

/*package*/ class GlowSerializer {
    /*package*/ static void serializeGlow(IGlow lnkBase, AudioEntry tbody) {
        if (lnkBase == null)
            return;

        tbody.getSession().getOptions().getWarningCallback().warning(
                "Serialization of the Glow effect is not imlemented yet.", 3);
    }

    /*package*/ static void serializeGlowEmpty(IGlow lnkBase, com.aspose.slides.internal.serialization.SerializationNode tbody, SerializationContext p) {
    }

    /*package*/ static void serializeGlowEffectiveData(IGlowEffectiveData lnkBase, AudioEntry tbody) {
        if (lnkBase == null)
            return;

        tbody.getSession().getOptions().getWarningCallback().warning(
                "Serialization of the Glow effect is not imlemented yet.", 3);
    }
}
