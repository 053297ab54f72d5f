/*
 * Takes glyph and string widths straight from FontInfo and leaves spacing to SpacingCalculator.
 * measureText first asks MathUtil.ratio for a value from the run font's width and height and
 * returns it whenever it exceeds -1; otherwise it falls back to the measurement in LineLayout.
 */
package app.chart;

import f.g.a.mc.draw.FontInfo;


public class ValueCalculator extends LineLayout {
	@Override
	public float computeSpacing(double value, float factor) {
		return SpacingCalculator.calculate(value, factor);
	}

	/**
	 * Passes every argument to LineLayout unchanged.
	 */
	public ValueCalculator(boolean flag, boolean[] flags, float first, float second,
			ConstraintWidget widget, float third, double[] values) {
		super(flag, flags, first, second, widget, third,
				values);
	}

	@Override
	public float measureCharacter(FontInfo fontInfo, int character, float size) throws Exception {
		return fontInfo.getCharWidth(character, size);
	}

	@Override
	public float measureText(FontInfo fontInfo, RichTextRun run) throws Exception {
		float ratio = MathUtil.ratio(run.font.getWidth(), run.font.getHeight());
		if (ratio > -1.0F)
			return ratio;
		return super.measureText(fontInfo, run);
	}

	@Override
	public float measureGlyphs(FontInfo fontInfo, String text, float size) throws Exception {
		return fontInfo.getStringWidth(text, size);
	}
}
