/*
 * A styled run of chart text holding its text, font, colour, a private copy of its flag set, size,
 * rotation, and lazily created indent and spacing ranges. copyFrom transfers layout fields from
 * another run. The size helpers scale stored values by MathUtil.getDpi() / 72.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Font;
import text.regex.match.CompiledPattern;

public class TextRun {
	public int kind;
	public Bounds padding = new Bounds(0, 0, 0, 0);
	public String text = "";
	public int alignment = 7;
	public int width;
	public int height;
	public double rotation = 0.0D;

	public Font font;
	public Color2 colorScheme;
	public FlagSet2 border;

	public boolean strike = false;
	public int lang = -1;
	public IndexRange indent;
	public IndexRange spacingBefore;
	public IndexRange spacingAfter;
	public Object layout;
	public boolean bold = false;
	public boolean italic = false;
	public CellValue6 tabStops;
	public Font position;

	public SheetLoader2 shadow = null;
	/** A field drawn in place of the run's text (FieldDrawer); null for a plain text run. */
	public FieldInfo field;

	public TextRun(String text, Font font, Color2 colorScheme, FlagSet2 border, int kind, int alignment) {
		this.text = text;
		this.font = font;
		this.colorScheme = colorScheme;
		this.kind = kind;
		// A kind-2 run with null or empty text is stored as kind 1.
		if ((kind == 2) && ((text == null) || ("".equals(text))))
			this.kind = 1;
		this.alignment = alignment;

		// The flags are copied into a new set, so later changes to the passed set do not reach
		// this run. value comes from effectiveValue(), and border must be non-null.
		this.border = new FlagSet2();
		this.border.setFlagA(border.flagA);
		this.border.setFlagB(border.flagB);
		this.border.setFlagC(border.flagC);
		this.border.setFlagD(border.flagD);
		this.border.value = border.effectiveValue();
		this.border.setFlagG(border.flagG);
		this.border.setFlagF(border.flagF);
		this.border.flagH = border.flagH;
	}

	/**
	 * Text, font, colour, kind, alignment, border and padding are not copied. Each range is copied
	 * only when the source has one, and tab stops are created here if missing.
	 */
	public void copyFrom(TextRun v) {
		strike = v.strike;
		lang = v.lang;

		if (v.indent != null)
			getIndent().copyFrom(v.getIndent());
		if (v.spacingBefore != null)
			getSpacingBefore().copyFrom(v.getSpacingBefore());
		if (v.spacingAfter != null)
			getSpacingAfter().copyFrom(v.getSpacingAfter());
		if (v.tabStops != null) {
			if (tabStops == null)
				tabStops = new CellValue6(null);
			tabStops.copyFrom(v.tabStops);
		}
		width = v.width;
		height = v.height;
		rotation = v.rotation;
		shadow = v.shadow;
		bold = v.bold;
		italic = v.italic;

	}

	/**
	 * True for a kind-1 run whose text begins with a tab.
	 */
	public boolean isTabText() {
		return (this.kind == 1) && (this.text != null)
				&& (this.text.indexOf('\t') == 0);
	}

	/**
	 * True when the text contains any character from U+F020 to U+F0FF; the pattern is compiled on
	 * each call.
	 */
	public boolean hasSymbolChars() {
		return (new CompiledPattern("([\\uF020-\\uF0FF]+)", 32))
				.pattern.matcher(this.text).find();
	}

	/**
	 * For example, width 127000 gives 10, which becomes about 13.33 at 96 dpi.
	 */
	public float getWidthPt() {
		return (float) (this.width / 12700.0D * MathUtil
				.getDpi() / 72.0D);
	}

	public float getHeightPt() {
		return (float) (this.height / 12700.0D * MathUtil
				.getDpi() / 72.0D);
	}

	/**
	 * With start 1, end is divided by 100 and scaled by dpi/72, so end 1200 at 96 dpi gives 16.
	 * Otherwise end is a share of d in 100000ths, never below zero, so end 50000 with d 20 gives
	 * 10.
	 */
	public static float toPoints(IndexRange unit, float d) {
		float f;

		if (unit.start == 1) {
			f = unit.end / 100.0F * MathUtil.getDpi() / 72.0F;
		} else {
			f = unit.end / 100000.0F * d;
			if (f < 0.0F) {
				f = 0.0F;
			}
		}

		return f;
	}

	/**
	 * Created on first request, as are the other two ranges.
	 */
	public IndexRange getSpacingBefore() {
		if (this.spacingBefore == null)
			this.spacingBefore = new IndexRange();
		return this.spacingBefore;
	}

	public IndexRange getSpacingAfter() {
		if (this.spacingAfter == null)
			this.spacingAfter = new IndexRange();
		return this.spacingAfter;
	}

	public IndexRange getIndent() {
		if (this.indent == null)
			this.indent = new IndexRange();
		return this.indent;
	}

	public Font getFont() {
		return this.font;
	}
}
