/*
 * Formats numbers as fractions from a pattern such as "# ??/??". The constructor splits the
 * pattern into an optional whole-number part, a numerator and a denominator, builds a sub-format
 * for each, and adds a plain format for values with no fractional remainder. format splits the
 * absolute value into whole and fraction and picks a denominator: either one the pattern spells
 * out, or one searched by bestDenominator below a power of ten set by the denominator's
 * placeholder count. It then joins the formatted pieces around a '/'. round applies the same
 * denominator choice. When '?' padding is used, the plain format gets spacers so whole numbers
 * line up with fractions.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class FractionFormat extends FormatBase
{
	/**
	 * Exclusive upper bound for bestDenominator's search, 10 to the power of the denominator's
	 * placeholder count; "??" gives 100.
	 */
	public int maxDenominator;
	/**
	 * Positive when the pattern spells out the denominator ("/16" gives 16); otherwise the negated
	 * placeholder count once the constructor ends.
	 */
	public int fixedDenominator;
	/**
	 * 10 to the minus placeholder count; fractions at or below it are treated as zero.
	 */
	public double threshold;
	/**
	 * Null when the pattern has no separate whole-number part, so values print as improper
	 * fractions.
	 */
	public FormatBase wholePartFormat;
	public FormatBase numeratorFormat;
	public FormulaEvaluator denominatorFormat;
	/**
	 * Used when there is no fractional remainder: either a spacer-padded copy of the whole part or
	 * the whole part format itself.
	 */
	public FormatBase plainFormat;

	/**
	 * Parses in four passes: locate the whole part and the slash, rebuild the whole part, then the
	 * numerator up to the slash, then the denominator. A null pattern falls back to the parser's
	 * label.
	 */
	public FractionFormat(MarkupParser markupparser, String s)
	{
		super(markupparser);
		if (s == null)
			s = markupparser.label;
		char ac[] = s.toCharArray();
		int len = ac.length;
		StringBuilder stringbuilder = new StringBuilder(0 + len);
		collectChars(ac, 0, len, stringbuilder);
		ac = ByteUtil.toText(stringbuilder).toCharArray();
		len = ac.length;
		stringbuilder.setLength(0);
		// First pass: find where the whole part ends and where the slash is
		int pos = 0;
		int lastDigitEnd = -1;
		int slashPos = -1;
		int wholeEnd = -1;
		boolean alignNumerator = false;
		boolean alignPlain = false;
		while (pos < len)
		{
			char c = ac[pos];
			if (c == '?')
			{
				// A gap between this placeholder and the previous run marks that run as the whole
				// part; in "# ?/?" the '?' at index 2 sets wholeEnd to 1.
				if (lastDigitEnd > 0 && lastDigitEnd < pos)
					wholeEnd = lastDigitEnd;
				lastDigitEnd = ++pos;
				alignNumerator = true;
				continue;
			}
			if (c == '/')
			{
				// Without a whole part no padded plain format is needed, so the slash is recorded
				// and the scan ends.
				if (wholeEnd < 0)
				{
					alignNumerator = false;
				} else
				if (!alignNumerator)
				{
					// Look ahead through the denominator: any '?' pads the plain format, and if a
					// '?' comes before every '#' or '0', the numerator is padded too.
					int scan = pos + 1;
					boolean questionFirst = true;
					int digitEnd = -1;
					while (scan < len)
					{
						char scanned = ac[scan];
						if (scanned == '#' || scanned == '0')
						{
							digitEnd = ++scan;
							if (!alignPlain)
								questionFirst = false;
						} else
						if (scanned == '?')
						{
							digitEnd = ++scan;
							alignPlain = true;
						} else
						if (digitEnd > -1)
						{
							// Once placeholders have begun, only digits 1 to 9 extend the run;
							// anything else ends the look-ahead.
							if (ac[scan] > '0' && ac[scan] <= '9')
								digitEnd = ++scan;
							else
								scan = len;
						} else
						{
							scan = FormulaEvaluator.skipSegment(ac, scan, len);
						}
					}
					if (alignPlain && questionFirst)
						alignNumerator = true;
					slashPos = pos;
					pos = scan;
					continue;
				} else
				{
					// The numerator already pads with '?', so whole numbers need padding to match.
					alignPlain = true;
				}
				slashPos = pos;
				pos = len;
				continue;
			}
			if (c == '#' || c == '0')
			{
				if (lastDigitEnd > 0 && lastDigitEnd < pos)
				{
					wholeEnd = lastDigitEnd;
					alignNumerator = false;
				}
				lastDigitEnd = ++pos;
				continue;
			}
			pos = FormulaEvaluator.skipSegment(ac, pos, len);
		}
		// Pattern used for values without a fractional part, keeping the fraction's width
		StringBuilder plainBuilder;
		boolean plainIsDecimal;
		if (wholeEnd > -1)
		{
			stringbuilder.setLength(0);
			pos = 0;
			int digitEnd = -1;
			boolean hasZero = false;
			boolean wholeIsDecimal = true;
			while (pos < wholeEnd)
			{
				// '#' after a '0' becomes '0'. A gap between placeholders, or any '?', '*' or '_',
				// rules out a DecimalPattern, so a TextReorderer is built instead.
				switch (ac[pos])
				{
				default:
					pos = FormulaEvaluator.copyToken(ac, pos, len, stringbuilder);
					break;

				case '[':
					pos = context.parseTag(ac, pos, len, stringbuilder, false);
					break;

				case '#':
					if (digitEnd > -1 && digitEnd < pos)
						wholeIsDecimal = false;
					stringbuilder.append(hasZero ? '0' : '#');
					digitEnd = ++pos;
					break;

				case '0':
					if (digitEnd > -1 && digitEnd < pos)
						wholeIsDecimal = false;
					stringbuilder.append('0');
					hasZero = true;
					digitEnd = ++pos;
					break;

				case '?':
					stringbuilder.append('?');
					digitEnd = ++pos;
					wholeIsDecimal = false;
					break;

				// '*' and '_' take the next character as their operand, so both are copied
				// together.
				case '*':
				case '_':
					stringbuilder.append(ac[pos]);
					if (++pos < len)
					{
						stringbuilder.append(ac[pos]);
						pos++;
					}
					wholeIsDecimal = false;
					break;
				}
			}
			if (alignPlain)
			{
				plainBuilder = new StringBuilder(ac.length);
				plainBuilder.append(ByteUtil.toText(stringbuilder));
				// With no '0' placeholder, the padded plain copy gets a mandatory digit at
				// wholeEnd - 1 so a whole value of 0 still prints, while the whole part format
				// used beside a fraction keeps its '#'.
				if (!hasZero)
					plainBuilder.setCharAt(wholeEnd - 1, '0');
				plainIsDecimal = wholeIsDecimal;
			} else
			{
				// No padded copy exists, so the whole part format itself takes the mandatory digit
				// and later doubles as plainFormat.
				if (!hasZero)
					stringbuilder.setCharAt(wholeEnd - 1, '0');
				plainIsDecimal = true;
				plainBuilder = null;
			}
			wholePartFormat = wholeIsDecimal ? new DecimalPattern(context, ByteUtil.toText(stringbuilder)) : new TextReorderer(context, ByteUtil.toText(stringbuilder));
		} else
		{
			plainIsDecimal = true;
			pos = 0;
			plainBuilder = null;
		}
		stringbuilder.setLength(0);
		// Positive: position after the last '?'; below -1: encoded insert position for a '0'
		int zeroPos = -1;
		boolean numHasZero = false;
		boolean numeratorIsDecimal = true;
		while (pos < slashPos)
		{
			switch (ac[pos])
			{
			// '#' before any '0' is dropped; "##" leaves the builder empty with zeroPos -2, and
			// the fix-up after the loop inserts one '0' at index 0.
			case '#':
				if (numHasZero)
					stringbuilder.append('0');
				else
					zeroPos = -stringbuilder.length() - 2;
				pos++;
				break;

			case '0':
				stringbuilder.append('0');
				// While aligning, each numerator element adds a spacer of the same width to
				// plainBuilder: "_0" for '0' and a space for '?'.
				if (alignNumerator)
				{
					plainBuilder.append("_0");
					plainIsDecimal = false;
				}
				numHasZero = true;
				pos++;
				break;

			case '?':
				stringbuilder.append('?');
				if (alignNumerator)
					plainBuilder.append(' ');
				zeroPos = stringbuilder.length();
				numeratorIsDecimal = false;
				pos++;
				break;

			case '[':
				pos = context.parseTag(ac, pos, len, stringbuilder, false);
				break;

			case '*':
			case '_':
				stringbuilder.append(ac[pos]);
				if (alignNumerator)
				{
					plainBuilder.append(ac[pos]);
					plainIsDecimal = false;
				}
				if (++pos < len)
				{
					stringbuilder.append(ac[pos]);
					if (alignNumerator)
						plainBuilder.append(ac[pos]);
					pos++;
				}
				numeratorIsDecimal = false;
				break;

			default:
				if (alignNumerator)
				{
					appendLiteral(ac, pos, len, plainBuilder);
					plainIsDecimal = false;
				}
				pos = FormulaEvaluator.copyToken(ac, pos, len, stringbuilder);
				break;
			}
		}
		// Guarantee one mandatory numerator digit: the last '?' becomes '0', or a '0' goes where
		// the dropped '#' stood; "?#" becomes "?0".
		if (!numHasZero)
			if (zeroPos > 0)
				stringbuilder.setCharAt(zeroPos - 1, '0');
			else
			if (zeroPos < -1)
				stringbuilder.insert(-zeroPos - 2, '0');
		numeratorFormat = numeratorIsDecimal ? new DecimalPattern(context, ByteUtil.toText(stringbuilder)) : new TextReorderer(context, ByteUtil.toText(stringbuilder));
		if (alignNumerator)
			plainBuilder.append("_/");
		stringbuilder.setLength(0);
		fixedDenominator = 0;
		// skip the slash
		pos++;
		int digitCount = 0;
		int denDigitEnd = -1;
		boolean denominatorIsDecimal = true;
		boolean denHasZero = false;
		while (pos < len)
		{
			switch (ac[pos])
			{
			case '0':
				// A placeholder after a gap is emitted as the escaped literal \0 rather than
				// counted as a digit.
				if (denDigitEnd > -1 && denDigitEnd < pos)
					stringbuilder.append("\\0");
				else
				{
					stringbuilder.append('0');
					digitCount++;
					// A '0' after explicit digits scales the fixed denominator; "/10" reads '1'
					// then '0' to give 10.
					if (fixedDenominator > 0)
						fixedDenominator = fixedDenominator * 10;
					denDigitEnd = pos + 1;
					denHasZero = true;
				}
				if (alignPlain)
				{
					plainBuilder.append("_0");
					plainIsDecimal = false;
				}
				pos++;
				break;

			case '?':
				if (denDigitEnd > -1 && denDigitEnd < pos)
				{
					stringbuilder.append("\\0");
					pos++;
					break;
				}
				stringbuilder.append('?');
				digitCount++;
				if (alignPlain)
					plainBuilder.append(' ');
				denDigitEnd = pos + 1;
				denominatorIsDecimal = false;
				pos++;
				break;

			case '[':
				pos = context.parseTag(ac, pos, len, stringbuilder, false);
				break;

			case '#':
				if (denDigitEnd > -1 && denDigitEnd < pos)
					stringbuilder.append("\\0");
				else
				{
					stringbuilder.append(denHasZero ? '0' : '#');
					digitCount++;
					denDigitEnd = pos + 1;
				}
				pos++;
				break;

			case '*':
			case '_':
				stringbuilder.append(ac[pos]);
				if (alignPlain)
				{
					plainBuilder.append(ac[pos]);
					plainIsDecimal = false;
				}
				if (++pos < len)
				{
					stringbuilder.append(ac[pos]);
					if (alignPlain)
						plainBuilder.append(ac[pos]);
					pos++;
				}
				denominatorIsDecimal = false;
				break;

			default:
				// Only digits 1 to 9 at the start or touching the digit run build a fixed
				// denominator; anything else is copied as a literal.
				if (denDigitEnd >= 0 && denDigitEnd != pos || ac[pos] <= '0' || ac[pos] > '9')
				{
					if (alignPlain && denDigitEnd > -1)
					{
						appendLiteral(ac, pos, len, plainBuilder);
						plainIsDecimal = false;
					}
					pos = FormulaEvaluator.copyToken(ac, pos, len, stringbuilder);
					break;
				}
				// explicit digits give a fixed denominator
				if (fixedDenominator <= 0)
					fixedDenominator = ac[pos] - 48;
				else
					fixedDenominator = ac[pos] - 48 + fixedDenominator * 10;
				stringbuilder.append(ac[pos]);
				denDigitEnd = pos + 1;
				pos++;
				break;
			}
		}
		// Explicit digits select NumberFormatSection; otherwise a DecimalPattern, or a
		// TextRunLayout when '?', '*' or '_' occur.
		if (fixedDenominator == 0)
		{
			denominatorFormat = denominatorIsDecimal ? new DecimalPattern(context, ByteUtil.toText(stringbuilder)) : new TextRunLayout(context, ByteUtil.toText(stringbuilder));
			stringbuilder.setLength(0);
		} else
		{
			denominatorFormat = new NumberFormatSection(context, ByteUtil.toText(stringbuilder));
		}
		// Placeholder denominators store their negated digit count; "??" gives -2, so
		// maxDenominator is 100 and threshold 0.01.
		if (fixedDenominator == 0)
			fixedDenominator = -digitCount;
		if (fixedDenominator < 0)
		{
			maxDenominator = (int)Math.pow(10D, -fixedDenominator);
			threshold = Math.pow(10D, fixedDenominator);
		}
		if (alignPlain)
		{
			plainFormat = plainIsDecimal ? new DecimalPattern(context, ByteUtil.toText(plainBuilder)) : new TextReorderer(context, ByteUtil.toText(plainBuilder));
			return;
		}
		// Without padding, whole values reuse the whole part format, and plainFormat stays null
		// when there is no whole part.
		if (wholePartFormat == null)
		{
			return;
		} else
		{
			plainFormat = wholePartFormat;
			return;
		}
	}

	@Override
	public void format(GlyphStyle glyphstyle, double d, FormatResult formatresult)
	{
		StringBuilder stringbuilder = new StringBuilder();
		int denominator = 1;
		// Work on the absolute value; the sign returns before the whole part, or on the numerator
		// when there is none.
		boolean negative = d < 0.0D;
		if (negative)
			d = -d;
		double whole = Math.floor(d);
		if (wholePartFormat != null)
		{
			d -= whole;
			// An exact whole value skips the fraction and prints through plainFormat.
			if (d == 0.0D)
			{
				if (negative)
					whole = -whole;
				formatInteger(glyphstyle, whole, formatresult, stringbuilder);
				return;
			}
		}
		double numerator;
		if (fixedDenominator > 0)
		{
			// Without a whole part, d is still the full value, so 2.5 over a fixed 4 gives 10/4.
			numerator = d * fixedDenominator;
			if (numerator >= 32767.5D)
			{
				formatresult.fill(glyphstyle.maskChar);
				return;
			}
			// Rounding to 0 or to the full denominator leaves no visible fraction; 2.97 over 8
			// gives 7.76, which rounds to 8 and carries into a whole value of 3.
			if (wholePartFormat != null)
			{
				int rounded = (int)(0.5D + numerator);
				if (rounded == 0)
				{
					if (negative)
						whole = -whole;
					formatInteger(glyphstyle, whole, formatresult, stringbuilder);
					return;
				}
				if (rounded == fixedDenominator)
				{
					if (negative)
						whole = -whole - 1.0D;
					else
						whole++;
					formatInteger(glyphstyle, whole, formatresult, stringbuilder);
					return;
				}
			}
			denominator = fixedDenominator;
		} else
		{
			int best;
			// At or below threshold the numerator is 0 and denominator stays 1.
			if (d <= threshold)
			{
				best = 1;
				numerator = 0.0D;
			} else
			{
				// The search sees only the fractional part, but without a whole part the numerator
				// scales the full value, giving an improper fraction.
				best = bestDenominator(wholePartFormat != null ? d : d - whole);
				numerator = best * d;
			}
			int rounded = (int)(0.5D + numerator);
			if (rounded != 0)
			{
				// A numerator equal to the denominator carries into the whole part, or without one
				// becomes 1/1 since denominator is still 1; 0.999 with a limit of 10 picks 2,
				// rounds 1.998 to 2 and prints 1/1.
				if (rounded == best)
				{
					if (wholePartFormat != null)
					{
						if (negative)
						{
							whole = -whole - 1.0D;
							formatInteger(glyphstyle, whole, formatresult, stringbuilder);
							return;
						}
						whole++;
						formatInteger(glyphstyle, whole, formatresult, stringbuilder);
						return;
					}
					numerator = 1.0D;
				} else
				{
					// bestDenominator lets the largest tying k win, so the result is reduced; 0.5
					// with a limit of 10 picks 8, numerator 4, and gcd 4 gives 1/2.
					int divisor = MathUtil.gcd(best, rounded);
					if (divisor <= 1)
					{
						denominator = best;
					} else
					{
						denominator = best / divisor;
						numerator = numerator / divisor;
					}
				}
			} else
			if (wholePartFormat != null)
			{
				if (negative)
					whole = -whole;
				formatInteger(glyphstyle, whole, formatresult, stringbuilder);
				return;
			}
		}
		if (wholePartFormat != null)
		{
			if (negative)
				stringbuilder.append('-');
			FormatResult wholeResult = wholePartFormat.resolve(glyphstyle, 14, Double.valueOf(whole));
			// Each appendOffset call gets the builder length before its piece is appended, that
			// is, where the piece starts in the joined text.
			appendOffset(formatresult, wholeResult, stringbuilder.length());
			if (!wholeResult.isEmpty())
				stringbuilder.append(wholeResult.chars);
			// The sign already precedes the whole part, so the numerator must not be negated
			// again.
			negative = false;
		}
		FormatResult numeratorResult = numeratorFormat.resolve(glyphstyle, 14, Double.valueOf(negative ? -numerator : numerator));
		appendOffset(formatresult, numeratorResult, stringbuilder.length());
		if (!numeratorResult.isEmpty())
			stringbuilder.append(numeratorResult.chars);
		stringbuilder.append('/');
		// When denominatorFormat is null the output ends at the slash.
		if (denominatorFormat != null)
		{
			FormatResult denominatorResult = denominatorFormat.resolve(glyphstyle, 9, Integer.valueOf(denominator));
			appendOffset(formatresult, denominatorResult, stringbuilder.length());
			if (!denominatorResult.isEmpty())
				stringbuilder.append(denominatorResult.chars);
		}
		char ac[] = ByteUtil.toText(stringbuilder).toCharArray();
		formatresult.type = 4;
		formatresult.chars = ac;
	}

	/**
	 * Prints a value with no fraction through plainFormat and stores the joined text as the
	 * result; callers pass d already signed.
	 */
	public final void formatInteger(GlyphStyle glyphstyle, double d, FormatResult formatresult, StringBuilder stringbuilder)
	{
		FormatResult plainResult = plainFormat.resolve(glyphstyle, 14, Double.valueOf(d));
		appendOffset(formatresult, plainResult, stringbuilder.length());
		if (!plainResult.isEmpty())
			stringbuilder.append(plainResult.chars);
		char ac[] = ByteUtil.toText(stringbuilder).toCharArray();
		formatresult.type = 4;
		formatresult.chars = ac;
	}

	@Override
	public int getCount()
	{
		return 4;
	}

	@Override
	public int getIndex()
	{
		return 5;
	}

	@Override
	public double round(double d)
	{
		if (NumberFormatter.isNearZero(d))
			return 0.0D;
		boolean negative = d < 0.0D;
		if (negative)
			d = -d;
		double denominator;
		// Rounds to the nearest multiple of 1/denominator; 2.3 over a fixed 4 gives floor(9.7) / 4
		// = 2.25.
		if (fixedDenominator > 0)
			denominator = fixedDenominator;
		else
			denominator = bestDenominator(d - Math.floor(d));
		double rounded = Math.floor(d * denominator + 0.5D) / denominator;
		return negative ? -rounded : rounded;
	}

	/**
	 * Tries each k from 2 to maxDenominator - 1 and keeps the one whose multiple of d lies nearest
	 * an integer. Using <= lets larger k win ties, and when maxDenominator is 2 or less the loop
	 * never runs and 2 is returned.
	 */
	public final int bestDenominator(double d)
	{
		double bestError = 1.0D;
		int best = 2;
		for (int k = 2; k < maxDenominator; k++)
		{
			double scaled = k * d;
			// Distance from k * d to the nearest integer; d 0.3 with k 3 gives 0.9, folded to 0.1.
			double error = scaled - Math.floor(scaled);
			if (error >= 0.5D)
				error = 1.0D - error;
			if (error <= bestError)
			{
				best = k;
				bestError = error;
			}
		}

		return best;
	}

	/**
	 * Turns one literal element into spacers of the same width, with '_' before each character: a
	 * quoted string gives a pair per enclosed character, and a backslash escape gives one for the
	 * escaped character, or a lone '_' at the end. It only writes; callers move past the element
	 * with copyToken.
	 */
	public final void appendLiteral(char ac[], int i, int j, StringBuilder stringbuilder)
	{
		switch (ac[i])
		{
		case 34: // '"'
			while (++i < j && ac[i] != '"')
			{
				stringbuilder.append('_');
				stringbuilder.append(ac[i]);
			}
			break;

		case 92: // '\\'
			stringbuilder.append('_');
			if (++i >= j)
				break;
			stringbuilder.append(ac[i]);
			break;

		default:
			stringbuilder.append('_');
			stringbuilder.append(ac[i]);
			break;
		}
	}
}
