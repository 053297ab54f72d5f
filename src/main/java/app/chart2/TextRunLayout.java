/*
 * Holds the layout of one text run: its rectangle, cursors, paints and metrics, fixed at
 * construction apart from position fields. computeCharPositions measures each character of the
 * resolved text, reusing widths from a static cache shared by all instances. It spreads the run's
 * spare width between characters and stores the resulting start positions on the font settings.
 * setOffset and scale then move or horizontally stretch the glyph rectangle, and toString gives a
 * one-line summary that also notes first/last markers.
 */
package app.chart2;

import app.cache2.LruCache;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.encoding.TextBuilder;
import app.text.Nullable2;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidOperationException;

public final class TextRunLayout {
	public final TextCursor ranges = new TextCursor();
	public final TextCursor kerningRuns = new TextCursor();
    public final TextCursor underlineRuns = new TextCursor();
    public final TextCursor strikeRuns = new TextCursor();
	public final BaseRenderer measurer;
    public final NamedBinding owner;
    public final FontSettings font;
    public final ShapeFormat3 shaper;
    public final PendingSlideShapes fontMatch;
    public final String text;
	public final Hyperlink2 format;
    public final ValidatedString fontFamily;
    public final GlyphRunInfo metrics;
	public final boolean italic;
	public final boolean bold;
	public final boolean underlined;
	public final ShapeBounds bounds;
	public final EffectList alignment;
	public final byte direction;
	public final Styled2 fillPaint;
	public final byte verticalAlign;
	public RectangleF glyphSet = new RectangleF();
	public String language;
	public final byte wrapMode;
    public final float ascent;

	/**
	 * Created lazily by the first computeCharPositions call with room for 1024 entries keyed by
	 * font and one-character string, and shared by every run.
	 */
	public static LruCache<KeyValuePair<FontSettings, String>, Float> glyphWidthCache;
	public final TextSpan segments;
	public final Renderer linePaint;
	public final FloatPoint spacing = new FloatPoint();
	public final FloatSize styleParams = new FloatSize();
	public float startX;
	public float startY;
	public float baseline;

	public TextRunLayout(NamedBinding owner, RectangleF rectF, Hyperlink2 format, FontSettings font,
			BaseRenderer measurer, ValidatedString fontFamily, TextCursor ranges, TextCursor kerningRuns, PendingSlideShapes fontMatch,
			boolean bold, boolean italic, boolean underlined, TextCursor strikeRuns, ShapeBounds bounds, EffectList alignment,
			byte direction, GlyphRunInfo metrics, ShapeFormat3 shaper, FloatPoint spacing, Styled2 fillPaint, Renderer linePaint,
			byte verticalAlign, PortionFormatData2 formatData, TextCursor underlineRuns, int lineWidth, float defaultWidth, String language,
            float startX, float startY, float baseline, byte wrapMode, FloatSize styleParams) {

        this.owner = owner;
		// The rectangle, cursors, spacing and style parameters are copied into this object's own
		// instances with copyTo, not stored by reference.
		rectF.copyTo(this.glyphSet);
        this.font = font;
		this.measurer = measurer;
		this.format = format;
		this.fontFamily = fontFamily;
		ranges.copyTo(this.ranges);
		kerningRuns.copyTo(this.kerningRuns);
		underlineRuns.copyTo(this.underlineRuns);
		this.fontMatch = fontMatch;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		strikeRuns.copyTo(this.strikeRuns);
		this.bounds = bounds;
		this.alignment = alignment;
		this.direction = direction;
		this.metrics = metrics;
		this.shaper = shaper;
		spacing.copyTo(this.spacing);
		this.fillPaint = fillPaint;
		this.linePaint = linePaint;
		this.verticalAlign = verticalAlign;
		this.language = language;
		this.startX = startX;
		this.startY = startY;
        this.baseline = baseline;
		this.wrapMode = wrapMode;
        styleParams.copyTo(this.styleParams);
		// Uses the rectangle width unless the metrics style reports a run end and the glyph is not
		// rotated, in which case the style height is used.
		this.ascent = !(metrics.style.runEnd() && !metrics.rotatedGlyph) ? rectF.width : styleParams.height;

        this.text = fontFamily.resolve();

		// The span receives this, so it is built last, after every other field is assigned; empty
		// text gets a span of 1 sized by the owner's length instead.
		this.segments = StringUtils.isNullOrEmpty(text)
				? new TextSpan(1, owner.value.getLength())
				: new TextSpan(this, lineWidth, defaultWidth);
	}

