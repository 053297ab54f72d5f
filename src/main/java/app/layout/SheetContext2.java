/*
 * Holds the workbook and render options for sheet processing and supplies helpers on demand. The
 * constructor takes the formula engine from the workbook's metadata and builds a FontResolver. The
 * getters for options, style cache, default format and formula engine each fill a null slot with a
 * default on first call, so they return non-null values afterwards unless the slot is cleared
 * again.
 */
package app.layout;

import app.codec2.ErrorLogger;
import app.codec2.NullLogger;

public final class SheetContext2 implements TokenMarker {
    public EffectRenderer styleCache;
    public Document2 workbook;
    public Marker8 formulaEngine;
    public Annotatable layoutEngine;
    public RenderState2 options;

    public SheetContext2(Document2 workbook, RenderState2 options) {
        this.workbook = workbook;
        this.formulaEngine = workbook.getMetadata();
        this.layoutEngine = new FontResolver(workbook);
        this.options = options;
    }

    public final ErrorLogger getDefaultFormat() {
        RenderState2 renderState = this.getOptions();
        if (renderState.paintStyle == null) {
            // Stored on the options object, so the null logger is shared with anything else
            // holding the same RenderState2.
            renderState.paintStyle = NullLogger.INSTANCE;
        }

        return renderState.paintStyle;
    }

    public final EffectRenderer getStyleCache() {
        if (this.styleCache == null) {
            this.styleCache = new EffectRenderer();
        }

        return this.styleCache;
    }

    public final RenderState2 getOptions() {
        if (this.options == null) {
            this.options = new RenderState2();
        }

        return this.options;
    }

    public final Marker8 getFormulaEngine() throws Exception {
        if (this.formulaEngine == null) {
            // Shared instance, created once under the loader's lock
            if (ThemeLoader.cachedTheme == null) {
                synchronized (ThemeLoader.lock) {
                    if (ThemeLoader.cachedTheme == null) {
                        ThemeLoader.cachedTheme = ThemeLoader.loadTheme();
                    }
                }
            }

            // Reached only when the field is null, for instance when the workbook's metadata was
            // null at construction.
            this.formulaEngine = ThemeLoader.cachedTheme;
        }

        return this.formulaEngine;
    }
}
