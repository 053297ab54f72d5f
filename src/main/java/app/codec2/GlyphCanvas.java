/*
 * Draws text runs onto an Android Canvas backed by a surface bitmap. Code points of Wingdings,
 * Webdings and Symbol runs are first rewritten through static lookup maps, which the static
 * initializer builds once. drawGlyphs picks one of three paths: per code point for certain Times
 * New Roman runs, a plain drawText, or a redraw on an inverse-scaled canvas with an enlarged text
 * size when the transform scale is extreme. syncCanvas keeps the canvas scale in step with the
 * surface by tracking the last applied scale, and close only drops the canvas reference.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Build;

import java.io.Closeable;

public final class GlyphCanvas implements Closeable {
    /**
     * Wingdings to Unicode map.
     */
    public static IntHashMap wingdingsMap;

    /**
     * Wingdings 2 to Unicode map.
     */
    public static IntHashMap wingdings2Map;

    /**
     * Wingdings 3 to Unicode map.
     */
    public static IntHashMap wingdings3Map;

    /**
     * Webdings to Unicode map.
     */
    public static IntHashMap webdingsMap;

    /**
     * Symbol to Unicode map.
     */
    public static IntHashMap symbolMap;

    public Canvas canvas;

    /**
     * Scale last applied to the canvas, compared against the surface scale in syncCanvas; both
     * start at 96, so the first sync scales by the surface scale divided by 96.
     */
    public float scaleX, scaleY;

    public DataReader4 surface;

    public GlyphCanvas(DataReader4 surface) {
        final Bitmap bitmap = surface.bitmap;
        this.scaleX = 96.0F;
        this.scaleY = 96.0F;
        this.canvas = new Canvas(bitmap);
        this.surface = surface;
    }

    public static void init() {
        // Calling this runs the static initializer.
    }

    /**
     * Builds the symbol font to Unicode maps.
     */
    static {
        ChartXmlWriter.checkNonNegative(0, "capacity");
        wingdingsMap = new IntHashMap();
        wingdings2Map = new IntHashMap();
        wingdings3Map = new IntHashMap();
        webdingsMap = new IntHashMap();
        symbolMap = new IntHashMap();
        // Keys are the code points a symbol-font run carries and values are the code points drawn
        // in their place; remapSymbols looks up every code point by key.
        wingdingsMap.insert(0xF022, 0x2702, true);
        wingdingsMap.insert(0xF051, 0x2708, true);
        wingdingsMap.insert(0xF056, 0x271E, true);
        wingdingsMap.insert(0xF0AF, 0x2739, true);
        wingdingsMap.insert(0xF028, 0x260E, true);
        wingdingsMap.insert(0xF02C, 0x2709, true);
        wingdingsMap.insert(0xF0A7, 0x25AA, true);
        wingdingsMap.insert(0xF0E0, 0x2794, true);
        wingdingsMap.insert(0xF0B7, 0x2707, true);
        wingdingsMap.insert(0xF069, 0x2653, true);
        wingdingsMap.insert(0xF070, 0x25A1, true);
        wingdingsMap.insert(0xF073, 0x25AA, true);
        wingdingsMap.insert(0xF075, 0x25C6, true);
        wingdingsMap.insert(0xF06D, 0x274D, true);
        wingdingsMap.insert(0xF020, 0x0020, true);
        wingdings2Map.insert(0xF027, 0x260E, true);
        wingdings3Map.insert(0xF022, 0x2192, true);
        wingdings3Map.insert(0xF038, 0x21B5, true);
        webdingsMap.insert(0xF09B, 0x2709, true);
        webdingsMap.insert(0xF0C8, 0x2706, true);
        symbolMap.insert(0xF0B7, 0x2022, true);
    }

    /**
     * Walks the text by code point and replaces each one the map holds with its mapped value,
     * keeping the rest; a sentinel code point or a sentinel lookup result leaves the original in
     * place.
     */
    public static String remapSymbols(final String text, final IntHashMap map) {
        final StringBuilder result = new StringBuilder();
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int codePoint = Character.codePointAt(chars, i);
            if (!Character.isValidCodePoint(codePoint)) {
                result.append(chars[i]);
                continue;
            }
            // Skips the low surrogate of a pair so a supplementary code point is looked up once: a
            // charCount of 2 advances i by one extra.
            i += Character.charCount(codePoint) - 1;
            if (!IntHashMap.isSentinel(codePoint)) {
                final int mapped = map.get(codePoint);
                if (!IntHashMap.isSentinel(mapped)) {
                    codePoint = mapped;
                }
            }
            result.append(Character.toChars(codePoint));
        }
        return result.toString();
    }

    public static void drawGlyphs(Canvas g2, Paint p, TextRun2 tt, float x, float y) {
        String text = tt.getDisplayText();
        if (!StringUtil.hasText(text)) {
            return;
        }
        // The family name alone chooses the remap table; any other family draws the text
        // unchanged.
        final String family = tt.font.font.family;
        if ("Wingdings".equals(family)) {
            text = remapSymbols(text, wingdingsMap);
        } else if ("Wingdings 2".equals(family)) {
            text = remapSymbols(text, wingdings2Map);
        } else if ("Wingdings 3".equals(family)) {
            text = remapSymbols(text, wingdings3Map);
        } else if ("Webdings".equals(family)) {
            text = remapSymbols(text, webdingsMap);
        } else if ("Symbol".equals(family)) {
            text = remapSymbols(text, symbolMap);
        }
        // Times New Roman text with a 'W' followed by a lower-case letter is drawn one code point at a time.
        final String runFamily = tt.font.font.family;
        final String runText = tt.getDisplayText();
        int indexOfW;
        // The test reads the run's display text. Example: "Wa" qualifies because the 'W' at index
        // 0 is followed by lower-case 'a', while "aW" does not because its W is the last
        // character.
        final boolean perCodePoint = runFamily.startsWith("Times New Roman") && !StringUtil.isNullOrEmpty(runText)
                && (indexOfW = runText.indexOf('W')) >= 0 && indexOfW <= runText.length() - 2
                && Character.isLowerCase(runText.charAt(indexOfW + 1));
        if (perCodePoint) {
            final String glyphs = tt.getDisplayText();
            if (!StringUtil.isNullOrEmpty(glyphs)) {
                final CharSource iterator = new CharSource(glyphs);
                while (iterator.hasNext()) {
                    final int codepoint = iterator.nextCodePoint();
                    final char[] chars = Character.toChars(codepoint);
                    g2.drawText(chars, 0, chars.length, x, y, p);
                    // Each glyph is placed using the run font's own advance for that code point
                    // rather than Android's text layout.
                    x += tt.font.getGlyphAdvance(codepoint);
                }
            }
            return;
        }
        final Matrix matrix = g2.getMatrix();
        final float[] m = new float[9];
        matrix.getValues(m);
        float scaleX = Math.abs(m[Matrix.MSCALE_X]);
        float scaleY = Math.abs(m[Matrix.MSCALE_Y]);
        // Text is drawn with a scaled font size on an unscaled canvas only when both scale factors
        // lie outside (0.1, 3] and are not near zero.
        final boolean rescale = Float.compare(scaleX, 0.0F) != 0 && Float.compare(scaleY, 0.0F) != 0
                && !(scaleX > 0.1F && scaleX <= 3.0F) && !(scaleY > 0.1F && scaleY <= 3.0F)
                && !(scaleX <= 1e-05) && !(scaleY <= 1e-05);
        // Example: absolute scales of 4 and 5 take the rescaled path, while 2 and 5 draw plainly
        // because 2 lies within (0.1, 3].
        if (!rescale) {
            g2.drawText(text, x, y, p);
        } else {
            final Matrix trm = g2.getMatrix();
            final float[] vals = new float[9];
            trm.getValues(vals);
            float xScale = vals[Matrix.MSCALE_X];
            float yScale = vals[Matrix.MSCALE_Y];
            // The larger signed scale drives the rescale; a zero maximum falls back to 1 so the
            // inversion below never divides by zero.
            float max = Math.max(xScale, yScale);
            if (0 == Float.compare(max, 0)) {
                max = 1;
            }
            float invert = 1 / Math.abs(max);
            // save and restore confine the inverse scale to this single draw call.
            g2.save();
            // Dividing the canvas scale by max while multiplying text size and coordinates by max
            // keeps the text at the same place and size. Example: max 4 turns size 12 into 48 and
            // x 10 into 40, then the 0.25 scale maps both back.
            g2.scale(invert, invert);
            final Paint ps = new Paint(p);
            ps.setTextSize(Math.abs(p.getTextSize() * max));
            x = x * max;
            y = y * max;
            // A negative matrix scale on an axis negates that coordinate.
            if (xScale < 0) {
                x = -x;
            }
            if (yScale < 0f) {
                y = -y;
            }
            g2.drawText(text, x, y, ps);
            g2.restore();
        }
    }

    /**
     * Determines whether the paint object's typeface can render the specified text.
     *
     * @param paint the paint object in use.
     * @param text the string of characters that needs to be rendered.
     * @return <code>true</code> if {@code paint} can render the glyph(s), {@code false}
     *         otherwise.
     */
    public static boolean canRender(final Paint paint, final String text) {
        // Null or empty text counts as renderable.
        if (StringUtil.isNullOrEmpty(text)) {
            return true;
        }
        // From API level 23 Paint.hasGlyph answers directly; older levels fall back to measuring
        // each code point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return paint.hasGlyph(text);
        }
        for (final CharSource iterator = new CharSource(text); iterator.hasNext();) {
            int codepoint = iterator.nextCodePoint();
            // Spaces and NUL are skipped, so a zero width for them is never counted as a missing
            // glyph.
            if (Character.isSpaceChar(codepoint) || codepoint == 0) {
                continue;
            }
            // A zero or negative width for any other code point means the typeface has no glyph
            // for it.
            if (paint.measureText(StreamUtil.codePointToString(codepoint)) <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the reference to the canvas.
     */
    public void releaseCanvas() {
        if (canvas != null) {
            canvas = null;
        }
    }

    public void disableAntialias() {
        // The filter clears the anti-alias flag for every later draw on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));
    }

    /**
     * Clean-up resources used by this object.
     */
    @Override
    public void close() {
        releaseCanvas();
    }

    /**
     * Gets the Android canvas object to be drawn on by this object, scaled to the surface's current scale.
     *
     * @return The canvas instance to be drawn on by this object
     */
    public Canvas syncCanvas() {
        if (canvas != null && surface != null) {
            final float xdpi = surface.getScaleX();
            final float ydpi = surface.getScaleY();
            if (xdpi != scaleX || ydpi != scaleY) {
                // canvas.scale multiplies onto the current matrix, so only the ratio of new to old
                // scale is applied; example: old 96 and surface 192 scale by 2.
                canvas.scale(xdpi / scaleX, ydpi / scaleY);
                scaleX = xdpi;
                scaleY = ydpi;
            }
        }
        return canvas;
    }

    public void fillBackground(final Color2 color, final float width, final float height) {
        // Fills from the origin to width by height with the colour converted to ARGB, under the
        // canvas's current matrix.
        final int argb = ColorUtil.toArgb(color);
        final Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(argb);
        canvas.drawRect(new RectF(0, 0, width, height), p);
    }
}
