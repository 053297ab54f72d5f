/*
 * Models a span holding one special character, such as a dash, a joiner or one of several space
 * widths, chosen by an integer type code. symbolText maps the code to its string, and getText
 * returns that string. measureText gives the width in font units, and getSpacing caches the
 * spacing derived from that width. A code outside symbolText's switch makes it throw
 * IllegalStateException, so getText and measureText's default branch fail for such codes.
 */
package app.layout;

import app.codec2.FontUtils;

public final class ChartSeries2 extends Span {

	/**
	 * Every switch and getTypeCode read this code, and it is public and can change after
	 * construction.
	 */
	public int symbolType;

	/** The texts of the non-breaking space (9747): the one drawn and measured, and the no-break space measured with wide spaces where the font has it. */
	public static final class SymbolText {
		public static final String primary = " ";
		public static final String fallback = "\u00a0";
	}

	public ChartSeries2(int type) throws Exception {
		this.symbolType = type;
		// getSpacing treats Integer.MIN_VALUE as not yet computed. Starting type 11799 at 0 makes
		// getSpacing return 0 without measuring, and makes totalOffset measure instead of calling
		// computeMaxWidth.
		if (type == 11799) {
			cachedSpacing = 0;
		}
	}

	@Override
	public final int getSpacing() throws Exception {
		if (Integer.MIN_VALUE == cachedSpacing) {
			computeSpacing(0, 1);
			// The spacing comes from the measured width, and later calls reuse it until
			// cachedSpacing is reset to the sentinel.
			cachedSpacing = computeSpacing(measureText(), 1);
		}

		return cachedSpacing;
	}

	@Override
	public final int getTypeCode() {
		return symbolType;
	}

	@Override
	public final Span createCopy() throws Exception {
		// Only the type code and links are carried over. The constructor sets the copy's cached
		// spacing afresh.
		ChartSeries2 copy = new ChartSeries2(symbolType);
		copyLinksTo(copy);
		return copy;
	}

	public final String symbolText() throws Exception {
		// Two codes, 9238 and 11799, both give a hyphen.
		switch (symbolType) {
		case 9238:
		case 11799:
			return "-";
		case 9752:
			return "\u200C";
		case 9753:
			return "\u200D";
		case 9747:
			return SymbolText.primary;
		case 10769:
			return "\u2002";
		case 10768:
			return "\u2003";
		case 10770:
			return "\u2005";
		case 10783:
			return "\u200a";
		case 10784:
			return "\ufeff";
		case 11284:
			return "\u2014";
		case 11285:
			return "\u2013";
		case 10782:
			return "\u3000";
		default:
			throw new IllegalStateException("Invalid symbol type.");
		}
	}

	@Override
	public final boolean supportsLayoutData() {
		return 10782 == symbolType;
	}

	public final int totalOffset() throws Exception {
		// With a zero cache the width is measured afresh and both margins are added to the
		// spacing.
		if (0 != cachedSpacing) {
			return computeMaxWidth();
		} else {
			computeSpacing(0, 1);
			int spacing = computeSpacing(measureText(), 1);
			spacing += getLeftMargin();
			return spacing + getRightMargin();
		}
	}

	@Override
	public final boolean hasTabStop() throws Exception {
		if (getOwner() == null)
			return false;

		// When owned, type 10782 always has a tab stop. Other types have one only outside compact
		// mode.
		return !getSettings().compactMode || symbolType == 10782;
	}

	@Override
	public final boolean startsWithSpace() throws Exception {
		if (getOwner() == null)
			return false;

		return getSettings().compactMode && hasMatchingNeighbor(7);
	}

	@Override
	public final String getText() throws Exception {
		return symbolText();
	}

	@Override
	public final int measureText() throws Exception {
		switch (symbolType) {
		case 10768: // em space, measured as an em dash
			return FontUtils.toThousandths(style.getLayoutFont().getStringWidth("\u2014"));

		case 10769: // en space, measured as an en dash
			return FontUtils.toThousandths(style.getLayoutFont().getStringWidth("\u2013"));

		case 10770: // four-per-em space
			// Integer division truncates, so an em dash width of 1001 gives 250.
			return (FontUtils.toThousandths(style.getLayoutFont().getStringWidth("\u2014"))) / 4;

		case 9752: // measured as zero width
		case 9753:
		case 10783:
			return 0;
		case 9747:
			// If the font has glyph 0xA0, that width is used. Otherwise the space width is used,
			// halved when the space is narrower than the font size: 600 becomes 300.
			if (getSettings().wideSpaces) {
				boolean hasGlyph = style.getLayoutFont().font.glyphMap.lookup(0xa0) != null;
				boolean fullWidth = style.getLayoutFont().getStringWidth(" ") >= style.getLayoutFont().fontSize;
				int spaceWidth = style.getLayoutFont().getStringWidthRounded(" ");
				return hasGlyph ? style.getLayoutFont().getStringWidthRounded(SymbolText.fallback)
						: fullWidth ? spaceWidth : spaceWidth / 2;
			}

			return style.getLayoutFont().getStringWidthRounded(SymbolText.primary);

		case 10784: // Zero-Width-no-break space
			return 0;

		case 11799:
		default:
			// 11799 and any other code are measured through their symbol text.
			return style.getLayoutFont().getStringWidthRounded(symbolText());
		}
	}

	@Override
	public final int getChildCount() {
		return 1;
	}

	@Override
	public final boolean isInlineContainer() {
		return true;
	}

	@Override
	public final int getExtra() {
		return 1;
	}
}
