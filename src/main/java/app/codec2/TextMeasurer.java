/*
 * Measures text set in one FontFace at one size. Ascent, descent, leading, spacing and
 * per-code-point advances come from a BaseSampler that getMetrics creates on first use. Integer
 * forms made by FontUtils.toThousandths are cached in fields where -1 means not yet computed.
 * scaleBy rescales the sampler's values and fontSize in place and clears those caches, so later
 * getters see the new size. The width methods walk the text by code point through CharSource.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.layout.ChildList;
import app.layout.CodePointRun;
import java.util.ArrayList;

public final class TextMeasurer {
	public FontFace font;
	public float fontSize;
	public int flags;
	public boolean useAlternateMetrics;
	public boolean fallbackMetrics;
	public CalloutGeometry geometry;
	public BaseMetrics metrics;
	public float emScale;
	public int ascentPx;
	public int descentPx;
	public int leadingPx;
	public int lineSpacingPx;

	public TextMeasurer(final float fontSize, final int flags, final FontFace font) {
		this(fontSize, flags, font, false, true);
	}

	public TextMeasurer(final float fontSize, final int flags, final FontFace font, final boolean useAlternateMetrics, final boolean fallbackMetrics) {
		super();
		lineSpacingPx = -1;
		leadingPx = -1;
		ascentPx = -1;
		descentPx = -1;
		// A null font fails here rather than at the first measurement.
		if (font == null) {
			throw new NullPointerException("trueTypeFont");
		}
		this.font = font;
		this.fontSize = fontSize;
		this.flags = flags;
		this.useAlternateMetrics = useAlternateMetrics;
		this.fallbackMetrics = fallbackMetrics;
		this.emScale = font.rightBearing * 2.0f / font.unitsPerEm;
	}

	/** The font size, as fontSize holds it. */
	public float getSize() {
		return this.fontSize;
	}

	public float getAscent() {
		return ((BaseSampler) getMetrics()).ascent;
	}

	public float getDescent() {
		return ((BaseSampler) getMetrics()).descent;
	}

	public float getLeading() {
		return ((BaseSampler) getMetrics()).leading;
	}

	public void scaleBy(final float scale) {
		// getMetrics runs before fontSize changes, so a sampler first built here still gets the
		// old size before its values are scaled; scale 2 turns ascent 10 at size 12 into ascent 20
		// at size 24.
		final BaseMetrics metrics = getMetrics();
		((BaseSampler) metrics).ascent = ((BaseSampler) getMetrics()).ascent * scale;
		final BaseMetrics metrics2 = getMetrics();
		((BaseSampler) metrics2).descent = ((BaseSampler) getMetrics()).descent * scale;
		final BaseMetrics metrics3 = getMetrics();
		((BaseSampler) metrics3).leading = ((BaseSampler) getMetrics()).leading * scale;
		fontSize *= scale;
		leadingPx = -1;
		lineSpacingPx = -1;
		ascentPx = -1;
		descentPx = -1;
	}

	public int getLineSpacing() {
		if (lineSpacingPx == -1) {
			// Line spacing is ascent plus descent only; leading is not added.
			lineSpacingPx = getAscentPx() + getDescentPx();
		}
		return lineSpacingPx;
	}

	public int getDescentPx() {
		if (descentPx == -1) {
			descentPx = FontUtils.toThousandths(getDescent());
		}
		return descentPx;
	}

	public int getAscentPx() {
		if (ascentPx == -1) {
			ascentPx = FontUtils.toThousandths(getAscent());
		}
		return ascentPx;
	}

	public int getHalfEmPx() {
		// Half the em square is converted to points at this size before the integer conversion.
		return FontUtils.toThousandths(unitsToPoints(font.unitsPerEm / 2));
	}

	public int getLeadingPx() {
		if (leadingPx == -1) {
			leadingPx = FontUtils.toThousandths(getLeading());
		}
		return leadingPx;
	}

	/**
	 * Full height, line height and height all return ascent plus descent.
	 */
	public float getFullHeight() {
		return getAscent() + getDescent();
	}

	public float getLineHeight() {
		return getFullHeight();
	}

	public float measureWidth(final String text) {
		return getStringWidth(text);
	}

	public float getHeight() {
		return getFullHeight();
	}

	public boolean isSyntheticBold() {
		// Bold is synthetic only when flag 0x1 is requested and the font's uniqueId lacks that
		// bit. Italic works the same way with 0x2 and also needs font.enabled. For example, flags
		// 3 with uniqueId 2 gives synthetic bold but not synthetic italic.
		return (flags & 0x1) != 0x0 && (font.uniqueId & 0x1) == 0x0;
	}

	public boolean isSyntheticItalic() {
		return (flags & 0x2) != 0x0 && (font.uniqueId & 0x2) == 0x0 && font.enabled;
	}

	public BaseMetrics getMetrics() {
		if (metrics == null) {
			// isSyntheticItalic is read only when the sampler is built, so later changes to flags
			// do not reach an existing sampler.
			metrics = (useAlternateMetrics ?
					new LevelValueSampler(font, fontSize, isSyntheticItalic(), fallbackMetrics) :
					new MonospaceCharWidth(font, fontSize, isSyntheticItalic(), fallbackMetrics));
		}
		return metrics;
	}

	public float unitsToPoints(final int value) {
		return font.scaleToUnits(value, fontSize);
	}

	/** The glyph the font maps the code point to (the default glyph when it maps none). */
	public int getGlyphIndex(final int codePoint) {
		final LevelEntry glyphEntry = font.glyphMap.lookup(codePoint);
		return (glyphEntry != null ? glyphEntry : font.glyphMap.defaultEntry).id;
	}

	public int getGlyphWidth(final int value) {
		return FontUtils.toThousandths(getGlyphAdvance(value));
	}

	/** Width of one character in thousandths of a point, spacing included. */
	public int getCharWidth(final char c) {
		return getGlyphWidth(c);
	}

	/** The text's width in points, under the name the math layout calls. */
	public float measureText(final String text) {
		return getStringWidth(text);
	}

	public float getGlyphAdvance(final int value) {
		final BaseMetrics metrics = getMetrics();
		final float fontSize = this.fontSize;
		final BaseSampler baseSampler = (BaseSampler) metrics;
		// Spacing is a fraction of the font size added to each advance: advance 6, size 12 and
		// spacing 0.1 give 7.2.
		return baseSampler.getAdvance(value, fontSize) + fontSize * baseSampler.spacing;
	}

	public CodePointRun[] layoutGlyphs(final String text, final float glyphAdvance) {
		final ArrayList<CodePointRun> list = new ArrayList<CodePointRun>(text.length());
		final CharSource charIterator = new CharSource(text);
		while (charIterator.hasNext()) {
			final int codePoint = charIterator.nextCodePoint();
			// glyphAdvance is extra space added to every glyph on top of its advance and spacing.
			final float advance = getGlyphAdvance(codePoint) + glyphAdvance;
			final LevelEntry glyphEntry = font.glyphMap.lookup(codePoint);
			final int glyphId = (glyphEntry != null ? glyphEntry : font.glyphMap.defaultEntry).id;
			final FontFace font = this.font;
			// For unitsPerEm 2048, size 12 and advance 6, the design-unit width below is 1024.
			final float fontSize = this.fontSize;
			// advance converted to font design units
			final short glyphWidth = (short) FontUtils.roundToInt(font.unitsPerEm / fontSize * advance);
			final short layoutFlags = 0;
			final short glyphHeight = 0;
			final ChildList glyph = new ChildList(glyphId, glyphWidth, glyphHeight, layoutFlags);
			final int[] codePoints = { codePoint };
			final ChildList[] glyphs = { glyph };
			// Each code point becomes its own run with one glyph, so runs map one to one onto code
			// points; height and flags are 0.
			final CodePointRun run = new CodePointRun(codePoints, glyphs);
			final CodePointRun entry = run;
			list.add(entry);
		}
		return list.toArray(new CodePointRun[0]);
	}

	public int getStringWidthRounded(final String s) {
		return FontUtils.toThousandths(getStringWidth(s));
	}

	public long measure(final String text) {
		return getStringWidthLong(text);
	}

	public long getStringWidthLong(final String text) {
		// ByteUtil.packSize packs the width and the full height into one long.
		return ByteUtil.packSize(getStringWidth(text), getFullHeight());
	}

	public float getStringWidth(final String text) {
		final BaseMetrics metrics = this.getMetrics();
		final float fontSize = this.fontSize;
		final BaseSampler baseSampler = (BaseSampler) metrics;
		// Empty text yields 0; otherwise Calculations.productSumTwo folds each advance in with
		// spacing and fontSize.
		float productSumTwo = 0.0f;
		if (baseSampler == null) {
			throw null;
		}
		final CharSource charIterator = new CharSource(text);
		while (charIterator.hasNext()) {
			final float advance = baseSampler.getAdvance(charIterator.nextCodePoint(), fontSize);
			productSumTwo = Calculations.productSumTwo(baseSampler.spacing, fontSize, advance, productSumTwo);
		}
		return productSumTwo;
	}

	/** The height of the em square, in points. */
	public float getEmHeight() {
		return unitsToPoints(font.unitsPerEm);
	}
}
