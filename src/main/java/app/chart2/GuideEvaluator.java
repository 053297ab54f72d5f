/*
 * Compiles shape-guide expressions into a table of formulas and evaluates them, using one long
 * encoding for every operand. Values from -27273042329600 to 27273042316900 are plain numbers.
 * Values below that range point into a value stack, where slots 0 to 10 hold the built-in names in
 * guideNames and slot 11+k holds formula k. Values above it point into pathPoints. parseGuide and
 * evaluateGuide append GuideFormula entries to a shared ResizableArray and return encoded
 * references; formatGuide turns an encoded value back into text, and the resolve methods read a
 * reference back as a float from precomputed values.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import xml.namespace.writer.XmlValues;
import app.wmf.math.ValueConverter;
import com.aspose.slides.PptxReadException;

public class GuideEvaluator extends GeometryBase {
	/**
	 * Parses a guide token such as "-12", a name already in map, or a name with a leading integer
	 * factor and a trailing "d" divisor; empty input gives Long.MAX_VALUE. Trace "3wd4": the
	 * leading 3 stops at 'w', the trailing 4 is read back to the 'd', the inner name "w" is parsed
	 * recursively, and formula 0 is stored with operation 0 (a1*a2/a3) and arguments (w, 3, 4), so
	 * the result is -27273042329612.
	 */
	public static long parseGuide(String base, LookupMap<String, Integer> map,
			ResizableArray<GuideFormula> output) {

		if (StringUtils.isNullOrEmpty(base))
			return Long.MAX_VALUE;
		long number = 0;
		boolean allDigits = true;
		int leadingIndex = 0;
		int endIndex = base.length();
		// Spaces before the sign, and between the sign and the digits, are skipped.
		while (leadingIndex < endIndex && base.charAt(leadingIndex) == 32)
			++leadingIndex;

		long prefixFactor;
		if (base.charAt(leadingIndex) == 45) {
			while (++leadingIndex < endIndex && base.charAt(leadingIndex) == 32) {
			}
			prefixFactor = -1;
		} else {
			if (base.charAt(leadingIndex) == 43) {
				while (++leadingIndex < endIndex && base.charAt(leadingIndex) == 32) {
				}
			}
			prefixFactor = 1;
		}

		// Leading digits accumulate into number; the loop stops at the first non-digit and leaves
		// leadingIndex on it.
		for (; leadingIndex < endIndex; ++leadingIndex) {
			int symbol = base.charAt(leadingIndex);
			if (symbol >= 48 && symbol <= 57) {
				number = number * 10 + (symbol - 48);
			} else {
				allDigits = false;
				break;
			}
		}

		if (allDigits)
			return prefixFactor * number;
		Integer[] found = new Integer[] { 0 };
		// The whole original string, sign included, is the lookup key, so a repeated identical
		// token reuses its register.
		boolean missing = !map.tryGetValue(base, found);
		int registerIndex = missing ? 0 : found[0];

		if (missing) {
			// With no leading digits the factor defaults to 1.
			if (number == 0) {
				++number;
			}
			--endIndex;
			long multFactor = 0;
			long multiplier = 1;
			// Trailing digits are read right to left into multFactor, with multiplier giving each
			// digit its decimal place.
			while (endIndex > leadingIndex) {
				if (base.charAt(endIndex) < 48 || base.charAt(endIndex) > 57)
					break;
				multFactor = multFactor + multiplier
						* (base.charAt(endIndex) - 48);
				multiplier *= 10;
				--endIndex;
			}

			// No trailing digits, or only zeros, means a divisor of 1, and endIndex moves back so
			// the substring keeps the last character.
			if (multFactor == 0) {
				multFactor = 1;
				++endIndex;
			} else {
				// A nonzero divisor must be preceded by a 'd' that is not the first remaining
				// character.
				if (endIndex == leadingIndex || base.charAt(endIndex) != 'd')
					throw new PptxReadException(StringUtils.format(
							"Invalid adjustable \"{0}\"", base));
			}

			// The substring takes a start and a length; the inner name excludes the factor digits
			// and the "d" suffix.
			String trimmed = StringUtils.substring(base, leadingIndex, endIndex
					- leadingIndex);
			// A bare unknown name such as "w", with no factor or divisor, reduces to itself and
			// would recurse without end, so it is rejected.
			if (StringUtils.equalsNullSafe(base, trimmed))
				throw new PptxReadException(StringUtils.format(
						"Invalid adjustable \"{0}\"", base));
			output.appendItem(null);
			// The register is stored in map before recursing; the first slot, 0, gives -12, which
			// encodes to stack slot 11.
			registerIndex = -output.size - 11;
			map.set(base, registerIndex);
			// the slot is taken before the nested parse may append further formulas
			int slot = output.size - 1;
			long baseno = parseGuide(trimmed, map, output);
			output.setItem(slot, new GuideFormula(base, (byte) 0,
					baseno, prefixFactor * number, multFactor, true));
		}

		// Negative registers are shifted below the literal range and positive ones above it, where
		// register r formats as pointSet entry r-1.
		return registerIndex
				+ (registerIndex < 0 ? -27273042329600L : 27273042316900L);
	}

	/**
	 * Builds or folds one operation on three encoded operands. If any operand is a reference no
	 * number can be computed, so it simplifies or returns a reference to an existing or new
	 * formula; with literal operands it computes the value directly.
	 */
	public static long evaluateGuide(ResizableArray<GuideFormula> owner,
			byte operation, long a1, long a2, long a3) {

		// values outside the literal range are references to other guides
		if (a1 < -27273042329600L || a1 > 27273042316900L
				|| a2 < -27273042329600L || a2 > 27273042316900L
				|| a3 < -27273042329600L || a3 > 27273042316900L) {
			// For operation 0 (a1*a2/a3) and operation 1 (a1+a2-a3), an operand cancelled by a3
			// leaves the other operand unchanged.
			if ((operation == 1 || operation == 0) && a1 == a3)
				return a2;
			if ((operation == 1 || operation == 0) && a2 == a3)
				return a1;
			// A zero factor makes the product zero whatever the references are.
			if (operation == 0 && (a1 == 0L || a2 == 0L))
				return 0L;
			// Operation 2 is (a1+a2)/a3, so with a divisor of 1 a zero term leaves the other term.
			if (operation == 2 && a3 == 1L) {
				if (a1 == 0L)
					return a2;
				if (a2 == 0L)
					return a1;
			}

			// Operation 3 picks a2 or a3 by the sign of a1, which can be decided whenever a1
			// itself is a literal.
			if (operation == 3 && (a1 >= -27273042329600L && a1 <= 27273042316900L)) {
				return a1 > 0L ? a2 : a3;
			}

			// Identical formulas are shared: the first match at index k comes back as a reference
			// to stack slot k+11.
			for (int k = 0; k < owner.size; ++k) {
				GuideFormula formula = owner.getAt(k);
				if (formula != null && formula.operation == operation
						&& formula.firstArg == a1 && formula.secondArg == a2
						&& formula.thirdArg == a3)
					return -27273042329600L - k - 11L - 1L;
			}

			// The name is built from the size before the append, so the number after "GT" equals
			// the new formula's index.
			String newGuide = StringUtils.concatStrings("GT",
					ValueConverter.formatIntWithDefaults(owner.size));
			owner.appendItem(new GuideFormula(newGuide, operation, a1, a2, a3));
			return -27273042329600L - (owner.size - 1) - 11L - 1L;
		}

		// Operations missing from the switch leave result at 0, so they return 0.
		double result = 0.0;
		switch (operation) {
		case 0:
			result = (double) a1 * a2 / a3;
			break;
		case 1:
			result = (double) a1 + a2 - a3;
			break;
		case 2:
			result = ((double) a1 + a2) / a3;
			break;
		case 4:
			return ValueConverter.absLong(a1);
		case 8:
			return ValueConverter.maxLong(a1, a2);
		case 9:
			return ValueConverter.minLong(a1, a2);
		case 10:
			// Square root of the sum of the squares of all three operands.
			result = Math.sqrt((double) a3 * a3 + ((double) a2 * a2 + (double) a1 * a1));
			break;
		case 14:
			result = Math.sqrt(a1);
			break;
		case 16:
			result = a1;
			break;
		case 6:
			// Cosine or sine of the angle of the vector (a2, a3), scaled by a1.
			result = a1 * Math.cos(Math.atan2(a3, a2));
			break;
		case 12:
			result = a1 * Math.sin(Math.atan2(a3, a2));
			break;
		case 15:
			// Operations 15, 7 and 13 multiply a2 by this constant before tan, cos or sin;
			// operation 5 divides the atan2 result by the same constant.
			result = a1 * Math.tan(a2 * 2.9088820866572157e-07);
			break;
		case 5:
			result = Math.atan2(a2, a1) / 2.9088820866572157e-07;
			break;
		case 7:
			result = a1 * Math.cos(a2 * 2.9088820866572157e-07);
			break;
		case 13:
			result = a1 * Math.sin(a2 * 2.9088820866572157e-07);
			break;
		case 3:
			return a1 > 0L ? a2 : a3;
		case 11:
			// Returns a1 when it exceeds a2, otherwise the smaller of a2 and a3.
			if (a1 > a2) {
				result = a1;
			} else if (a2 > a3) {
				result = a3;
			} else {
				result = a2;
			}
			break;
		}
		// A zero result returns early, which also keeps the relative error below from dividing
		// zero by zero.
		if (result == 0.0D)
			return 0L;
		// The rounded value is kept only if its relative error is under 1%: 100.4 rounded to 100
		// gives 0.4/200.4, about 0.002, so 100 is returned, while 0.4 rounded to 0 gives 1, so 0
		// is returned.
		double val = ValueConverter.roundHalfToEven(result);
		double delta = ValueConverter.absDouble((val - result) / (result + val));
		if (delta < 0.01D) {
			return ObjectConverter.toInt64(val, 14);
		}
		return 0L;
	}

	/**
	 * Names of the reserved stack slots 0 to 10, indexed by -27273042329601 minus the encoded
	 * value.
	 */
	public static final String[] guideNames = new String[] { "0", "width", "height",
			"0", "0", "0", "0", "left", "top", "right", "bottom" };

	/**
	 * Converts an encoded value back to guide text: a reserved name, "?" plus a formula name, a
	 * literal number, "" for Long.MAX_VALUE, or "$" plus a point name. For example,
	 * -27273042329612 gives "?" followed by list[0].name.
	 */
	public static String formatGuide(long val, GuideFormula[] list,
			TimeValue[] pointSet) {

		if (val < -27273042329600L) {
			if (val > -27273042329612L) {
				return guideNames[(int) (-27273042329601L - val)];
			} else {
				return StringUtils.concatStrings("?",
						list[(int) (-27273042329612L - val)].name);
			}
		} else {
			if (val <= 27273042316900L) {
				return XmlValues.format(val);
			} else {
				if (val == Long.MAX_VALUE) {
					return "";
				}
				return StringUtils.concatStrings("$",
						pointSet[(int) (val - 27273042316900L - 1L)].name);
			}
		}
	}

	/**
	 * An empty evaluator has depth -1 and no points, while the full constructor sets depth 0.
	 */
	public GuideEvaluator() {
		depth = -1;
		pathPoints = new TimeValue[0];
	}

	public SvgPath[] connections;

	public GuideEvaluator(TimeValue[] points, GuideFormula[] list,
			SpanValue[] tails, LayoutSpec[] sizes, SvgPath[] contours,
			LongRange rect, LongRange altRect) {

		this.depth = 0;
		this.pathPoints = points;
		this.paths = tails;
		this.handles = sizes;
		this.formulaDefs = list;
		this.connections = contours;

		// The alternate rectangle is stored only together with a non-null primary one, even when
		// altRect is null.
		if (rect != null) {
			(this.textRects = new LongRange[1])[0] = rect;
			(this.textRectsAlt = new LongRange[1])[0] = altRect;
		}
	}

	public SpanValue[] paths;
	public LayoutSpec[] handles;
	public GuideFormula[] formulaDefs;
	public TimeValue[] pathPoints;
	public int depth;
	public GuideEvaluator parent;
	public LongRange[] textRects;
	public LongRange[] textRectsAlt;

	/**
	 * Decodes an operand into a float. isFixed[0] is cleared first, so literals and point
	 * references report 0. A reference below the range reads values and flags at slot
	 * -27273042329600 - input - 1; for example, -27273042329612 reads slot 11. A literal returns
	 * unchanged, and a reference above the range reads the ticks of pathPoints[input -
	 * 27273042316900 - 1].
	 */
	public final float resolveFloatWithFlag(double[] values, byte[] flags,
			long input, byte[] isFixed) {
		isFixed[0] = 0;
		if (input < -27273042329600L) {
			int stackIndex = (int) (-27273042329600L - input - 1L);
			isFixed[0] = flags[stackIndex];
			return (float) values[stackIndex];
		}
		if (input <= 27273042316900L) {
			return input;
		}
		return pathPoints[(int) (input - 27273042316900L - 1L)].ticks;

	}

	public final float resolveFloat(double[] values, byte[] flags, long input) {
		byte[] isFixed = new byte[] { 0 };
		return resolveFloatWithFlag(values, flags, input, isFixed);
	}

	/**
	 * Same lookup with the result divided by 60000, so 5400000 becomes 90.
	 */
	public final float resolveDegrees(double[] values, byte[] flags, long input) {
		byte[] isFixed = new byte[] { 0 };
		return resolveFloatWithFlag(values, flags, input, isFixed) / 60000.0F;
	}
}
