/*
 * Lays out a text run at construction: it takes the given text, or the parser's label when text is
 * null, filters its characters, parses them symbol by symbol into a TextRunBuilder and hands the
 * result to prepare. round uses significant-digit rounding at state.precision.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.MathUtil;

public class TextRunLayout extends PatternFormatter {


	public TextRunLayout(MarkupParser parser, String text) {
		super(parser);
		String label = text == null ? parser.label : text;
			char[] source = label.toCharArray();
			int count = source.length;
			applySettings(context.context);
			StringBuilder cleaned = new StringBuilder(count + 0);
			collectChars(source, 0, count, cleaned);
			char[] chars = ByteUtil.builderToString(cleaned).toCharArray();
			// The filtered text is already copied out, so the builder is emptied and reused as the
			// layout's first buffer.
			cleaned.setLength(0);
			count = chars.length;
			StringBuilder target = new StringBuilder(count + 0);
			TextRunBuilder layout = new TextRunBuilder(context, cleaned, target);
			state.decimalPos = -1;
			int index = 0;
			// Ends only if parseSymbol returns a larger index each time.
			while (index < count) {
				index = parseSymbol(chars, index, count, layout);
			}
			layout.finishLine(false, 0);
			prepare(layout, ByteUtil.builderToString(target));
	}

	@Override
	public double round(double x) {
		return CellsUtils.roundSignificantCopy(x, state.precision);
	}

	@Override
	public char[] buildOutput(char output[], int outLines[], int[] code) {
		return output;
	}
}
