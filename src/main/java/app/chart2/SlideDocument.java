package app.chart2;

import app.text.Callback;

/**
 * A slide as used by the chart code: its number and index, plus accessors for its layout, theme,
 * rendering and encryption parts. Only the slide number can be set here.
 */
public interface SlideDocument extends SlideHost, TableOwner, Callback
{
    ParentWrapper getParentWrapper();

    DocumentWrapper getDocumentWrapper();

    int getSlideNumber();

    NamedElement getNamedElement();
    LayoutSlots getLayoutSlots();

    void setSlideNumber(int value);

    TagMarker getTagMarker();

    ThemeColorSlots getThemeColorSlots();

    ItemProvider2 getItemProvider();

    int getIndex();

    ParagraphSequence getParagraphSequence();

    DataPointRenderable getDataPointRenderable();

    RenderFlag getRenderFlag();

    Source getSource();

    SerializableMarker getSerializableMarker();

    EncryptionOptions getEncryptionOptions();

    Collectable getCollectable();

    ChartOptions getChartOptions();

    LayerWrapper getLayerWrapper();

    LayoutInfo getLayoutInfo();

    RenderHook getRenderHook();

    PixmapSource getImages();

    ViewMarker getViewMarker();

    FontMarker getFontMarker();

    ThemeOverride getThemeOverride();

    SlideSize getSlideSize();

    ItemCollection6 getAuthorList();

    SlideTemplateBuilder getNotesMaster();

    VbaProject getVbaProject();

    SlideList getItems();

    LayoutSlideList getLayoutSlides();

    MasterTheme getDefaultTheme();

    DocumentProperties getProperties();
}
