/*
 * Stores the notes slide width and height as whole numbers, each the float size times 12700,
 * rounded, and converts back to float on read. A negative stored width marks the size as unset,
 * which reads back as a NaN pair. The public getter and setter only wrap the package-level
 * getDimensions and setDimensions in an Android SizeF, so both paths share the same checks.
 */
package com.aspose.slides;

import android.util.SizeF;

/**
 Represents the notes slide size.
*/
public class NotesSize implements INotesSize {
    @Override
    public final SizeF getSize() {
        app.drawing3.FloatSize size = getDimensions();
        return new SizeF(size.getWidth(), size.getHeight());
    }
    @Override
    public final void setSize(SizeF value) {
        setDimensions(new app.drawing3.FloatSize(value.getWidth(), value.getHeight()));
    }
    
    /**
     * -1 here and after a NaN assignment means no size has been set; getDimensions tests only
     * width because setDimensions always writes both fields together.
     */
    long width = -1;
    long height = -1;
    
    app.drawing3.FloatSize getDimensions() {
        if (width < 0)
            return new app.drawing3.FloatSize(Float.NaN, Float.NaN);

        // Reverses the scaling, for example a stored 9144000 reads back as 720.0.
        return new app.drawing3.FloatSize((float)(width / 12700.0), (float)(height / 12700.0));
    }
    void setDimensions(app.drawing3.FloatSize value) {
        // NaN fails every comparison, so a NaN size gets past this check and reaches the reset
        // branch below; any real value under 1 throws.
        if (value.getWidth() < 1 || value.getHeight() < 1)
            throw new PptxEditException("Slide size dimensions should be positive.");
        if (Double.isNaN(value.getWidth()) || Double.isNaN(value.getHeight())) {
            width = height = -1;
        } else {
            // Scales and rounds, for example 720 becomes 9144000.
            width = app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.round(value.getWidth() * 12700.0), 14);
            height = app.registry.ObjectConverter.toInt64(com.aspose.slides.ms.System.MathHelper.round(value.getHeight() * 12700.0), 14);
        }
    }
}
