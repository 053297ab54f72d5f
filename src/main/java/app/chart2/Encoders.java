/*
 * Locates the font cache belonging to a slide, table, shape or presentation owner. The styleOf
 * helpers read slideLoader.fontCache, while resolveStyle reads textCache.fontCache or falls back
 * to a shared cache.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class Encoders {

    public static FontCache styleOfSlide(TextBodyFormatter s) {
            return (((Presentation)s.getTextFrame().getTable())).slideLoader.fontCache;
    }

    public static FontCache styleOfTable(SlideCache table) {
        return table.presentation.slideLoader.fontCache;
    }

    public static FontCache styleOfShape(WarningLog autoShape) {
        return autoShape.owner.slideLoader.fontCache;
    }

     /**
      * Per-instance cache; the two static caches below are shared by every caller.
      */
     public final FontCache localStyles = new FontCache();
    public static FontCache fallbackStyles = new FontCache();
    public static FontCache defaultStyles = new FontCache();

    /**
     * Tries the owner itself as a Presentation, then its table; null input, or neither being a
     * Presentation, returns fallbackStyles.
     */
    public static FontCache resolveStyle(TableOwner presentationBase) {
        Presentation presentation = ObjectConverter.castOrNull(presentationBase, Presentation.class);
        if (presentation == null) {
            if (presentationBase != null && presentationBase.getTable() != null) {
                presentation = ObjectConverter.castOrNull(presentationBase.getTable(), Presentation.class);
            } else {
                presentation = null;
            }
        }
        if (presentation != null) {
            return presentation.textCache.fontCache;
        }
        return fallbackStyles;
    }
}
