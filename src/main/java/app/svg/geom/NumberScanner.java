/*
 * Splits a string of numbers and single 0/1 flags into values, one value per call, using a
 * character state machine whose fields persist between calls. parseNumber and parseFlag share pos,
 * state, tokenStart and hasMore, so a caller may mix them, but parseFlag reads only while state is
 * 1, the between-tokens state. A number ends at a separator, or at a sign or point that cannot
 * extend it, which then begins the next number. Once a bad character is met, hasMore becomes false
 * and every later call returns -Float.MAX_VALUE or false.
 */
package app.svg.geom;

import globalization.CultureInfo;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Scans numbers and 0/1 flags from a string of separated values.
 * <p>
 * Handles optional signs, decimal points and exponents.
 * </p>
 */
public class NumberScanner {
	/**
	 * Marks the starting index of the current token.
	 */
	public int tokenStart = 0;
	/**
	 * Input string.
	 */
	public String input;
	/**
	 * Current scanner state and transition state.
	 */
	public int state = 1, nextState = 1;
	/**
	 * Current character index in {@code input}.
	 */
	public int pos = 0;
	/**
	 * Whether additional input remains.
	 */
	public boolean hasMore = true;

	/**
	 * @param s
	 *            string containing a sequence of numbers.
	 */
	public NumberScanner(String s) {
		this.input = s;
		// For null or empty input, hasMore is false, so the first call of either reader returns
		// its failure value.
		if (StringUtils.isNullOrEmpty(s)) {
			hasMore = false;
		}
		// A leading letter is skipped: in "M10,20", reading starts at '1'.
		if (hasMore && ShapeRenderUtil.isLetterCategory(s.charAt(0))) {
			pos++;
		}
	}

