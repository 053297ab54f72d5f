/*
 * Base for text measurers that holds layout insets, wrapping settings and font size, and leaves
 * character, glyph and spacing measurement to subclasses. adjustWidth corrects a font's ascent for
 * a few fonts, and the Arial Narrow correction reads the layout's parent. measureDigits derives a
 * screen-scaled digit width from glyph widths.
 */
package app.chart;

import f.g.a.mc.draw.DpiHolder;
import f.g.a.mc.draw.ElementVisitor;
import f.g.a.mc.draw.FontCache2;
import f.g.a.mc.draw.FontInfo;
import f.g.a.mc.draw.FontManager;
import app.layout.model.Vector2F;

import java.util.ArrayList;

public abstract class TextMeasurer3 {
	/**
	 * Read once from DpiHolder when the class loads, and used by measureDigits to scale from 96
	 * dpi.
	 */
	public static float pixelScale = DpiHolder.getDpi();

	public float leftInset = 0.0F;
	public float topInset = 0.0F;
	public float rightInset = 0.0F;
	public float bottomInset = 0.0F;
	public float baseline = 0.0F;
	public float spacingX = 0.0F;
	public boolean locked = false;
	public ElementVisitor fontInfo = null;
	public DisplayOptions textStyle = null;
	public boolean wrapping;
	public boolean[] visibleFlags;
	public float width;
	public float height;
	public double[] stops;
	public float fontSize;
	public ConstraintWidget layout;
	public ArrayList items;
	public Vector2F bounds;

	public abstract float measureCharacter(FontInfo fontinfo, int i, float f) throws Exception;

	public abstract float measureGlyphs(FontInfo fontinfo, String s, float f) throws Exception;

	public abstract float computeSpacing(double d, float f);

	/**
	 * The font's ascent at size f (the line's baseline height), with per-font corrections, names
	 * matched exactly. Arial Narrow adds fontSize once under a
	 * type 9 parent, and twice if that parent is active. layout must be non-null on that path.
	 */
	public float adjustWidth(FontInfo fontinfo, float f, RichTextRun run) {
		// The ascent is converted to points at size f before any correction. Example: Lucida Sans
		// Unicode with an ascent of 12 gives 8, and Georgia with fontSize 10 adds 12.5.
		float f1 = fontinfo.toPoints(fontinfo.ascentValue, f);
		String s = run.font.getName();
		float f2 = this.fontSize;
		ConstraintWidget widget = this.layout;

		if (s.equals("Lucida Sans Unicode")) {
			f1 = f1 * 2.0F / 3.0F;
		} else if (s.equals("Arial Narrow")) {
			if (widget.parentRef != null && widget.parentRef.getType() == 9) {
				f1 += f2 * 1.0F;
				if (widget.parentRef.isEnabled())
					f1 += f2 * 1.0F;
			}
		} else if (s.equals("IDAutomationHC39M Free Version")) {
			f1 *= 2.7F;
		} else if (s.equals("Georgia")) {
			f1 += f2 * 1.25F;
		}

		return f1;
	}

	public float measureText(FontInfo provider, RichTextRun run) throws Exception {
		String s = run.font.getName();
		float f1 = (float) run.font.getSize();

		// Returns the height, not the width, of a "|" in the run's font name, size and style.
		return FontInfo.measureString(s, f1, "|", run.font.getFontStyle()).height;

	}

	// Average width of the digits 0-9 for the font, scaled to the screen resolution.
	public static int measureDigits(String s, float f, int i) throws Exception {
		// Points to pixels at 96 dpi, rounded to nearest and negated; the sign is removed again by
		// Math.abs. Example: f = 11 gives (21120 + 720) / 1440 = 15, so -15.
		int size = -((int) ((f * 20F * 96 + 720F) / 1440F));
		int[] widths = new int[10];
		FontCache2 cache = ((FontManager) RenderContextHolder.defaultPainter()).getFontSet();
		FontInfo digitFont = cache.getFontInfo(s, i, false);

		// Character codes 48 to 57 are the digits 0 to 9.
		for (int ch = 48; ch < 58; ch++) {
			widths[ch - 48] = digitFont.getGlyph(Math.abs(size), (char) ch, (int) f).width;
		}

		int max = widths[0];
		int total = 0;

		for (int n = 0; n < 10; n++) {
			total += widths[n];
			if (max < widths[n])
				max = widths[n];
		}

		// Average rounded up, then divided by 4 rounded up, then scaled by pixelScale / 96.
		// Example: a total of 80 gives 8, then 2, and at pixelScale 144 gives (int) 3.5 = 3.
		total += 9;
		total /= 10;
		total = (total + 3) / 4;
		total = (int) ((float) total * pixelScale / 96F + 0.5);
		return total;
	}

	/**
	 * Stores the layout inputs and starts each measurer with its own empty item list and zero
	 * bounds vector.
	 */
	public TextMeasurer3(boolean flag, boolean[] aflag, float f, float f1,

			ConstraintWidget widget, float f2, double[] ad) {
		this.wrapping = flag;
		this.visibleFlags = aflag;
		this.width = f;
		this.height = f1;
		this.stops = ad;
		this.fontSize = f2;
		this.layout = widget;
		this.items = new ArrayList();
		this.bounds = new Vector2F();
	}
}
