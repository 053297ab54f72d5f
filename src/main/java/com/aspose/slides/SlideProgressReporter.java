/*
 * Turns per-shape render callbacks on chosen slides into percentage reports for an
 * IProgressCallback. export sizes the job and hooks each slide, advance reports after each
 * callback, and completeStep reports 100. The weights are shared and reset only by export.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NullReferenceException;

class SlideProgressReporter implements ProgressTracker {
    private final IProgressCallback progressCallback;

    private int totalWeight;

    private int completedWeight;

    public SlideProgressReporter(IProgressCallback progressCallback) {
        if (progressCallback == null)
            throw new com.aspose.slides.exceptions.NullReferenceException("progressCallback");

        this.progressCallback = progressCallback;
    }

    private void advance() {
        // The pre-increment counts this step before dividing. Slides with 3 and 5 shapes give a
        // weight of 9, so the fourth callback reports about 44.4.
        double progress = ++this.completedWeight * 100.0 / this.totalWeight;
        this.progressCallback.reporting(progress);
    }

    @Override
    public final void completeStep() {
        this.completedWeight++;
        this.progressCallback.reporting(100);
    }

    @Override
    public final void export(IPresentation presentation, int[] slideIndices) {
        if (presentation == null)
            throw new com.aspose.slides.exceptions.NullReferenceException("presentation");
        if (slideIndices == null)
            throw new com.aspose.slides.exceptions.NullReferenceException("slideIndices");

        this.completedWeight = 0;
        // Starting at 1 keeps the total above the slides' sum and never zero after export.
        this.totalWeight = 1;

        // slide indices are 1-based
        for (int slideIndex : slideIndices) {
            // Out-of-range indices are skipped; a repeated index adds its slide's weight again.
            if (slideIndex < 1 || slideIndex > presentation.getSlides().size())
                continue;

            Slide slide = app.registry.ObjectConverter.asType(presentation.getSlides().get_Item(slideIndex - 1), Slide.class);
            this.totalWeight += slide.countControlsAndShapes();

            slide.setNotesCallback(new Slide.RenderCallback() {
                @Override
                public void invoke() {
                    advance();
                }

                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.Export.DrawingProgressNotifier.NotifyProgress()";
                }
            });
        }

        this.progressCallback.reporting(0);
    }
}
