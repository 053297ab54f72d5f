/*
 * Picks a font that can show a given character. It tries candidates in a fixed order and returns
 * the first one the default painter's FontManager says it can display. The order is: the context's
 * entries list for the font (by name, then by resolved alias), EUDC, the LookupCache list, a
 * FontInfo family, primaryFont, secondaryFont, LookupCache.currentKey, and finally the default and
 * fallback fonts from DefaultFontSettings. When a context exists with enabled false, only the
 * entries list and the two configured fonts are tried.
 */
package app.chart;

import f.g.a.mc.draw.DefaultFontSettings;
import f.g.a.mc.draw.FontCache;
import f.g.a.mc.draw.FontManager;
import app.layout.model.FontInfo;

public class FontFallbackResolver extends FontCache {
    public String primaryFont = null;
    public String secondaryFont = null;

    public FontFallbackResolver() {
        this((String)null, (String)null);
    }

    public FontFallbackResolver(String primaryFont, String secondaryFont) {
        this.primaryFont = primaryFont;
        this.secondaryFont = secondaryFont;
    }

    @Override
    public String resolveFont(String fontName, int charCode, boolean forceFallback, String text) throws Exception {
        ConfigHolder globals = RenderContextHolder.context();
        // With no render context at all the fallback steps stay on; only a context that is present
        // can switch them off.
        boolean fallbackEnabled = globals == null || globals.enabled;
        if (globals != null) {
            String[] fonts = (String[])globals.entries.get(fontName);
            // A miss under the given name is retried under the alias the font set resolves it to.
            if (fonts == null) {
                String resolvedAlias = ((FontManager)RenderContextHolder.defaultPainter()).getFontSet().resolveAlias(fontName);
                fonts = (String[])globals.entries.get(resolvedAlias);
            }

            if (fonts != null) {
                for(int index = 0; index < fonts.length; ++index) {
                    String fontName_ = fonts[index];
                    if (((FontManager)RenderContextHolder.defaultPainter()).canDisplay(fontName_, charCode, text, forceFallback)) {
                        return fontName_;
                    }
                }
            }
        }

        // Unlike the other checks, the EUDC check passes false for forceFallback.
        if (fallbackEnabled && ((FontManager)RenderContextHolder.defaultPainter()).canDisplay("EUDC", charCode, text, false)) {
            return "EUDC";
        } else {
            String[] fonts;
            int index;
            if (fallbackEnabled) {
                fonts = LookupCache.getCachedLookup(fontName);
                if (fonts == null) {
                    fonts = LookupCache.getCachedLookup(((FontManager)RenderContextHolder.defaultPainter()).getFontSet().resolveAlias(fontName));
                }

                if (fonts != null) {
                    index = 0;
                    int length_ = fonts.length;

                    while(index < length_) {
                        String fontName_ = fonts[index];
                        if (((FontManager)RenderContextHolder.defaultPainter()).canDisplay(fontName_, charCode, text, forceFallback)) {
                            return fontName_;
                        }

                        ++index;
                    }
                }

                // Once LookupCache is initialized, the FontInfo family is returned with no
                // canDisplay check. When that succeeds, the configured fonts below are never
                // reached.
                if (LookupCache.initialized) {
                    try {
                        FontInfo fontInfo_ = new FontInfo(fontName);
                        return fontInfo_.family;
                    } catch (Exception ignored) {
                        // fall through to the configured fonts
                    }
                }
            }

            if (this.primaryFont != null && ((FontManager)RenderContextHolder.defaultPainter()).canDisplay(this.primaryFont, charCode, text, forceFallback)) {
                return this.primaryFont;
            } else if (this.secondaryFont != null && ((FontManager)RenderContextHolder.defaultPainter()).canDisplay(this.secondaryFont, charCode, text, forceFallback)) {
                return this.secondaryFont;
            } else {
                if (fallbackEnabled) {
                    String currentFont = LookupCache.currentKey;
                    if (currentFont != null && ((FontManager)RenderContextHolder.defaultPainter()).canDisplay(currentFont, charCode, text, forceFallback)) {
                        return currentFont;
                    }

                    if (((FontManager)RenderContextHolder.defaultPainter()).canDisplay(DefaultFontSettings.defaultFontName, charCode, text, forceFallback)) {
                        return DefaultFontSettings.defaultFontName;
                    }

                    // The fallback font is tried only when the caller forces fallback.
                    if (forceFallback && ((FontManager)RenderContextHolder.defaultPainter()).canDisplay(DefaultFontSettings.fallbackFontName, charCode, text, forceFallback)) {
                        return DefaultFontSettings.fallbackFontName;
                    }
                }

                // No candidate could display the character.
                return null;
            }
        }
    }
}
