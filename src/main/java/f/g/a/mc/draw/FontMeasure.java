/*
 * Computes and caches font metrics for a name, size and style, taken from the default painter's
 * font set. forFont is the shared entry point: it resolves the name through nameCache, then
 * returns one FontMeasure per cache hash from fontCache, creating it under a lock on first use.
 * Each instance also builds its Font lazily in createFont and keeps it.
 */
package f.g.a.mc.draw;

import app.chart.RenderContextHolder;
import app.layout.model.Font;
import app.layout.model.RenderFlags;
import app.layout.model.Vector2F;
import app.helpers.Calculations;

public class FontMeasure {
    /**
     * Created once, with bit 2048 added to the default flags.
     */
    public static RenderFlags sharedFlags;
    public float ascent;
    public Font cachedFont;
    public float descent;
    public int flags;
    public float lineGap;
    public FontInfo metrics;
    public String fontName = "";
    public float size;

    static {
        RenderFlags renderFlags = new RenderFlags(RenderFlags.createDefault());
        sharedFlags = renderFlags;
        renderFlags.flags |= 2048;
    }

    public FontMeasure(String name, float size, int style) throws Exception {
        this.flags = style;
        this.size = size;
        this.metrics = ((FontManager) RenderContextHolder.defaultPainter()).getFontSet().lookupInfo(name, style, false);
        this.fontName = name;
        // When the ascent in points is not positive, all three values come from the line height,
        // so a height of 10 gives ascent 10, descent 8 and line gap 2. Otherwise ascent still
        // takes the line height, while descent and gap come from the font.
        if (this.metrics.toPoints(this.metrics.ascentValue, size) < Float.MIN_VALUE) {
            float height = this.metrics.lineHeight(size);
            this.ascent = height;
            this.descent = 0.8f * height;
            this.lineGap = height * 0.2f;
            return;
        }
        this.ascent = this.metrics.lineHeight(size);
        this.descent = this.metrics.toPoints(this.metrics.descentValue, size);
        this.lineGap = this.metrics.toPoints(this.metrics.gapValue, size);
    }

    public static FontMeasure forFont(String name, float size, int style) throws Exception {
        FontCache2 fontManager = ((FontManager) RenderContextHolder.defaultPainter()).getFontSet();
        if (fontManager != null) {
            // Name and style together key the resolved name. The map is read without the lock
            // first and checked again under it before resolving.
            String key = Calculations.concatStringNumber(name, style);
            String resolvedName = (String) fontManager.nameCache.get(key);
            if (resolvedName == null || resolvedName.length() == 0) {
                synchronized (fontManager.nameCache) {
                    resolvedName = (String) fontManager.nameCache.get(key);
                    if (resolvedName == null || resolvedName.length() == 0) {
                        resolvedName = ((FontManager) RenderContextHolder.defaultPainter()).getFontSet().lookupInfo(name, style, false).name;
                        fontManager.nameCache.put(key, resolvedName);
                    }
                }
            }
            // The measure cache key XORs the resolved name's hash, the size's Float hash and the
            // style bits.
            int hash = resolvedName.hashCode() ^ new Float(size).hashCode() ^ style;
            FontMeasure fontMeasure = (FontMeasure) fontManager.fontCache.get(hash);
            if (fontMeasure != null) {
                return fontMeasure;
            }
            synchronized (fontManager.fontCache) {
                fontMeasure = (FontMeasure) fontManager.fontCache.get(hash);
                if (fontMeasure == null) {
                    fontMeasure = new FontMeasure(resolvedName, size, style);
                    fontManager.fontCache.put(hash, fontMeasure);
                }
            }
            return fontMeasure;
        }
        // A null font set ends here with a NullPointerException.
        throw null;
    }

    public static Vector2F measure(String text, FontMeasure fontMeasure) throws Exception {
        FontInfo fontInfo = fontMeasure.metrics;
        // Height is the font's ascent in points, not the ascent field, which may hold the fallback
        // value.
        float height = fontInfo.toPoints(fontInfo.ascentValue, fontMeasure.size);
        FontInfo fontInfo2 = fontMeasure.metrics;
        return new Vector2F(fontInfo2.measureText(text, fontMeasure.size), height);
    }

    public Font createFont(boolean keepAllStyles) {
        int style = this.flags;
        if (!keepAllStyles) {
            // Without keepAllStyles only style bits 1, 2 and 8 are kept. The flag matters only on
            // the first call, since the resulting font is cached.
            style &= 11;
        }
        if (this.cachedFont == null) {
            try {
                // Falls back in turn to styles 0, 1 and 2, swallowing each failure, and finally to
                // Arial with the unmasked flags.
                this.cachedFont = new Font(this.fontName, this.size, style, 3, (byte) -128);
            } catch (Exception unused) {
            }
            if (this.cachedFont == null) {
                try {
                    this.cachedFont = new Font(this.fontName, this.size, 0);
                } catch (Exception unused2) {
                }
            }
            if (this.cachedFont == null) {
                try {
                    this.cachedFont = new Font(this.fontName, this.size, 1);
                } catch (Exception unused3) {
                }
            }
            if (this.cachedFont == null) {
                try {
                    this.cachedFont = new Font(this.fontName, this.size, 2);
                } catch (Exception unused4) {
                }
            }
            if (this.cachedFont == null) {
                this.cachedFont = new Font("Arial", this.size, this.flags);
            }
        }
        return this.cachedFont;
    }

    public boolean isFixedPitch() {
        return (this.flags & 1) != 0;
    }

    public boolean isSerif() {
        return (this.flags & 2) != 0;
    }

    public boolean isSymbolic() {
        return (this.flags & 4) != 0;
    }

    public Font getFont() {
        return createFont(false);
    }
}
