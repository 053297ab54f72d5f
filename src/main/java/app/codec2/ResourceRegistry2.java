/*
 * Holds per-document resource tables keyed by name, plus lists of ExtGStateDict and ImageXObject2
 * entries and a generator for object identifiers.
 */
package app.codec2;

import java.util.ArrayList;

/**
 * Holds the resources registered for a document.
 */
public final class ResourceRegistry2 {
    public StringKeyMap<PdfFont> textStyles = new StringKeyMap<>(true);
    public StringKeyMap<PdfObject> colorSpaces = new StringKeyMap<>(true);
    public ArrayList<ExtGStateDict> annotationList = new ArrayList<>();
    public StringKeyMap<ImageXObject2> xObjects = new StringKeyMap<>(true);
    public ArrayList<ImageXObject2> shadings = new ArrayList<>();
    public StringKeyMap<CidFontWriter2> patterns = new StringKeyMap<>(true);
    public static String[] DEFAULT_FONT_NAMES = new String[]{
            "Arial",
            "Times New Roman"};
    public RenderContext3 context;
    public RenderCache objectIdGenerator = new RenderCache();

    public ResourceRegistry2(RenderContext3 context) {
        this.context = context;
    }

    /**
     * Joins prefix and index through the {0}{1} pattern, so prefix F and index 3 give F3.
     */
    public static String formatName(String prefix, int index) {
        return StringFormatter.format("{0}{1}", prefix, index);
    }
}
