/*
 * Copies a glow's colour and radius into a newly created glow record when saving, and from an
 * existing record back into the glow when loading. A null glow on save creates no record, and a
 * null record on load leaves the glow untouched.
 */
package com.aspose.slides;

class GlowMapper {
    public static void saveGlow(IGlow entity, com.aspose.slides.internal.timing.GlowRecord.Factory writer) {
        if (entity == null)
            return;

        com.aspose.slides.internal.timing.GlowRecord glow = writer.create();

        ColorMapper.saveColor(entity.getColor(), glow.createColor());
        glow.setRadius(entity.getRadius());
    }

    public static void loadGlow(IGlow entity, com.aspose.slides.internal.timing.GlowRecord reader) {
        if (reader == null)
            return;

        ColorMapper.loadColor(entity.getColor(), reader.getColor());
        entity.setRadius(reader.getRadius());
    }

}
