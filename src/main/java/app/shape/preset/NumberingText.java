/*
 * Builds a numbering label. The constructor builds the style and formats the owner's number in the
 * scheme picked by the owner's index. It then feeds each character into a FontMetricsCalculator
 * and adds that to the children. toRoman and toLetters produce the number strings. getExtent
 * reports the extent of the first child.
 */
package app.shape.preset;

import app.encoding.TextBuilder;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/***
 * 图形编号文本
 */
public final class NumberingText extends ShapeGeometryBuilder {
	public NumberingText(IndexedStyle indexStyle, PathCopyable pathCopy, CopyableValue valueCopy, CopyableShape shapeCopy, ShapeStyle shapeStyle, Extent extent) {
		super(indexStyle, pathCopy, valueCopy, shapeCopy, shapeStyle);
		
		// The style is built first because the metrics calculator is created from it.
		ShapeStyle numberingStyle = this.build();
		FontMetricsCalculator fontBuilder = new FontMetricsCalculator(numberingStyle);
		
		// owner must be an IndexedStyle. style.index is the number shown and index picks the
		// format.
		IndexedStyle lst = (IndexedStyle) this.owner;
		int number = lst.style.index;
		String text;
		// the numbering scheme selects letters, digits or roman numerals and their punctuation
		switch (lst.index) {
			// Cases 0–5 use letters, 10–12 decimal digits and 29–34 roman numerals. In each group,
			// the first three cases give "(n)", "n)" and "n.", lowercase first and then uppercase.
			// For example, number 28 with index 0 gives "(ab)".
			case 0:
				text = StringUtils.format("({0})", StringUtils.toLowerCase(toLetters(number)));
				break;
			case 1:
				text = StringUtils.format("{0})", StringUtils.toLowerCase(toLetters(number)));
				break;
			case 2:
				text = StringUtils.format("{0}.", StringUtils.toLowerCase(toLetters(number)));
				break;
			case 3:
				text = StringUtils.format("({0})", toLetters(number));
				break;
			case 4:
				text = StringUtils.format("{0})", toLetters(number));
				break;
			case 5:
				text = StringUtils.format("{0}.", toLetters(number));
				break;
			case 10:
				text = StringUtils.format("({0})", number);
				break;
			case 11:
				text = StringUtils.format("{0})", number);
				break;
			case 12:
				text = StringUtils.format("{0}.", number);
				break;
			case 29:
				text = StringUtils.toLowerCase(StringUtils.format("({0})", toRoman(number)));
				break;
			case 30:
				text = StringUtils.toLowerCase(StringUtils.format("{0})", toRoman(number)));
				break;
			case 31:
				text = StringUtils.toLowerCase(StringUtils.format("{0}.", toRoman(number)));
				break;
			case 32:
				text = StringUtils.format("({0})", toRoman(number));
				break;
			case 33:
				text = StringUtils.format("{0})", toRoman(number));
				break;
			case 34:
				text = StringUtils.format("{0}.", toRoman(number));
				break;
			// Any other scheme index throws, so no label is built.
			default:
				throw new ArgumentNullException();
		}

		// Characters are appended one at a time, so the calculator sees the brackets and
		// punctuation as well as the number.
		for (int i = 0; i < text.length(); ++i) {
			fontBuilder.appendChar(text.charAt(i));
		}

		this.children.appendItem(fontBuilder);
	}

	/**
	 * Accepts -9998 to 9998. Zero returns "NUL", and negative values get a leading '-' and are
	 * then converted from their magnitude.
	 */
	public static String toRoman(int num) {
		if (-9999 < num && num < 9999) {
			if (num == 0) {
				return "NUL";
			} else {
				TextBuilder sb = new TextBuilder(10);
				if (num < 0) {
					sb.append('-');
					num *= -1;
				}

				// Each row maps one decimal digit (0–9) to its numeral for one power of ten, from
				// units in row 0 to thousands in row 3. Thousands from 4 upwards use the
				// parenthesised forms.
				final String[][] groups = {
						new String[]{"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX"

						}, new String[]{"", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC"
				}, new String[]{"", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM"
				}, new String[]{"", "M", "MM", "MMM", "M(V)", "(V)", "(V)M", "(V)MM", "(V)MMM", "M(X)"}};

				// Four passes take the digit at 1000, 100, 10 and 1, each from the matching row.
				// The loop ends when div reaches 0. For example, 1994 gives "M" + "CM" + "XC" +
				// "IV" = "MCMXCIV".
				for (int dim = 3, div = 1000; div > 0; --dim) {
					int digit = num / div;

					sb.appendString(groups[dim][digit]);
					num -= digit * div;
					div /= 10;

				}
				return sb.toString();

			}
		} else {
			throw new ArgumentOutOfRangeException("num");
		}
	}

	// 1, 2, ..., 26, 27 become A, B, ..., Z, AA
	public final String toLetters(int number) {
		TextBuilder sb = new TextBuilder(null);
		int dimension = number;
		int i = 0;
		// Zero or a negative number skips the loop and returns an empty string.
		while (dimension > 0) {
			dimension--;
			// This is base 26 with no zero digit: decrementing first makes 26 map to 'Z' rather
			// than rolling over. Because i stays 0, each new letter goes in front. For 28: 27 % 26
			// = 1 gives 'B', then 1 becomes 0 and gives 'A', for "AB".
			sb.insertChar(i, (char) (dimension % 26 + 65));
			dimension /= 26;
		}
		return sb.toString();
	}

	@Override
	public Extent getExtent() {
		return this.getChildren()[0].getExtent();
	}
}