	/**
	 * Reads the next number.
	 * 
	 * @return the number, or {@code -Float.MAX_VALUE} when none can be read.
	 */
	public final float parseNumber() {
		while (pos < input.length()) {
			if (!hasMore) {
				break;
			}

			// States: 1 between tokens, 2 after a sign, 3 integer digits, 4 after a point, 5
			// fraction digits, 6 after 'e', 7 after an exponent sign, 8 exponent digits; 0 is an
			// error.
			switch (state) {
			case 1:
				if (ShapeRenderUtil.isDigit(input.charAt(pos))) {
					nextState = 3;
					break;
				}
				if (isSeparator(input.charAt(pos))) {
					nextState = 1;
					break;
				}
				// 43, 45 and 46 are the codes of '+', '-' and '.'; 69 and 101 below are 'E' and
				// 'e'.
				switch (input.charAt(pos)) {
				case 43:
				case 45:
					nextState = 2;
					break;
				case 46:
					nextState = 4;

					break;
				default:
					nextState = 0;
				}

				break;
			case 2:
				if (ShapeRenderUtil.isDigit(input.charAt(pos))) {
					nextState = 3;
					break;
				}

				if (input.charAt(pos) == '.') {
					nextState = 4;
					break;
				}
				nextState = 0;

				break;
			case 3:
				if (ShapeRenderUtil.isDigit(input.charAt(pos))) {
					nextState = 3;
					break;
				}
				if (isSeparator(input.charAt(pos))) {
					nextState = 1;
					break;
				}
				switch (input.charAt(pos)) {
				case 43:
				case 45:
					nextState = 2;
					break;
				case 46:
					nextState = 4;

					break;
				case 69:
				case 101:
					nextState = 6;

					break;
				default:
					nextState = 0;
				}

				break;
			case 4:
				if (ShapeRenderUtil.isDigit(input.charAt(pos))) {
					nextState = 5;
					break;
				}
				if (isSeparator(input.charAt(pos))) {
					nextState = 1;
					break;
				}
				switch (input.charAt(pos)) {
				case 43:
				case 45:
					nextState = 2;
					break;
				case 69:
				case 101:
					nextState = 6;

					break;
				default:
					nextState = 0;
				}

				break;
			case 5:
				if (ShapeRenderUtil.isDigit(input.charAt(pos))) {
					nextState = 5;
					break;
				}
				if (isSeparator(input.charAt(pos))) {
					nextState = 1;
					break;
				}
				switch (input.charAt(pos)) {
				case 43:
				case 45:
					nextState = 2;
					break;
				case 46:
					nextState = 4;

					break;
				case 69:
				case 101:
					nextState = 6;

					break;
				default:
					nextState = 0;
				}

				break;
			case 6:
				if (ShapeRenderUtil.isDigit(input.charAt(pos))) {
					nextState = 8;
					break;
				}
				if (isSeparator(input.charAt(pos))) {
					// A separator directly after 'e' is an error, so "1e 5" fails.
					nextState = 0;
					break;
				}
				switch (input.charAt(pos)) {
				case 43:
				case 45:
					nextState = 7;
					break;
				default:
					nextState = 0;
				}

				break;
			case 7:
				if (ShapeRenderUtil.isDigit(input.charAt(pos))) {
					nextState = 8;
					break;
				}
				nextState = 0;

				break;
			case 8:
				if (ShapeRenderUtil.isDigit(input.charAt(pos))) {
					nextState = 8;
					break;
				}
				if (isSeparator(input.charAt(pos))) {
					nextState = 1;
					break;
				}
				switch (input.charAt(pos)) {
				case 43:
				case 45:
					nextState = 2;
					break;
				case 46:
					nextState = 4;

					break;
				default:
					nextState = 0;
				}

				break;
			}

			// Moving to a lower state ends the token. For "1.5.5", the second '.' takes state 5 to
			// 4, so "1.5" is returned and tokenStart stays on that point; the next call yields
			// ".5".
			if (nextState != 0 && nextState < state) {
				float f = ValueConverter.parseFloatWithStyle(StringUtils.substring(input, tokenStart, pos - tokenStart),
						167, CultureInfo.invariantCulture);
				tokenStart = pos;
				state = nextState;
				advance(true);
				return f;
			}

			// tokenStart moves only when leaving state 1, so a sign or point that ended the
			// previous number stays in the next token, as "-2" in "1-2".
			if (nextState != state) {
				switch (state) {
				case 1:
					tokenStart = pos;
					break;
				}

			}

			if (nextState != 0) {
				state = nextState;
				pos++;
			} else {
				// Setting hasMore to false ends all further reading.
				advance(false);
				return -3.4028235E+38F;
			}
		}

		// A number running to the end of the input is returned here. For "10 20", the second call
		// loops to the end in state 3 and returns "20"; tokenStart then equals the length, so a
		// third call falls through to the sentinel.
		if (state != 1 && hasMore && tokenStart < input.length()) {
			float f = ValueConverter.parseFloatWithStyle(
					StringUtils.substring(input, tokenStart, input.length() - tokenStart), 167,
					CultureInfo.invariantCulture);
			tokenStart = input.length();
			advance(true);
			return f;
		}
		advance(false);
		return -3.4028235E+38F;
	}

	public static boolean isSeparator(char c) {
		return c == '\t' || c == '\n' || c == '\r' || c == ' ' || c == ',';
	}

	/**
	 * Records whether more input remains and moves past the current character.
	 */
	public final boolean advance(boolean value) {
		hasMore = value;
		pos++;
		return value;
	}

	/**
	 * Reads the next '0' or '1' flag.
	 */
	public final boolean parseFlag() {
		while (pos < input.length()) {
			if (!hasMore) {
				break;
			}

			switch (state) {
			case 1:
				if (isSeparator(input.charAt(pos))) {
					nextState = 1;
					pos++;
					continue;
				}
				// A flag needs no separator after it: "11" yields true on two calls.
				if (input.charAt(pos) == '0') {
					nextState = 1;
					tokenStart = pos + 1;
					advance(true);
					return false;
				}
				if ('1' == input.charAt(pos)) {
					nextState = 1;
					tokenStart = pos + 1;
					advance(true);
					return true;
				}
				advance(false);
				return false;
			// In any state but 1, as after a number that ended on a sign, no flag is read and
			// scanning stops.
			default:
				advance(false);
				return false;
			}
		}
		advance(false);
		return false;
	}
}