	/**
	 * Empty or null text returns with no effect, so glyphAdvances is left as it was.
	 */
	public final void computeCharPositions() {
		if (StringUtils.isNullOrEmpty(text))
			return;

		int textLength = text.length();
		float[] widths = new float[textLength];

		if (StringUtils.isNullOrEmpty(text)) {
			throw new InvalidOperationException("It's not allowed to call GetCharLengths for an empty string");
		}

		if (glyphWidthCache == null) {
			glyphWidthCache = new LruCache(KeyValuePair.class, Float.class, 1024,
					new LookupMap(new KeyComparer()));
		}

		// Measure each character, reusing cached widths per font and character
		int n = text.length();
		float[] characterWidths = new float[n];
		for (int i = 0; i < n; ++i) {
			char ch = text.charAt(i);
			KeyValuePair<FontSettings, String> key = new KeyValuePair(font, ShapeRenderUtil.charToString(ch));
			Float[] value = new Float[] { 0F };
			// The value array acts as an out-parameter; on a hit, the cached advance replaces a
			// new measurement.
			if (glyphWidthCache.tryGet(key.copyValue(), value)) {
                characterWidths[i] = value[0];
			} else {
				// On a miss, the single character is measured with the run's font and its advance
				// is stored under the same key for later runs.
				ShapeMetrics result = measurer.measureText(ShapeRenderUtil.charToString(ch), font);
                characterWidths[i] = result.getAdvance().value;
                float charWidth = characterWidths[i];
				glyphWidthCache.put(key.copyValue(), Float.valueOf(charWidth));
				int count = glyphWidthCache.entries.count;
			}
		}

		float widthSum = 0;
		for (int i = 0; i < textLength; i++) {
			widthSum += characterWidths[i];
		}

		float diff = glyphSet.width - widthSum;
		// The spare width is split into a per-gap distance. For example, width 100 with measured
		// sum 70 over 4 characters gives diff 30, then (30/3 + 30)/4 = 10 added after each
		// character.
		float distance = (diff / (textLength - 1) + diff) / textLength;
		float currentX = startX;

		// The array holds each character's starting x, not its width. With startX 0, widths 10,
		// 20, 15, 25 and distance 10, it holds 0, 20, 50, 75.
		for (int i = 0; i < textLength; i++) {
			widths[i] = currentX;
			currentX = currentX + characterWidths[i] + distance;
		}

		// The result is written onto the FontSettings object itself, so any other run holding the
		// same object sees these positions.
		font.glyphAdvances = widths;
	}

	/**
	 * Only the rectangle's location changes; width, height and startX keep their values.
	 */
	public final void setOffset(FloatPoint offset) {
		FloatPoint location = offset.copy();
		glyphSet.x = location.getX();
		glyphSet.y = location.getY();
	}

	/**
	 * Only horizontal values are scaled. For example, factor 0.5 turns x 40, width 100 and startX
	 * 10 into 20, 50 and 5, while y is unchanged.
	 */
	public final void scale(float scaleHoriz) {
		startX *= scaleHoriz;
		glyphSet.width *= scaleHoriz;

		float x = glyphSet.getLocation().getX() * scaleHoriz;
		float y = glyphSet.getLocation().getY();

		FloatPoint location = new FloatPoint(x, y);
		glyphSet.x = location.getX();
		glyphSet.y = location.getY();
	}

	@Override
	public String toString() {
		TextBuilder builder = new TextBuilder(null);
		// The rectangle is formatted from a copy, so formatting cannot change the live glyphSet.
		StringUtils.formatInto(builder, null, "Text: {0}, CurPos: {1}, Rect: {2}", new Object[] { text, startX, glyphSet.copy() });

        // The ", first" suffix is added only when the marker holds a value equal to TRUE; a null
        // marker or one without a value adds nothing.
        if (Nullable2.notEquals(font.firstMarker, null)) {
			Nullable2 marker = font.firstMarker;
			Boolean expected = Boolean.TRUE;
			if (expected == null) {
				throw new InvalidOperationException("Nullable object must have a value.");
			}
			boolean matches;
			if (marker != null) {
				boolean hasValue = marker.hasValue;
				boolean hasValueAgain = marker.hasValue;
				matches = marker.hasValue ? marker.value.equals(expected) : false;
			} else {
				matches = ((marker != null) && !marker.hasValue) ? true : false;
			}
			if (matches) {
				builder.appendString(", first");
			}
		}

        // The ", last" suffix uses the same test as the first marker, applied to lastMarker.
        if (Nullable2.notEquals(font.lastMarker, null)) {
			Nullable2 marker = font.lastMarker;
			Boolean expected = Boolean.TRUE;
			if (expected == null) {
				throw new InvalidOperationException("Nullable object must have a value.");
			}
			boolean matches;
			if (marker != null) {
				boolean hasValue = marker.hasValue;
				boolean hasValueAgain = marker.hasValue;
				matches = marker.hasValue ? marker.value.equals(expected) : false;
			} else {
				matches = ((marker != null) && !marker.hasValue) ? true : false;
			}
			if (matches) {
				builder.appendString(", last");
			}
		}

		return builder.toString();
	}
}
