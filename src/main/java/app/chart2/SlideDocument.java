/*
 * Accessors a slide document exposes: a settable slide number, the slide and layout-slide lists,
 * notes master, default theme, images, slide size, properties, VBA project, encryption options and
 * various wrappers. It is also a SlideHost, a TableOwner and a Callback.
 */
package app.chart2;

import app.text.Callback;

public interface SlideDocument extends SlideHost, TableOwner, Callback
{
    ParentWrapper getParentWrapper();

    DocumentWrapper getDocumentWrapper();

    int getSlideNumber();

    NamedElement getNamedElement();
    void setSlideNumber(int value);

    TagMarker getTagMarker();

    ThemeColorSlots getThemeColorSlots();

    ItemProvider2 getItemProvider();

    ParagraphSequence getParagraphSequence();

    Source getSource();

    EncryptionOptions getEncryptionOptions();

    Collectable getCollectable();

    LayerWrapper getLayerWrapper();

    RenderHook getRenderHook();

    PixmapSource getImages();

    SlideSize getSlideSize();

    ItemCollection6 getAuthorList();

    SlideTemplateBuilder getNotesMaster();

    VbaProject getVbaProject();

    SlideList getItems();

    LayoutSlideList getLayoutSlides();

    MasterTheme getDefaultTheme();

    DocumentProperties getProperties();

    /** The document's header and footer settings: which of date, footer and slide number placeholders slides take from their layout. */
    DateFormatter getNotesSlidePart();
}
