/*
 * Turns a set of named guide formulas written as infix text into simple prefix expressions and
 * evaluates them into numbers. The constructor records each guide's formula and the view-box
 * bounds. initialize then substitutes named base values and splits each formula with expandFormula
 * until each piece has at most one distinct operator. It next swaps "$i" and "?name" references
 * for generated "m"/"f" keys, rewrites every piece into "operator a b c" form with rewriteInfix,
 * and moves referenced pieces ahead of the pieces that use them. Finally it evaluates the pieces
 * in that order through evaluateFormula and parseNumber, sharing results in evaluatedValues, which
 * parseNumber reads back, so a piece can only be evaluated after its operands. The getters expose
 * the maps and lists that initialize builds.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.globalization.CultureProvider;
import com.aspose.slides.internal.regex.RegexHelper;
import app.media.chunks.NameTable2;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.switches.StringSwitchTable;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.timing.GuideDefinition;
import com.aspose.slides.internal.timing.GuideSource;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.DoubleConvert;
import app.text.IDisposable;
import com.aspose.slides.ms.System.IntConvert;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;

import java.util.Iterator;

class FormulaParser
{
	private static final AdjustValues defaultAdjust = new AdjustValues("-5 0 1");
	private static final AdjustValues emptyAdjust = new AdjustValues("");
	private static final AdjustValues defaultAdjustAlt = new AdjustValues("-5 0 1");
	private static final Expression emptyExpression = new Expression("");
	private static final LengthList defaultMargins = new LengthList("3.5cm -3.5cm 25cm");

	/**
	 * Predefined guide names; initialize gives them the indexes -1 through -11 in this order, so
	 * user formula pieces start at -12.
	 */
	static final String[] guideNames = new String[]{"c", "w", "h", "ss", "ls", "hc", "vc", "l", "t", "r", "b"};

	/**
	 * Prefix operator names whose position in this table selects the case in evaluateFormula and
	 * the entry in operatorArity.
	 */
	private static final StringSwitchTable operators = new StringSwitchTable(new String[]{"*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val"});

	private static final int[] operatorArity = new int[]{3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1};

	/**
	 * Infix tokens whose position selects the case in rewriteInfix; bracketed entries mark
	 * function calls whose parentheses were already turned into square brackets.
	 */
	private static final NameTable2 functionNames = new NameTable2("*", "/", "+", "-", "abs[", "sqrt[", "sin[", "cos[", "tan[", "atan[", "min[", "max[", "atan2[", "if[");
	/**
	 * Guide name to its raw formula text, filled by the constructor in source order.
	 */
	private final Dictionary<String, String> argumentMap;
	/**
	 * Generated "f" keys to formula pieces; reassigned, not only mutated, by expandFormula, which
	 * works on copies, and rewritten into prefix form by initialize.
	 */
	private Dictionary<String, String> expandedFormulas;
	/**
	 * Evaluated numbers for "m" and "f" keys, read by parseNumber for any operand that is not an
	 * integer literal.
	 */
	private final Dictionary<String, CachedValue> evaluatedValues;
	/**
	 * Only the top-level "f" key of each guide maps to the guide name; pieces split off by
	 * expandFormula have no entry.
	 */
	private final Dictionary<String, String> formulaInputs;
	/**
	 * Adjustment keys "m0", "m1", ... to their text, later to their prefix form.
	 */
	private final Dictionary<String, String> modifierValues;
	/**
	 * Generated key to the reference text it replaces: "$i" for the i-th adjustment, "?name" for a
	 * guide.
	 */
	private final Dictionary<String, String> placeholders;
	/**
	 * Order in which initialize evaluates the "f" pieces; reorderOperands moves a piece ahead of
	 * any piece that uses it.
	 */
	private final List<String> formulaOrder;
	/**
	 * Name to signed index: modifiers positive from 1, predefined guides -1 to -11, formula pieces
	 * -12 downward.
	 */
	private final Dictionary<String, Integer> indexes;
	private final String typeName;
	private final GeometryBounds2 bounds;
	/**
	 * Guide names in source order; position i produces the i-th top-level formula.
	 */
	private final String[] inputNames;

	/**
	 * Reads the view box into bounds and records each guide's name and formula; nothing is parsed
	 * until initialize runs.
	 */
	public FormulaParser(GuideSource source)
	{
		this.argumentMap = new Dictionary();
		this.expandedFormulas = new Dictionary();
		this.evaluatedValues = new Dictionary();
		this.formulaInputs = new Dictionary();
		this.modifierValues = new Dictionary();
		this.placeholders = new Dictionary();
		this.formulaOrder = new List();
		this.indexes = new Dictionary();
		this.typeName = source.getTypeName();

		int[] minX = new int[1];
		int[] minY = new int[1];
		int[] maxX = new int[1];
		int[] maxY = new int[1];
		// The four one-element arrays receive the view box edges as out parameters.
		OdpHelpers.parseViewBox(source.getViewBox(), minX, minY, maxX, maxY);
		int left = minX[0];
		int top = minY[0];
		int right = maxX[0];
		int bottom = maxY[0];
		this.bounds = new GeometryBounds2(left, top, right, bottom);
		this.inputNames = new String[source.getGuides().length];

		for(int i = 0; i < source.getGuides().length; ++i)
		{
			GuideDefinition guide = source.getGuides()[i];
			this.argumentMap.addItem(guide.getName(), guide.getFormula());
			this.inputNames[i] = guide.getName();
		}

	}

	/**
	 * Returns the largest position below index at which some entry of opStrings first occurs, or
	 * -1 if none; only the first occurrence of each string counts. For "a-b*c" and index 3, "-" at
	 * 1 gives 1.
	 */
	static int lastOperatorBefore(int index, String formula, String[] opStrings)
	{
		int result = -1;

		for(int i = 0; i < opStrings.length; ++i)
		{
			int curIndex = StringUtils.indexOf(formula, opStrings[i]);
			if(curIndex > -1 && curIndex > result && curIndex < index)
			{
				result = curIndex;
			}
		}

		return result;
	}

	/**
	 * Scans from the character after startIndex, which is taken to be the opening bracket,
	 * counting nested opens; the first close met at depth zero is returned. For "(a(b)c)" from 0,
	 * the inner pair raises and lowers the depth and the result is 6.
	 */
	static int findClosingBracket(String input, int startIndex, char openBracket, char closeBracket)
	{
		int nested = 0;

		for(int i = startIndex + 1; i < input.length(); ++i)
		{
			if(input.charAt(i) == openBracket)
			{
				++nested;
			}

			if(input.charAt(i) == closeBracket)
			{
				if(nested == 0)
				{
					return i;
				}

				--nested;
			}
		}

		// Without a matching close bracket the result is 0.
		return 0;
	}

	/**
	 * Replaces every occurrence of each key with its value as culture-formatted text, in list
	 * order; a key that contains another, such as "logwidth" holding "width", must come earlier in
	 * the list, as initialize arranges.
	 */
	static String substituteValues(String formula, List<KeyValuePair<String, Double>> valueList)
	{
		Iterator iterator = valueList.iterator();

		try
		{
			while(iterator.hasNext())
			{
				KeyValuePair value = (KeyValuePair)iterator.next();
				formula = StringUtils.replace(formula, (String)value.getKey(), DoubleConvert.toText((Double)value.getValue(), CultureProvider.getCulture()));
			}
		}
		finally
		{
			if(ObjectConverter.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}

		}

		return formula;
	}

	// Converts an infix expression into the prefix form "operator a b c".
	static String rewriteInfix(String formula, String[] opStrings)
	{
		// Every operator from position 1 on (position 0 is the parenthesis) that occurs in the
		// text builds a prefix string, and a later match overwrites an earlier one. Binary
		// operators get a neutral filler so each result fits a three-operand prefix operator. With
		// initialize's list "-" is checked last, and "atan[" after "tan[", so the longer name wins
		// over the "tan[" it contains.
		String ops = StringUtils.trim(formula);

		Dictionary operatorMap = new Dictionary();
		operatorMap.addItem("*", "*/");
		operatorMap.addItem("/", "*/");
		operatorMap.addItem("+", "+-");
		operatorMap.addItem("-", "+-");
		operatorMap.addItem("abs[", "abs");
		operatorMap.addItem("sqrt[", "sqrt");
		operatorMap.addItem("sin[", "sin");
		operatorMap.addItem("cos[", "cos");
		operatorMap.addItem("tan[", "tan");
		operatorMap.addItem("atan[", "at2");
		operatorMap.addItem("min[", "min");
		operatorMap.addItem("max[", "max");
		operatorMap.addItem("atan2[", "at2");
		operatorMap.addItem("if[", "?:");
		String results = "";
		int lastIdx = -1;

		for(int i = 1; i < opStrings.length; ++i)
		{
			int idx = StringUtils.indexOf(ops, opStrings[i]);
			if(idx > -1)
			{
				switch(functionNames.indexOf(opStrings[i]))
				{
				case 0:
					results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", StringUtils.trim(StringUtils.substring(ops, 0, idx)), " ", StringUtils.trim(StringUtils.substring(ops, idx + 1, ops.length() - idx - 1)), " 1");
					break;
				case 1:
					results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", StringUtils.trim(StringUtils.substring(ops, 0, idx)), " 1 ", StringUtils.trim(StringUtils.substring(ops, idx + 1, ops.length() - idx - 1)));
					break;
				case 2:
					// Addition uses "+- a b 0", so the subtracted operand is zero.
					results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", StringUtils.trim(StringUtils.substring(ops, 0, idx)), " ", StringUtils.trim(StringUtils.substring(ops, idx + 1, ops.length() - idx - 1)), " 0");
					break;
				case 3:
					// A leading minus: a plain literal such as "-5" stays a value ("val -5"),
					// while a negated key like "-f3" becomes 0 + 0 - f3, since parseNumber would
					// take the whole text "-f3" as a key.
					if(idx == 0)
					{
						if(!"f".equals(StringUtils.substring(ops, 1, 1)) && !"m".equals(StringUtils.substring(ops, 1, 1)))
						{
							results = StringUtils.concat("val ", StringUtils.trim(ops));
						}
						else
						{
							results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", "0 0 ", StringUtils.trim(StringUtils.substring(ops, idx + 1, ops.length() - idx - 1)));
						}
					}
					else
					{
						// Binary minus gives "+- a 0 b", i.e. a + 0 - b.
						results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", StringUtils.trim(StringUtils.substring(ops, 0, idx)), " 0 ", StringUtils.trim(StringUtils.substring(ops, idx + 1, ops.length() - idx - 1)));
					}
					break;
				case 4:
					// Drops "abs[" and the closing "]"; substring takes a start and a length here.
					results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", StringUtils.trim(StringUtils.substring(ops, 4, ops.length() - 5)));
					break;
				case 5:
					results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", StringUtils.trim(StringUtils.substring(ops, 5, ops.length() - 6)));
					break;
				case 6:
				case 7:
				case 8:
					// sin, cos and tan become "op 1 x", which evaluateFormula computes as 1 times
					// the function of x.
					results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " 1 ", StringUtils.trim(StringUtils.substring(ops, 4, ops.length() - 5)));
					break;
				case 9:
					// atan[x] becomes "at2 x 1", which evaluateFormula computes as atan2(1, x).
					results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", StringUtils.trim(StringUtils.substring(ops, 5, ops.length() - 6)), " 1");
					break;
				case 10:
				case 11:
					// Strips "min[" or "max[" and the final "]", then takes the two
					// comma-separated arguments; "min[f2,f3]" gives "min f2 f3".
					String sb3 = StringUtils.remove(StringUtils.remove(ops, 0, 4), StringUtils.remove(ops, 0, 4).length() - 1, 1);
					String[] sb = StringUtils.split(sb3, ',');
					results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", StringUtils.trim(sb[0]), " ", StringUtils.trim(sb[1]));
					break;
				case 12:
					String atanArgs = StringUtils.remove(StringUtils.remove(ops, 0, 6), StringUtils.remove(ops, 0, 6).length() - 1, 1);
					String[] atanParts = StringUtils.split(atanArgs, ',');
					results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", StringUtils.trim(atanParts[0]), " ", StringUtils.trim(atanParts[1]));
					break;
				case 13:
					String ifArgs = StringUtils.remove(StringUtils.remove(ops, 0, 3), StringUtils.remove(ops, 0, 3).length() - 1, 1);
					String[] ifParts = StringUtils.split(ifArgs, ',');
					// if[a,b,c] becomes "?: a b c", evaluated as b when a is positive, else c.
					results = StringUtils.concat((String)operatorMap.get_Item(opStrings[i]), " ", StringUtils.trim(ifParts[0]), " ", StringUtils.trim(ifParts[1]), " ", StringUtils.trim(ifParts[2]));
				}

				lastIdx = i;
			}
		}

		// No operator matched, so the text is a single operand.
		if(lastIdx == -1)
		{
			results = StringUtils.concat("val ", StringUtils.trim(ops));
		}

		return results;
	}

	/**
	 * Returns the position in opStrings of the first entry that occurs anywhere in the text, or
	 * opStrings.length + 1 when none does; once an entry matches, the test i < firstOpIdx rejects
	 * every later one. The array order therefore sets precedence: with initialize's list,
	 * parentheses come first, then functions, then "/" and "*", then "+" and "-".
	 */
	static int firstOperatorIndex(String formula, String[] opStrings)
	{
		int firstOpIdx = opStrings.length + 1;
		int firstIndex = formula.length();

		for(int i = 0; i < opStrings.length; ++i)
		{
			int curIndex = StringUtils.indexOf(formula, opStrings[i]);
			if(curIndex < firstIndex && curIndex > -1 && i < firstOpIdx)
			{
				firstOpIdx = i;
				firstIndex = curIndex;
			}
		}

		return firstOpIdx;
	}

	/**
	 * Drops the first character when the text starts with "?", e.g. "?g1" gives "g1"; other text
	 * is returned unchanged.
	 */
	public static String stripLeadingQuestion(String input)
	{
		return StringUtils.startsWith(input, "?") ? StringUtils.substring(input, 1, input.length() - 1) : input;
	}

	/**
	 * Returns the smallest position above index at which some entry first occurs, or
	 * input.length() when none does; as in lastOperatorBefore, only the first occurrence of each
	 * entry is seen.
	 */
	static int nextOperatorAfter(int index, String input, String[] ops)
	{
		int result = input.length();

		for(int i = 0; i < ops.length; ++i)
		{
			int curIndex = StringUtils.indexOf(input, ops[i]);
			if(curIndex > -1 && curIndex < result && curIndex > index)
			{
				result = curIndex;
			}
		}

		return result;
	}

	/**
	 * True once two different entries occur; repeats of one entry count once, so "a+b+c" yields
	 * false and is left unsplit.
	 */
	static boolean hasMultipleOperators(String input, String[] ops)
	{
		int count = 0;

		for(int i = 0; i < ops.length; ++i)
		{
			int curIndex = StringUtils.indexOf(input, ops[i]);
			if(curIndex > -1)
			{
				++count;
			}

			if(count > 1)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * For each function name, only its first occurrence followed by "(" has that parenthesis pair
	 * turned into square brackets, marking a call rather than grouping. The text is rebuilt after
	 * every name so later searches see earlier changes; with the order "atan2", "atan", "tan",
	 * "atan(x)" is converted as atan before "tan(" is sought, and then no longer matches.
	 */
	static String replaceParenthesesWithBrackets(String formula, String[] opStrings)
	{
		CharBuffer sb = new CharBuffer(formula);

		for(int i = 0; i < opStrings.length; ++i)
		{
			int idx = StringUtils.indexOf(formula, StringUtils.appendChar(opStrings[i], '('));
			int startParensIdx = idx + opStrings[i].length();
			if(idx > -1)
			{
				int endParensIdx = findClosingBracket(formula, startParensIdx, '(', ')');
				sb.setCharAt(startParensIdx, '[');
				sb.setCharAt(endParensIdx, ']');
			}

			formula = sb.toString();
		}

		return formula;
	}

	/**
	 * Evaluates one prefix piece "op a b c": the token before the first space picks the operator,
	 * and the space-separated operands go through parseNumber, which also resolves keys of pieces
	 * already evaluated. A missing third operand stays 0.
	 */
	final double evaluateFormula(String formula)
	{
		int idx;
		for(idx = 0; idx < formula.length(); ++idx)
		{
			if(formula.charAt(idx) == ' ')
			{
				break;
			}
		}

		String fun = StringUtils.substring(formula, 0, idx);
		byte op = (byte)operators.indexOf(fun);
		int arity = (byte)operatorArity[op];
		String[] operands = StringUtils.split(StringUtils.trim(StringUtils.substringFrom(formula, idx)), ' ');
		double first = this.parseNumber(operands[0]);
		double second = 0.0D;
		double third = 0.0D;
		if(arity > 1)
		{
			second = this.parseNumber(operands[1]);
			if(arity > 2 && operands.length > 2)
			{
				third = this.parseNumber(operands[2]);
			}
		}

		double factor;
		switch(op)
		{
		case 0:
			factor = third == 0.0D ? 1.0D : third;
			return first * second / factor;
		case 1:
			return first + second - third;
		case 2:
		case 6:
		case 10:
		case 11:
		case 12:
		default:
			return 0.0D;
		case 3:
			// "?: f1 5 7" gives 5 when f1 is above 0, else 7; zero counts as false.
			return first > 0.0D ? second : third;
		case 4:
			return MathHelper.abs(first);
		case 5:
			// Operands are swapped for atan2: "at2 a b" uses b as y and a as x.
			return MathHelper.atan2(second, first);
		case 7:
			factor = MathHelper.cos(second);
			return first * factor;
		case 8:
			return MathHelper.max(first, second);
		case 9:
			return MathHelper.min(first, second);
		case 13:
			factor = MathHelper.sin(second);
			return first * factor;
		case 14:
			// The root is taken of the absolute value, so "sqrt -9" gives 3.
			return MathHelper.sqrt(MathHelper.abs(first));
		case 15:
			factor = MathHelper.tan(second);
			return first * factor;
		case 16:
			return first;
		}
	}

	/**
	 * Returns the live list, not a copy; initialize reads it while evaluating.
	 */
	public final List<String> getFormulaOrder()
	{
		return this.formulaOrder;
	}

	/**
	 * Moves every operand of the piece at key that sits later than key in formulaOrder to key's
	 * old position, then repeats for that operand so its own inputs move ahead of it. Literals and
	 * "m" keys are not in the list and are skipped. With [f0, f1, f2] and f0 = "+- f2 0 f1": f2
	 * moves to give [f2, f0, f1], then f1 moves to give [f1, f2, f0].
	 */
	final void reorderOperands(Dictionary<String, String> formulaMap, String key)
	{
		String formula = (String)formulaMap.get_Item(key);
		String[] operands = StringUtils.split(formula, ' ');
		int keyIdx = this.formulaOrder.indexOf(key);

		for(int i = 1; i < operands.length; ++i)
		{
			if(this.formulaOrder.indexOf(operands[i]) > -1)
			{
				int idx = this.formulaOrder.indexOf(operands[i]);
				if(idx > keyIdx)
				{
					this.formulaOrder.removeAt(idx);
					this.formulaOrder.insertItem(keyIdx, operands[i]);
					this.reorderOperands(formulaMap, operands[i]);
				}
			}
		}

	}

	/**
	 * Must run once after the constructor; it fills every map and list the getters return.
	 * References "$i" and "?name" pass through expansion unchanged and become keys only
	 * afterwards.
	 */
	public final void initialize(GuideSource guideSource)
	{
		// operands holds the infix tokens for splitting and rewriting in precedence order (see
		// firstOperatorIndex); opStrings holds function names for bracket marking, longer names
		// before names they contain.
		String[] operands = new String[]{"(", "sin[", "abs[", "sqrt[", "cos[", "tan[", "atan[", "min[", "max[", "atan2[", "if[", "/", "*", "+", "-"};
		String[] opStrings = new String[]{"abs", "sqrt", "sin", "cos", "atan2", "atan", "tan", "min", "max", "if"};
		// Values 0 to 3 are used as left, top, right and bottom.
		double[] baseValues = this.bounds.getValues();
		int[] adjusts = OdpHelpers.parseAdjustments(guideSource.getAdjustments());
		double stretchX = guideSource.getXStretch();
		double stretchY = guideSource.getYStretch();
		double boundsWidth = baseValues[2];
		boundsWidth -= baseValues[0];
		boundsWidth = MathHelper.abs(boundsWidth);
		// A hundredth of the absolute width; a width of 21600 gives 216, substituted for
		// "logwidth".
		double insetX = boundsWidth / 100.0D;
		double boundsHeight = baseValues[3];
		boundsHeight -= baseValues[1];
		boundsHeight = MathHelper.abs(boundsHeight);
		double insetY = boundsHeight / 100.0D;
		List baseList = new List();
		// Every base value is rounded to a whole number before substitution.
		baseList.addItem(new KeyValuePair("left", MathHelper.round(baseValues[0], 0)));
		baseList.addItem(new KeyValuePair("top", MathHelper.round(baseValues[1], 0)));
		baseList.addItem(new KeyValuePair("right", MathHelper.round(baseValues[2], 0)));
		baseList.addItem(new KeyValuePair("bottom", MathHelper.round(baseValues[3], 0)));
		baseList.addItem(new KeyValuePair("xstretch", MathHelper.round(stretchX, 0)));
		baseList.addItem(new KeyValuePair("ystretch", MathHelper.round(stretchY, 0)));
		baseList.addItem(new KeyValuePair("hasstroke", 1.0D));
		baseList.addItem(new KeyValuePair("hasfill", 1.0D));
		baseList.addItem(new KeyValuePair("logwidth", MathHelper.round(insetX, 0)));
		baseList.addItem(new KeyValuePair("logheight", MathHelper.round(insetY, 0)));
		baseList.addItem(new KeyValuePair("width", MathHelper.round(boundsWidth, 0)));
		baseList.addItem(new KeyValuePair("height", MathHelper.round(boundsHeight, 0)));
		// The name "pi" is replaced by 3.
		baseList.addItem(new KeyValuePair("pi", 3.0D));
		Dictionary arguments = this.argumentMap;
		Dictionary args = new Dictionary(arguments);

		int i;
		for(i = 0; i < adjusts.length; ++i)
		{
			// Keys count up from the current size, so the first call yields m0, m1, ...; each "$i"
			// placeholder maps to its key.
			String modifier = StringUtils.concat("m", IntConvert.toText(this.modifierValues.size()));
			this.modifierValues.addItem(modifier, IntConvert.toTextWithProvider(adjusts[i], CultureProvider.getCulture()));
			this.placeholders.set_Item(modifier, StringUtils.prependChar('$', IntConvert.toTextWithProvider(i, CultureProvider.getCulture())));
		}

		for(i = 0; i < this.inputNames.length; ++i)
		{
			// The key number is the map's size, which expandFormula grows with every piece it
			// splits off: if guide 0 (f0) yields pieces f1 and f2, guide 1 becomes f3.
			String fname = StringUtils.concat("f", IntConvert.toText(this.expandedFormulas.size()));
			String formulaBase = (String)args.get_Item(this.inputNames[i]);
			formulaBase = this.replaceParenthesesWithBrackets(formulaBase, opStrings);
			String formula = this.substituteValues(formulaBase, baseList);
			this.expandedFormulas.addItem(fname, formula);
			this.formulaOrder.addItem(fname);
			// expandFormula hands back its copy of the map through this one-element array.
			Dictionary[] refOut = new Dictionary[]{this.expandedFormulas};
			this.expandFormula(fname, refOut, operands, opStrings);
			this.expandedFormulas = refOut[0];
			this.placeholders.set_Item(fname, StringUtils.format("{0}{1}", "?", this.inputNames[i]));
			this.formulaInputs.addItem(fname, this.inputNames[i]);
		}

		arguments = this.expandedFormulas;
		// A copy is iterated because the loop overwrites entries of expandedFormulas.
		args = new Dictionary(arguments);
		Iterator ph = args.iterator();

		Iterator placeholderIterator;
		try
		{
			while(ph.hasNext())
			{
				KeyValuePair entry = (KeyValuePair)ph.next();
				placeholderIterator = this.placeholders.iterator();

				try
				{
					// Replace each placeholder text by the name of its formula or modifier
					while(placeholderIterator.hasNext())
					{
						KeyValuePair placeholder = (KeyValuePair)placeholderIterator.next();
						// The word boundary keeps "$1" from matching inside "$10" and "?g1" inside
						// "?g12".
						String pattern = StringUtils.concat(RegexHelper.escape((String)placeholder.getValue()), "\\b");
						this.expandedFormulas.set_Item((String)entry.getKey(), RegexHelper.replace((String)this.expandedFormulas.get_Item((String)entry.getKey()), pattern, (String)placeholder.getKey()));
					}
				}
				finally
				{
					if(ObjectConverter.isInstanceOf(placeholderIterator, IDisposable.class))
					{
						((IDisposable)placeholderIterator).dispose();
					}

				}

				// Only after every reference is a key is the piece rewritten into prefix form.
				this.expandedFormulas.set_Item((String)entry.getKey(), this.rewriteInfix((String)this.expandedFormulas.get_Item((String)entry.getKey()), operands));
			}
		}
		finally
		{
			if(ObjectConverter.isInstanceOf(ph, IDisposable.class))
			{
				((IDisposable)ph).dispose();
			}

		}

		arguments = this.modifierValues;
		args = new Dictionary(arguments);
		ph = args.iterator();

		try
		{
			while(ph.hasNext())
			{
				KeyValuePair entry = (KeyValuePair)ph.next();
				// An adjustment such as "-5" becomes "val -5", and 12 becomes "val 12".
				this.modifierValues.set_Item((String)entry.getKey(), this.rewriteInfix((String)this.modifierValues.get_Item((String)entry.getKey()), operands));
			}
		}
		finally
		{
			if(ObjectConverter.isInstanceOf(ph, IDisposable.class))
			{
				((IDisposable)ph).dispose();
			}

		}

		List order = this.formulaOrder;
		// A copy is walked because reorderOperands moves entries of formulaOrder.
		List orderCopy = new List(order);

		for(i = 0; i < orderCopy.size(); ++i)
		{
			this.reorderOperands(this.expandedFormulas, (String)orderCopy.get_Item(i));
		}

		ph = this.modifierValues.iterator();

		try
		{
			for(int counter = 0; ph.hasNext(); ++counter)
			{
				KeyValuePair modifier = (KeyValuePair)ph.next();
				// Modifiers are evaluated first, in iteration order, with indexes from 1 and no
				// name in their CachedValue.
				this.indexes.addItem((String)modifier.getKey(), counter + 1);
				this.evaluatedValues.set_Item((String)modifier.getKey(), new CachedValue(this.evaluateFormula((String)modifier.getValue()), (String)null));
			}
		}
		finally
		{
			if(ObjectConverter.isInstanceOf(ph, IDisposable.class))
			{
				((IDisposable)ph).dispose();
			}

		}

		// Predefined guides get negative indexes starting at -1
		int guideIndex = 1;
		for(String guideName : guideNames)
		{
			this.indexes.addItem(guideName, -guideIndex);
			guideIndex++;
		}

		for(i = 0; i < this.formulaOrder.size(); ++i)
		{
			// The i-th piece in evaluation order gets -(i + 12), continuing after the eleven
			// predefined names.
			this.indexes.addItem(this.formulaOrder.get_Item(i), -(i + 12));
			String formulaKey = (String)this.getFormulaOrder().get_Item(i);
			String formulaText = (String)this.expandedFormulas.get_Item(formulaKey);
			// Only top-level pieces carry the guide name; getEvaluatedValues keeps just those.
			String inputName = this.formulaInputs.containsKey(formulaKey) ? (String)this.formulaInputs.get_Item(formulaKey) : null;
			// Relies on the reordering: parseNumber finds operand keys in evaluatedValues only if
			// their pieces came earlier in formulaOrder.
			double value = this.evaluateFormula(formulaText);
			this.evaluatedValues.set_Item(formulaKey, new CachedValue(value, inputName));
		}

	}

	// Splits a formula into sub-formulas until each one holds at most a single operator.
	final void expandFormula(String key, Dictionary<String, String>[] formulaMap, String[] opStrings, String[] funcNames)
	{
		// formulaMap acts as an out parameter: its slot is replaced with a copy of
		// expandedFormulas, and each branch writes the updated copy back to the field before
		// recursing, so nested calls start from the current pieces. New keys are "f" plus the map
		// size.
		formulaMap[0] = new Dictionary(this.expandedFormulas);
		String formula = (String)formulaMap[0].get_Item(key);
		if(hasMultipleOperators((String)formulaMap[0].get_Item(key), opStrings))
		{
			int idXVar = firstOperatorIndex(formula, opStrings);
			int startIndex = StringUtils.indexOf(formula, opStrings[idXVar]);
			if("(".equals(opStrings[idXVar]))
			{
				// Parenthesis case: the group's text becomes a new piece and the group is replaced
				// by its key. For f0 = "2*(a+b)-c", "(" is at 2 and ")" at 6, so innerLength is 4,
				// f1 = "a+b" and f0 becomes "2*f1-c".
				int endParensIndex = findClosingBracket(formula, startIndex, '(', ')');
				String fname = StringUtils.concat("f", IntConvert.toText(formulaMap[0].size()));
				int innerLength = endParensIndex - startIndex;
				String innerText = StringUtils.substring(formula, startIndex + 1, innerLength - 1);
				this.formulaOrder.addItem(fname);
				formulaMap[0].set_Item(fname, innerText);
				formulaMap[0].set_Item(key, StringUtils.insert(StringUtils.remove(formula, startIndex, innerLength + 1), startIndex, fname));
				this.expandedFormulas = formulaMap[0];
				// The rest of the outer formula is split first, then the new piece.
				this.expandFormula(key, formulaMap, opStrings, funcNames);
				this.expandFormula(fname, formulaMap, opStrings, funcNames);
				return;
			}

			// Function case: the token without its "[" is a function name, e.g. "min[" gives
			// "min".
			if(ArrayHelper.indexOf(funcNames, StringUtils.substring(opStrings[idXVar], 0, opStrings[idXVar].length() - 1)) > -1)
			{
				int match = opStrings[idXVar].length() + startIndex;
				int closingBracketIdx = findClosingBracket(formula, match - 1, '[', ']');
				String innerText = StringUtils.substring(formula, match, closingBracketIdx - match);
				// Each comma-separated argument becomes its own piece and is split further; the
				// call is then rebuilt as a new piece over those keys, e.g. "min[f4,f5]", which
				// replaces the call in the original formula.
				String[] innerStringWhiteSpaces = StringUtils.split(innerText, ',');
				innerText = "";

				int i;
				for(i = 0; i < innerStringWhiteSpaces.length; ++i)
				{
					String newFormulaKey = StringUtils.concat("f", IntConvert.toText(formulaMap[0].size()));
					String newFormulaValue = innerStringWhiteSpaces[i];
					innerText = StringUtils.append(innerText, StringUtils.concat(newFormulaKey, ","));
					this.formulaOrder.addItem(newFormulaKey);
					formulaMap[0].set_Item(newFormulaKey, newFormulaValue);
					this.expandedFormulas = formulaMap[0];
					this.expandFormula(newFormulaKey, formulaMap, opStrings, funcNames);
				}

				// Drops the trailing comma.
				innerText = StringUtils.substring(innerText, 0, innerText.length() - 1);
				String funcKey = StringUtils.concat("f", IntConvert.toText(formulaMap[0].size()));
				String funcVal = StringUtils.concat(opStrings[idXVar], innerText, "]");
				this.formulaOrder.addItem(funcKey);
				formulaMap[0].set_Item(funcKey, funcVal);
				this.expandedFormulas = formulaMap[0];
				this.expandFormula(funcKey, formulaMap, opStrings, funcNames);
				formulaMap[0].set_Item(key, StringUtils.insert(StringUtils.remove(formula, startIndex, closingBracketIdx - startIndex + 1), startIndex, funcKey));
				this.expandedFormulas = formulaMap[0];
				this.expandFormula(key, formulaMap, opStrings, funcNames);
			}
			else
			{
				// Binary case: the run between the previous and next operator positions becomes a
				// piece. For "2*f1-c", "*" is at 1, prevOp is -1 and nextOp is 4, so the length is
				// 4, the piece is "2*f1" and the formula becomes "f2-c".
				int prevOp = lastOperatorBefore(startIndex, formula, opStrings);
				int nextOp = nextOperatorAfter(startIndex, formula, opStrings);
				String binFuncKey = StringUtils.concat("f", IntConvert.toText(formulaMap[0].size()));
				int binFuncInnerLength = nextOp - prevOp - 1;
				// With no operator before, the run starts at 0; otherwise just after prevOp.
				String binFuncInnerText = StringUtils.substring(formula, prevOp == -1 ? 0 : prevOp + 1, binFuncInnerLength);
				this.formulaOrder.addItem(binFuncKey);
				formulaMap[0].set_Item(binFuncKey, binFuncInnerText);
				formulaMap[0].set_Item(key, StringUtils.insert(StringUtils.remove(formula, prevOp == -1 ? 0 : prevOp + 1, binFuncInnerLength), prevOp + 1, binFuncKey));
				this.expandedFormulas = formulaMap[0];
				this.expandFormula(key, formulaMap, opStrings, funcNames);
				this.expandFormula(binFuncKey, formulaMap, opStrings, funcNames);
			}

		}
	}

	/**
	 * Returns the live map; after initialize its values are in prefix form.
	 */
	public final Dictionary<String, String> getExpandedFormulas()
	{
		return this.expandedFormulas;
	}

	/**
	 * Reads an optionally signed integer literal, skipping spaces before the text and after its
	 * sign, so " - 12" gives -12. Any other character makes the whole original text a key lookup
	 * in evaluatedValues, so "f3" returns the value already stored for f3.
	 */
	final double parseNumber(String value)
	{
		// An empty operand yields a sentinel value
		if("".equals(value))
		{
			return 9.223372036854776E18D;
		}

		int index = 0;
		int length = value.length();
		for(; index < length && value.charAt(index) == ' '; ++index)
		{
		}

		char first = value.charAt(index);
		int sign = 1;
		if(first == '-')
		{
			++index;
			sign = -1;

			while(index < length && value.charAt(index) == ' ')
			{
				++index;
			}
		}
		else if(value.charAt(index) == '+')
		{
			while(++index < length && value.charAt(index) == ' ')
			{
			}
		}

		long result = 0L;
		for(; index < length; ++index)
		{
			int digit = value.charAt(index);
			if(digit < '0' || digit > '9')
			{
				// Not an integer literal: use the value of an already evaluated formula
				return ((CachedValue)this.evaluatedValues.get_Item(value)).getValue();
			}

			digit -= '0';
			// Digits accumulate into a long: "305" goes 3, 30, 305.
			result = result * 10L + digit;
		}

		return sign * result;
	}

	public final Dictionary<String, String> getModifierValues()
	{
		return this.modifierValues;
	}

	public final Dictionary<String, Integer> getIndexes()
	{
		return this.indexes;
	}

	public final GeometryBounds2 getBounds()
	{
		return this.bounds;
	}

	/**
	 * Builds a new map from guide name to value on each call, skipping modifiers and split-off
	 * pieces, whose CachedValue has no name.
	 */
	public final Dictionary<String, Double> getEvaluatedValues()
	{
		Dictionary evaluatedValues = new Dictionary();
		Iterator iterator = this.evaluatedValues.iterator();

		try
		{
			while(iterator.hasNext())
			{
				KeyValuePair item = (KeyValuePair)iterator.next();
				if(!StringUtils.isNullOrEmpty(((CachedValue)item.getValue()).getName()))
				{
					evaluatedValues.addItem(((CachedValue)item.getValue()).getName(), Double.valueOf(((CachedValue)item.getValue()).getValue()));
				}
			}
		}
		finally
		{
			if(ObjectConverter.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}

		}

		return evaluatedValues;
	}
}
