package app.chart2;

/**
 * What the model's parts see of the presentation that holds them; Presentation is the one
 * implementation (callers cast to it for the rest).
 */
public interface SlideHost {
    SlideList getMasterSlides();

    SlideList getSlideList();

    SlideList getSlides();

    SlideCache2 getMasters();

    int getFirstSlideIndex();

    void setFirstSlideIndex(int value);

    SlideSize getSlideSize();

    ViewSettings getViewSettings();

    /** getViewSettings, under the name the writers use. */
    ViewSettings getViewProperties();

    DocumentProperties getDocumentProperties();

    ItemCollection6 getCommentAuthors();

    SlideTemplateBuilder getDrawingSettings();

    DocumentWrapper getHandoutMaster();

    MasterTheme getMasterTheme();

    SlideSize getCustomProperties();

    EntryCollection getLayoutHelper();
}
