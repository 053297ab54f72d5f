package app.chart2;

public final class NotesSlideProvider implements ParentProvider {
    public final Slide2 presentation;

    public SlideTemplate notesSlide;

    public NotesSlideProvider(Slide2 presentation) {
        super();
        this.presentation = presentation;
    }

    public final ChartPainter getNotesSlide() {
        // Rebuilds when there is no notes slide yet or its title content is missing.
        if (this.notesSlide == null || this.notesSlide.findTitleContent() == null) {
            SlideTemplateBuilder drawingContext = this.presentation.getTable().getDrawingSettings();
            // The notes master is created and populated only once. Its own theme override is
            // turned off while the theme is reset, then on again.
            if(drawingContext.slide == null) {

                drawingContext.createSlide();
                drawingContext.populateTemplate();
                drawingContext.slide.shapes.setOverridden(false);

                ByteUtil.reset(drawingContext.slide.shapes.theme);

                drawingContext.slide.shapes.setOverridden(true);
            }

            if (this.notesSlide == null) {
                this.notesSlide = new SlideTemplate(this);
                this.notesSlide.renderer = this.presentation;
            } else {
                // An existing slide without title content gets its notes placeholder again, and is
                // not replaced.
                ByteUtil.createPlaceholder(this.notesSlide, "Notes Placeholder 2");
            }

        }

        return this.notesSlide;
    }

    /** The slide whose notes this provides. */
    @Override
    public final ParentProvider getParent() {
        return this.presentation;
    }
}
