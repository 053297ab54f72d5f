/*
 * Formats numbers, dates and other values with spreadsheet-style format codes. formatValue
 * dispatches on the runtime type. Numbers go through formatDouble to formatWithCondition, which
 * picks a ';'-separated section either by a bracketed comparison or by the sign of the value.
 * formatNumber then rewrites that section with toJavaDatePattern and handles date tokens (through
 * dateFromSerial), currency tags, bracket tags and quoted literals, delegating plain numeric
 * sections to formatNumberSection. DateTimeValue values go to formatDate instead. The only shared
 * state is the three static members set in the static initializer, and builtinNames is a public
 * mutable list read by formatDate and formatDouble.
 */
package app.chart2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import app.collections2.ResizableArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.media.chunks.ArrayHelper;
import globalization.CultureInfo;
import globalization.DateTimeFormatInfo;
import graphics.core.regex.GroupCollection;
import graphics.core.regex.Match;
import app.encoding.TextBuilder;
import app.concurrent.ThreadContext;
import app.registry.AttributeNames;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.ShapeRenderUtil;
import app.text.DateTimeValue;
import app.text.Decimal;
import app.text.StringUtils;
import app.helpers.Calculations;

public class FormatCodeFormatter extends BaseValue<FormatCodeFormatter>
{
	/**
	 * Alternation of date and time tokens; formatNumber compiles it case-insensitively, and any
	 * match in the quote-stripped format makes the value be treated as a date serial.
	 */
	public static final String dateTokenPattern;
	/**
	 * Format names treated as the general format: formatDouble prints such values invariantly, and
	 * formatDate turns them into an empty pattern. Appended once in the static initializer.
	 */
	public static ResizableArray<String>  builtinNames = new ResizableArray<String>();
	/**
	 * Order matters: formatWithCondition switches on the operator's index here, so "=" is case 0
	 * through "<>" as case 5.
	 */
	public static final AttributeNames comparisonOperators;
	
	static
	{
		dateTokenPattern = StringUtils.concatStrings
			("MMM|DD|YYYY|M/|/M|D/|D\\\\|/D|Y/|/Y|-M|M-|-D|D-|-Y|Y-|MM|M/D|D/M|",
			"M-D|D-M|^D$|\\[H\\]|H:MM|MM:SS|m:ss|", 
			"\u0414\u043a|\u0424\u0412|\u0418\u0425|\u041a\u00b1|\u00b7\u0426|\u0413\u043b");
		
		builtinNames.appendItem("General");
		builtinNames.appendItem("Yleinen");
		builtinNames.appendItem("Standard");
		
		comparisonOperators = new AttributeNames("=", "<", ">", "<=", ">=", "<>");
	}
	
	/**
	 * Chooses the section of a ';'-separated format for one value and formats it with
	 * formatNumber. A leading "[op number]" condition picks the first section when it holds,
	 * otherwise the rest are retried recursively; without a usable condition, the value's sign
	 * picks the section.
	 */
	public static String formatWithCondition(String formatString, double value)
	{
		int i;
		boolean isNumeric;
		int exponent;
		boolean positive;
		String condition;
		String operator;
		String borderText;
		String[] items;
		String[] otherItems;
		double border;
		int comparisonIndex;
		// Holds the index of the last group separator seen in the condition, -1 until one is
		// found; it is used to space separators at least four characters apart.
		exponent = -1;
		items = StringUtils.splitByChar(formatString, ';');
		// A single section never goes through condition or sign selection, so a negative value
		// keeps its sign here.
		if (items.length == 1)
			return formatNumber(formatString, value);
		// Length above 2 is required because the operator check reads charAt(2).
		if (formatString.length() > 2 && formatString.charAt(0) == '[')
		{
			operator = null;
			// Two-character operators are found by peeking at charAt(2): "[<=5]" gives "<=",
			// "[<>5]" gives "<>", "[<5]" gives "<". Any other character after '[' (for example
			// "[Red]") leaves operator null and falls through to sign selection.
			switch (formatString.charAt(1))
			{
			case '=':
				operator = "=";
				break;
			case '<':
				switch (formatString.charAt(2))
				{
				case '=':
					operator = "<=";
					break;
				case '>':
					operator = "<>";
					break;
				default:
					operator = "<";
					break;
				}
				break;
			case '>':
				if (formatString.charAt(2) == '=')
					operator = ">=";
				else
					operator = ">";
				
				break;
			}
			
			if (operator != null)
			{
				int indexEnd = StringUtils.indexOfChar(formatString, ']');
				// Takes the text between the operator and ']': for "[>=10.5]0;0" the start is 3
				// and indexEnd is 7, so the length is 4 and the condition is "10.5".
				condition = StringUtils.substring(formatString, 1 + operator.length(), indexEnd - (1 + operator.length()));
				// The untrimmed text is what gets parsed later; trimming here only feeds the
				// validation loop.
				String untrimmedCondition = condition;
				isNumeric = false;
				if (condition != null && !"".equals(condition))
				{
					condition = StringUtils.trim(condition);
					if (condition.length() != 0)
					{
						char decimalSeparator = ThreadContext.current().getLocalized().getNumberFormat().numberDecimalSeparator.charAt(0);
						int pointCount = 0;
						int signCount = 0;
						// Validates the condition as a number: digits set isNumeric; at most one
						// decimal point; a sign only at index 0; 'E' must be followed by a sign;
						// group separators only before the point. Any other character rejects it.
						for (i = 0; i < condition.length(); i++)
						{
							if (condition.charAt(i) >= '0' && condition.charAt(i) <= '9')
								isNumeric = true;
							else if ((condition.charAt(i) == decimalSeparator) || (condition.charAt(i) == '.'))
							{
								pointCount++;
								// A lone point such as "." is rejected even though it is a single
								// separator.
								if (pointCount > 1 || condition.length() == 1)
								{
									isNumeric = false;
									break;
								}
							}
							else if ((condition.charAt(i) == '+') || (condition.charAt(i) == '-'))
							{
								if (i == 0 && condition.length() != 1)
									;
								else
								{
									isNumeric = false;
									break;
								}
							}
							else if (condition.charAt(i) == 'E')
							{
								// 'E' may not be first or among the last two characters, leaving
								// room for a sign and a digit: "1E+5" has E at 1 with length 4, so
								// 1 > 1 fails and it is accepted.
								if (condition.length() == 1 || (i == 0 || i > condition.length() - 3))
								{
									isNumeric = false;
									break;
								}
								// Steps onto the character after 'E', which must be '+' or '-';
								// the following exponent digits are then accepted by the digit
								// branch.
								i++;
								if (condition.charAt(i) == '+' || condition.charAt(i) == '-')
								{
									signCount++;
									if (signCount > 1)
									{
										isNumeric = false;
										break;
									}
								}
								else
								{
									isNumeric = false;
									break;
								}
							}
							else if (pointCount == 0 && condition.charAt(i) == CultureInfo.getCurrentCulture().getNumberFormat().numberGroupSeparator.charAt(0))
							{
								// Needs three characters after a separator and a gap of more than
								// three from the previous one: "1,000" passes (1+3 is under 5),
								// "1,00" fails (1+3 >= 4), and "1,000,000" passes (5-1 is 4).
								if (exponent != -1 && (i - exponent <= 3) || (i + 3 >= condition.length()))
								{
									isNumeric = false;
									break;
								}
								exponent = i;
							}
							else
							{
								isNumeric = false;
								break;
							}
						}
					}
				}
				
				if (isNumeric)
				{
					try
					{
						// A parse failure throws and is caught below, so the code falls back to
						// sign-based selection.
						border = ValueConverter.parseDoubleInvariant(untrimmedCondition);
						comparisonIndex = comparisonOperators.indexOf(operator);
						switch (comparisonIndex)
						{
						case 0:
							// Equality is tolerant: doublesEqual or an absolute difference up to
							// 1e-16 counts as equal.
							if (doublesEqual(value, border) || ValueConverter.absDouble(value - border) <= 1e-16)
								positive = true;
							else
								positive = false;
							
							break;
						case 1:
							// Strict comparisons also require !doublesEqual, so values that are
							// nearly equal do not satisfy < or >.
							if (value < border && !doublesEqual(value, border))
								positive = true;
							else
								positive = false;
							
							break;
						case 2:
							if (value > border && !doublesEqual(value, border))
								positive = true;
							else
								positive = false;
							
							break;
						case 3:
							// The inclusive operators accept the same 1e-16 tolerance as "=".
							if (value < border || ValueConverter.absDouble(value - border) <= 1e-16)
								positive = true;
							else
								positive = false;
							
							break;
						case 4:
							if (value > border || ValueConverter.absDouble(value - border) <= 1e-16)
								positive = true;
							else
								positive = false;
							
							break;
						case 5:
							if (ValueConverter.absDouble(value - border) <= Double.MIN_VALUE)
								positive = false;
							else
								positive = true;
							
							break;
						default:
							positive = false;
							break;
						}
						// The first section still carries its "[op n]" prefix; formatNumber
						// removes that bracket before formatting.
						if (positive)
							return (formatNumber(items[0], value));
						
						// Recursing on the remaining sections lets a later section carry its own
						// condition: with "[>100]0;[>10]0.0;0.00" and value 50, the first test
						// fails and "[>10]0.0;0.00" is tried next.
						if (items.length > 1)
						{
							otherItems = new String[items.length - 1];
							System.arraycopy(items, 1, otherItems, 0, otherItems.length);
							return (formatWithCondition(StringUtils.join(";", otherItems), value));
						}
						else
							return (StringUtils.EMPTY);
					}
					catch (RuntimeException caughtException)
					{
						// A parse failure is ignored on purpose so the sign-based choice below
						// still produces output.
						ArrayHelper.noOp();
					}
				}
			}
		}
		// Positive values use section 0, negative values section 1, and zero uses section 2 when
		// at least three sections exist, otherwise section 0.
		if (value > 0)
			borderText = items[0];
		else if (value < 0)
		{
			borderText = items[1];
			// The negative section gets the absolute value, so it supplies its own sign:
			// "0.0;(0.0)" with -2.5 yields the "(0.0)" section applied to 2.5.
			value = ValueConverter.absDouble(value);
		}
		else
			if (items.length < 3)
				borderText = items[0];
			else
				borderText = items[2];
		
		return formatNumber(borderText, value);
	}
	
	/**
	 * Formats one section without conditions: it applies thousands scaling from trailing commas,
	 * builds '?' fraction formats, and passes quoted, scientific and letter-wrapped formats to
	 * ValueConverter.formatDoubleWithFormat.
	 */
	public static String formatNumberSection(String section, double value)
	{
		int i;
		int numerator;
		int multCount;
		int startQuestion;
		boolean hasSpaceCommaTest;
		int endIndex;
		String fmtZero;
		Match match;
		fmtZero = section;
		// Commas at the very end, or just before a closing ')', each divide the value by 1000.
		hasSpaceCommaTest = ((StringUtils.endsWith(section, ",") || StringUtils.endsWith(section, ",)")));
		if (hasSpaceCommaTest)
		{
			startQuestion = section.length() - 1;
			if (section.charAt(startQuestion) == ')')
				startQuestion--;
			multCount = 0;
			while (startQuestion >= 0 && section.charAt(startQuestion) == ',')
			{
				multCount++;
				startQuestion--;
			}
			value = value / ValueConverter.powerOrNaN(1000, multCount);
			endIndex = startQuestion;
			// Removes the counted commas after endIndex: "0.0,,)" counts 2 commas stopping at
			// index 2, divides by 1,000,000 and leaves "0.0)".
			fmtZero = StringUtils.remove(section, endIndex + 1, multCount);
		}
		else
		{
			// Otherwise scans back from the end to the first space, '#' or '.', counting commas on
			// the way; those commas scale the value and are removed after the stop character, or
			// from the front when no stop character was found.
			startQuestion = section.length() - 1;
			multCount = 0;
			while (startQuestion >= 0)
			{
				if (ShapeRenderUtil.isSpaceCategory(section.charAt(startQuestion)) || section.charAt(startQuestion) == '#' || section.charAt(startQuestion) == '.')
				{
					break;
				}
				if (section.charAt(startQuestion) == ',')
				{
					multCount++;
				}
				startQuestion--;
			}
			if (multCount > 0)
			{
				value = value / ValueConverter.powerOrNaN(1000, multCount);
				if (startQuestion < 0)
					fmtZero = StringUtils.substringFrom(section, multCount);
				else
					fmtZero = StringUtils.remove(section, startQuestion + 1, multCount);
				
			}
		}
		// '?' placeholders next to '/' mark a fraction format such as "# ??/??".
		if ((StringUtils.indexOf(fmtZero, "/?") != -1) || (StringUtils.indexOf(fmtZero, "?/") != -1))
		{
			String sintegralcomponent;
			// A space separates the integer-part format from the fraction part; without one the
			// whole section formats the fraction.
			int sepPos = StringUtils.indexOfChar(fmtZero, ' ');
			double absValue = Math.floor(value);
			double absFrac = value - absValue;
			String fractionFormat = fmtZero;
			if (sepPos != -1)
			{
				sintegralcomponent = StringUtils.substring(fmtZero, 0, sepPos);
				fractionFormat = StringUtils.substringFrom(fmtZero, sepPos + 1);
			}
			else
				sintegralcomponent = null;
			TextBuilder frac = new TextBuilder(null);
			String result = "0";
			// A value with no fractional part is printed as a whole number and never gets a
			// fraction.
			if (absValue == value)
			{
				if (sintegralcomponent != null)
					result = ValueConverter.formatDoubleWithFormat(value, sintegralcomponent);
				else
					result = ValueConverter.formatDoubleWithFormat(value, "0");
			}
			else
			{
				// With an integer-part format, the whole part is printed first and only the
				// fractional remainder continues into the fraction.
				if (sintegralcomponent != null)
				{
					frac.appendString(ValueConverter.formatDoubleWithFormat(absValue, sintegralcomponent));
					frac.append(' ');
					value = absFrac;
				}
				String[] arr = StringUtils.splitByChar(fractionFormat, '/');
				if (arr.length != 1)
				{
					int denominatorMax;
					// A fixed denominator such as "?/8" gets its numerator from
					// Calculations.decodeAffine; a numerator equal to the denominator rolls into
					// the next whole number, and a zero numerator adds no fraction.
					if (StringUtils.indexOfChar(arr[1], '?') == -1)
					{
						denominatorMax = ValueConverter.parseInt(arr[1]);
						numerator = Calculations.decodeAffine(value, denominatorMax, 0.5d, 14);
						if (numerator == denominatorMax)
							return ValueConverter.formatDoubleWithFormat(absValue + 1, sintegralcomponent);
						if (numerator != 0)
						{
							frac.appendInt(numerator);
							frac.appendString("/");
							frac.appendString(arr[1]);
						}
					}
					else
					{
						// search the denominator (up to the placeholder width) with the smallest rounding error
						denominatorMax = ObjectConverter.toInt32(ValueConverter.powerOrNaN(10, arr[1].length()), 14);
						double dirtiness = 1;
						int bestDenom = 2;
						for (i = 2; i < denominatorMax; i++)
						{
							double n = absFrac * i;
							double d = n - ObjectConverter.toInt32(n, 14);
							if (d < 0.5d)
							{
								if (d < dirtiness)
								{
									bestDenom = i;
									dirtiness = d;
								}
							}
							else
							{
								d = 1 - d;
								if (d < dirtiness)
								{
									bestDenom = i;
									dirtiness = d;
								}
							}
						}
						numerator = Calculations.decodeAffine(value, bestDenom, 0.5d, 14);
						// A zero numerator prints only the integer part, or "0" when there is no
						// integer format.
						if (numerator == 0)
							return sintegralcomponent != null ? ValueConverter.formatDoubleWithFormat(absValue, sintegralcomponent) : result;
						frac.appendInt(numerator);
						frac.appendString("/");
						frac.appendInt(bestDenom);
					}
				}
				result = frac.toString();
			}
			return result;
		}
		// Quoted literals and E/e exponent formats are handed whole to formatDoubleWithFormat.
		if (StringUtils.indexOfChar(fmtZero, '"') != -1)
			return ValueConverter.formatDoubleWithFormat(value, fmtZero);
		if (StringUtils.indexOfChar(fmtZero, 'E') != -1 || (StringUtils.indexOfChar(fmtZero, 'e') != -1))
			return ValueConverter.formatDoubleWithFormat(value, fmtZero);
		// A format starting with a backslash has all of its backslashes stripped.
		if (StringUtils.startsWith(fmtZero, "\\"))
			fmtZero = StringUtils.replace(fmtZero, "\\", null);
		// Splits the section into leading letters or '(', a non-letter body and trailing letters
		// or ')'; '|' inside the classes is matched literally. "(0.00)" yields "(", the formatted
		// body with '?' removed, and ")".
		Pattern regexpSection = Pattern.compile(ArrayUtil.toPattern("^([a-z|A-Z|(]*)([^a-z|A-Z]+)([a-z|A-Z|)]*)$"), 
				Pattern.DOTALL);
		match = new Match(regexpSection, fmtZero);
		if (match.found)
			return StringUtils.concatStrings(
				match.groups().getGroup(1).getText(), 
				ValueConverter.formatDoubleWithFormat(value, 
					StringUtils.replace(match.groups().getGroup(2).getText(), "?", null)),
				match.groups().getGroup(3).getText());
		return ValueConverter.formatDoubleWithFormat(value, fmtZero);
	}
	
	/**
	 * Converts a spreadsheet date code to a date pattern and formats o with it. Runs of 'm' become
	 * minutes when next to h, s or ':' and months otherwise; 'h' becomes 'H'; '*' is dropped, and
	 * '_' is dropped together with its next character. For example "h:mm" becomes "H:mm" and
	 * "mm/dd" becomes "MM/dd".
	 */
	public static String formatDate(String format, DateTimeValue o, boolean useLocalizedFormat)
	{
		int formatEnd;
		TextBuilder converted;
		char ch;
		int startIndex;
		// An empty or null format falls back to the default formatting, localized or not.
		if (format == null || "".equals(format))
			if (useLocalizedFormat)
				return o.format(null, DateTimeFormatInfo.getReadOnlyInstance());
			else
				return o.toString();
		formatEnd = format.length();
		converted = new TextBuilder(formatEnd);
		for (int i = 0; i < formatEnd; i++)
		{
			ch = format.charAt(i);
			switch (ch)
			{
			case '*':
				break;
			case '_':
				// skip the underscore together with the character it pads
				if (i != formatEnd - 1)
					i++;
				break;
			default:
				// Consumes the whole run of 'm' and decides from the character before the run or
				// after it: in "hh:mm" the run follows ':' and stays as minutes.
				if (format.charAt(i) == 'm')
				{
					startIndex = i;
					i++;
					while (i < formatEnd && format.charAt(i) == 'm')
						i++;
					boolean isMinute = true;
					if (startIndex > 0 && isTimeChar(format.charAt(startIndex - 1)))
						isMinute = true;
					else
						if (i < formatEnd && isTimeChar(format.charAt(i)))
							isMinute = true;
						else
							isMinute = false;
					
					if (isMinute)
						converted.appendRepeated('m', i - startIndex);
					else
						converted.appendRepeated('M', i - startIndex);
					// Steps back because the for loop's i++ would otherwise skip the character
					// that ended the run.
					i--;
				}
				else
				{
					converted.append((format.charAt(i) == 'h') ? 'H' : format.charAt(i));
				}
				break;
			}
		}
		// A built-in name yields an empty pattern; "[HH]" becomes plain "HH" before tag handling.
		String dateFormatPattern = StringUtils.replace(!builtinNames.containsItem(converted.toString()) ? converted.toString() : "", "[HH]", "HH");
		int startTag = StringUtils.indexOf(dateFormatPattern, "[");
		if (startTag == -1)
		{
			if (useLocalizedFormat)
				return o.format(dateFormatPattern, DateTimeFormatInfo.getReadOnlyInstance());
			else
				return o.format(dateFormatPattern, null);
		}
		int endTag = StringUtils.indexOf(dateFormatPattern, "]");
		// A '[' without a matching ']' gives up and uses the default string.
		if (endTag == -1)
			return o.toString();
		// Removes the first bracketed tag: "[$-409]mmmm" is converted to "[$-409]MMMM" and then
		// reduced to "MMMM".
		dateFormatPattern = StringUtils.remove(dateFormatPattern, startTag, endTag - startTag + 1);
		String t;
		if (useLocalizedFormat)
			t = o.format(dateFormatPattern, DateTimeFormatInfo.getReadOnlyInstance());
		else
		{
			t = o.formatPattern(dateFormatPattern);
			// Without localized formatting, a five-letter month pattern keeps only the first
			// character of the result.
			if ("MMMMM".equals(dateFormatPattern))
				t = StringUtils.substring(t, 0, 1);
		}
		return t;
	}
	
	/**
	 * Main numeric dispatch. It handles '?'-only codes, rewrites the code with toJavaDatePattern,
	 * then either detects date tokens, general, '@' and quoted literals when there is no '[', or
	 * processes "[$...]" currency tags and other bracket tags.
	 */
	public static String formatNumber(String format, double value)
	{
		String fmt;
		Match match;
		int index;
		
		if (format == null || "".equals(format))
			return "";
		// "???" formats as "0"; a "??/??"-only code goes straight to formatDoubleWithFormat.
		Pattern onlyQuestionsRegex = Pattern.compile(ArrayUtil.toPattern("(^\\?+$)|(^\\?+/\\?+$)"), 
			Pattern.DOTALL);
		match = new Match(onlyQuestionsRegex, format);
		if (match.found)
		{
			if (match.groups().getGroup(1).isMatched())
				return ValueConverter.formatDoubleWithFormat(value, "0");
			else
				return ValueConverter.formatDoubleWithFormat(value, format);
		}
		String sourceFormat = format;
		// Removes "_(", maps "G/" to "/" and converts tokens with language id 1; sourceFormat
		// keeps the raw code for the "[DBNum1]" test further down.
		format = toJavaDatePattern(StringUtils.replace(StringUtils.replace(format, "_(", null), "G/", "/"), 1);
		index = StringUtils.indexOf(format, "[");
		if (index == -1)
		{
			// For zero, '?' placeholders are removed so they produce no padding.
			if (value == 0)
			{
				format = StringUtils.replace(format, "?", null);
			}
			// The quote-stripped copy is used only for date-token detection, so letters inside
			// literal text cannot trigger date formatting.
			TextBuilder formatCopy = new TextBuilder(format.length());
			for (int i = 0; i < format.length(); i++)
			{
				if (format.charAt(i) == '"')
					for (i++; i < format.length() && format.charAt(i) != '"'; i++)
						;
				else
					formatCopy.append(format.charAt(i));
			}
			fmt = formatCopy.toString();
			
			Pattern pattern = Pattern.compile(ArrayUtil.toPattern(dateTokenPattern), 
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
			// On a match, the value is read as a date serial and formatted with the full converted
			// pattern, quotes included.
			if (pattern.matcher(fmt).find())
			{
				DateTimeValue val = dateFromSerial(value, false);
				return val.copyValue().format(format, null);
			}
			else
				if ("GENERAL".equals(StringUtils.toUpper(format)) || "@".equals(format))
					return ValueConverter.formatDoubleInvariant(value);
				else
					if (StringUtils.indexOf(format, "\"'") != -1)
						return ValueConverter.formatDoubleWithFormat(value, format);
					else
						if (StringUtils.indexOf(format, "\"") != -1)
						{
							int lastIndex = 0;
							int k;
							TextBuilder sb = new TextBuilder(null);
							for (k = 0; k < format.length(); k++)
							{
								if (format.charAt(k) == '"')
								{
									if (lastIndex < k)
									{
										String subString = StringUtils.substring(format, lastIndex, k - lastIndex);
										sb.appendString(formatNumberSection(subString, value));
									}
									for (k++; k < format.length(); k++)
									{
										if (format.charAt(k) == '"')
										{
											lastIndex = k + 1;
											break;
										}
										sb.append(format.charAt(k));
									}
								}
							}
							String subString;
							if (lastIndex < format.length())
							{
								// For trailing text after the last literal, a negative value gets
								// '-' placed at the front of the whole output and is negated for
								// that piece only.
								if (value < 0)
								{
									sb.insertChar(0, '-');
									subString = StringUtils.substringFrom(format, lastIndex);
									value = -value;
								}
								else
									subString = StringUtils.substringFrom(format, lastIndex);
								sb.appendString(formatNumberSection(subString, value));
							}
							return sb.toString();
						}
						else
							return formatNumberSection(format, value);
		}
		// An unclosed '[' gives the invariant text of the value.
		int endIndex = StringUtils.indexOf(format, "]");
		if (endIndex == -1)
			return ValueConverter.formatDoubleInvariant(value);
		if (format.charAt(index + 1) == '$')
		{
			TextBuilder sb;
			int k;
			int start;
			// A tag at the start supplies a prefix symbol: "[$USD-409]0.00" has endIndex 9,
			// substring(2, 7) gives "USD-409", which is cut at '-' to "USD" and followed by the
			// formatted number.
			if (index == 0)
			{
				fmt = StringUtils.substring(format, 2, endIndex - 2);
				int pos = StringUtils.indexOf(fmt, "-");
				if (pos != -1)
					fmt = StringUtils.substring(fmt, 0, pos);
				
				String startFormat = StringUtils.substringFrom(format, endIndex + 1);
				if ("general".equals(StringUtils.toLower(startFormat)))
					return ValueConverter.formatDoubleInvariant(value);
				String localMemberFormat = StringUtils.replace(toJavaDatePattern(startFormat, 0), "?", "");
				// Trailing commas in the remaining format scale the value by thousands before
				// formatting.
				int inttext = thousandsScale(localMemberFormat, ',');
				if (inttext > 1)
					value = value / inttext;
				return StringUtils.concatStrings(fmt, ValueConverter.formatDoubleWithFormat(value, localMemberFormat));
			}
			else
			{
				// For a parenthesized format, one group means the inner text is formatted
				// directly. Otherwise a leading tag adds its single symbol character when '-'
				// follows it, and non-blank groups are formatted as numbers.
				if (format.charAt(0) == '(' && Calculations.charFromEnd(format, 1) == ')')
				{
					final String thisUnmanagedMemberGroup = "([[]\\$\\S*-\\S*[]])([ ]*)(\\S+)\\)";
					Pattern thisUnmanagedMemberNameRegex = Pattern.compile(ArrayUtil.toPattern(thisUnmanagedMemberGroup), 
						Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
					GroupCollection mc = new Match(thisUnmanagedMemberNameRegex, format).groups();
					if (mc.groupCount() == 1)
						return StringUtils.concatStrings("(", ValueConverter.formatDoubleWithFormat(value, StringUtils.substring(format, 1, format.length() - 2)), ")");
					else
					{
						String result = "";
						for (int i = 1; i < mc.groupCount(); i++)
						{
							String m = mc.getGroup(i).getText();
							if (i == 1 && m.charAt(1) == '$')
							{
								if (m.length() > 3 && m.charAt(3) == '-')
									result = StringUtils.concatChar(result, m.charAt(2));
							}
							else
							{
								if (!"".equals(StringUtils.replace(m, " ", null)))
								{
									m = ValueConverter.formatDoubleWithFormat(value, m);
								}
								result = StringUtils.concatNonNull(result, m);
							}
						}
						return StringUtils.concatStrings("(", result, ")");
					}
				}
				else
				{
                    // Tags that are not at the start: every match is collected, then the text
                    // between tags and each tag's symbol up to '-' are copied into sb.
                    sb = new TextBuilder(null);
					
					final String regex = "[[]\\$\\S*-\\S*[]]";
					Pattern thisUnmanagedMemberNameRegex = Pattern.compile(ArrayUtil.toPattern(regex), 
						Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
					
					List<Match> matches = new ArrayList<Match>();
					int len = format.length();
					int position = 0;
					while (position < len)
					{
						Match m = new Match(thisUnmanagedMemberNameRegex, format, position);
						if (m.found)
						{
							matches.add(m);
							position = Match.matcherOf(m).end();
							// A zero-length match would leave position unchanged, so the loop
							// stops instead of spinning.
							if (position == m.start())
							{
								break;
							}
						}
						else
						{
							break;
						}
					}
					// copy the text between currency tags and keep only the symbol of each tag
					Iterator<Match> it = matches.iterator();
					try
					{
						start = 0;
						while (it.hasNext())
						{
							Match m = it.next();
							if (m.found)
							{
								index = m.start();
								int nextStart = m.length() + index;
								
								sb.appendString(StringUtils.substring(format, start, index - start));
								
								int withoutDollar = index + 2;
								for (k = withoutDollar; k < nextStart; k++)
								{
									char symbolChar = format.charAt(k);
									if (symbolChar == '-')
										break;
									else
										sb.append(symbolChar);
								}
								start = nextStart;
							}
						}
					}
					finally
					{
						if (Callback.class.isInstance(it))
							((Callback)it).dispose();
					}
					// After the last tag, a leading '*' is skipped and a trailing "_-" is cut
					// before the rest is appended to the built pattern.
					if (start != 0)
					{
						if (start < format.length() - 1 && format.charAt(start) == '*')
							start++;
						if (StringUtils.endsWith(format, "_-"))
						{
							sb.appendString(StringUtils.substring(format, start, format.length() - start - 2));
						}
						else
						{
							sb.appendString(StringUtils.substring(format, start, format.length() - start));
						}
					}
					// With no collected text, the code falls back to the number formatted with the
					// text before '[', followed by the tag body after "[$".
					if (sb.length != 0)
						return ValueConverter.formatDoubleWithFormat(value, sb.toString());
					return StringUtils.concatStrings(ValueConverter.formatDoubleWithFormat(value, StringUtils.substring(format, 0, index)),
						StringUtils.substring(format, index + 2, endIndex - index - 2));
				}
			}
		}
		else
		{
			// Other bracket tags, such as a color or a condition, are removed with the first
			// "[...]" and the rest is trimmed; a currency tag may still remain.
			String prefix = StringUtils.trim(StringUtils.remove(format, index, endIndex - index + 1));
			int startTag = StringUtils.indexOf(prefix, "[");
			int endTag = StringUtils.indexOf(prefix, "]");
			if ((startTag != -1) && prefix.charAt(startTag + 1) == '$')
			{
				if (startTag == 0)
				{
					fmt = StringUtils.substring(prefix, 2, endTag - 2);
					int pos = StringUtils.indexOf(fmt, "-");
					if (pos != -1)
						fmt = StringUtils.substring(fmt, 0, pos);
					String postfix = StringUtils.substringFrom(prefix, endTag + 1);
					// A '*' right after the tag is dropped and the remaining text trimmed.
					if (postfix.charAt(0) == '*')
						postfix = StringUtils.trim(StringUtils.substringFrom(postfix, 1));
					if (StringUtils.endsWith(postfix, "_"))
						postfix = Calculations.substringAfterLength(postfix, 1, postfix, 0);
					// A bare "M" after the tag prints the month of the value read as a date
					// serial; with a "[DBNum1]" source it returns one fixed string per month
					// 1..12, and otherwise the month number.
					if (StringUtils.compareCurrentCulture("M", postfix, true) == 0)
					{
						int dateInt = dateFromSerial(value, false).getMonth();
                        if(StringUtils.startsWith(sourceFormat, "[DBNum1]")){

                           switch (dateInt)
                            {
                            case 1:
                                return "\u0422\u00bb";
                            case 2:
                                return "\u00b6\u044e";
                            case 3:
                                return "\u0418\u044d";
                            case 4:
                                return "\u041b\u0414";
                            case 5:
                                return "\u041e\u0435";
                            case 6:
                                return "\u0411\u0449";
                            case 7:
                                return "\u0416\u042f";
                            case 8:
                                return "\u00b0\u041b";
                            case 9:
                                return "\u0455\u0415";
                            case 10:
                                return "\u041a\u00ae";
                            case 11:
                                return "\u041a\u00ae\u0422\u00bb";
                            case 12:
                                return "\u041a\u00ae\u00b6\u044e";
                            }
                            
                        }
                        return ValueConverter.formatIntWithDefaults(dateInt);
					}
					String t = ValueConverter.formatDoubleWithFormat(value, postfix);
					// A trailing "_)" left in the formatted text is stripped before the symbol is
					// prepended.
					boolean isSpecSymbol = StringUtils.endsWith(t, "_)");
					if (isSpecSymbol)
						t = Calculations.substringAfterLength(t, 2, t, 0);
					return StringUtils.concatStrings(fmt, t);
				}
				else
				{
					if (prefix.charAt(0) == '(' && Calculations.charFromEnd(prefix, 1) == ')')
					{
						final String thisUnmanagedMemberName = "([[]\\$\\S*-\\S*[]])([ ]*)(\\S+)\\)";
						Pattern thisUnmanagedMemberNameRegex = Pattern.compile(ArrayUtil.toPattern(thisUnmanagedMemberName), 
							Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
						match = new Match(thisUnmanagedMemberNameRegex, prefix);
						GroupCollection mc = match.groups();
                        String result;
						if (mc.groupCount() == 1)
						{
							result = StringUtils.concatStrings("(", ValueConverter.formatDoubleWithFormat(value, StringUtils.substring(prefix, 1, prefix.length() - 2)), ")");
						}
						else
						{
                            result = "";
							for (int i = 1; i < mc.groupCount(); i++)
							{
								String m = mc.getGroup(i).getText();
								if (StringUtils.indexOf(m, "$") != -1)
								{
									// A tag body of just "[$]" or "[$-..." contributes "$";
									// otherwise the character after "[$" is used.
									if (m.length() == 3 || m.charAt(2) == '-')
										result = StringUtils.concatNonNull(result, "$");
									else
										result = StringUtils.concatChar(result, m.charAt(2));
								}
								else
								{
									if (!"".equals(StringUtils.replace(m, " ", null)))
                                    {
                                        m = ValueConverter.formatDoubleWithFormat(value, m);
                                    }
                                    result = StringUtils.concatNonNull(result, m);
								}
							}
							result = StringUtils.concatStrings("(", result, ")");
						}
						return result;
					}
					else
					{
						// A tag after the number appends the tag body after "[$": "0.00[$EUR]"
						// gives the formatted number followed by "EUR".
						return StringUtils.concatStrings(ValueConverter.formatDoubleWithFormat(value, StringUtils.substring(prefix, 0, startTag)),
							StringUtils.substring(prefix, startTag + 2, endTag - startTag - 2));
					}
				}
			}
			// Without a currency tag, trailing commas divide the value by 1000 each before the
			// final formatting.
			int inttext = thousandsScale(prefix, ',');
			if (inttext > 1)
				value = value / inttext;
			prefix = ValueConverter.formatDoubleWithFormat(value, prefix);
			return prefix;
		}
	}
	
	/**
	 * Converts any value to text: null gives null, Boolean gives "TRUE"/"FALSE", and String is
	 * returned unchanged. Double and Integer go to formatDouble, DateTimeValue goes to formatDate,
	 * and anything else, or any RuntimeException, falls back to toString.
	 */
	public static String formatValue(Object value, String format, boolean formatValue)
	{
		String result;
		if (value == null)
			return null;
		
		if (ObjectConverter.isInstanceOfType(value, 
			Boolean.class))
		{
			ObjectConverter.requireNotNull(value);
			
			return ((Boolean)value).booleanValue() ? "TRUE" : "FALSE";
		}
		else
			if (ObjectConverter.isInstanceOfType(value, String.class))
				return ((String)value);
		
		try
		{
			if (ObjectConverter.isInstanceOfType(value, Double.class))
			{
				ObjectConverter.requireNotNull(value);
				return formatDouble(format, ((Double)value).doubleValue());
			}
			else
				if (ObjectConverter.isInstanceOfType(value, Integer.class))
				{
					return formatDouble(format, ((Integer)value).intValue());
				}
				else
					if (ObjectConverter.isInstanceOfType(value, DateTimeValue.class))
					{
						ObjectConverter.requireNotNull(value);
						
						DateTimeValue dateVal = ((DateTimeValue)value).copyValue();
						// A multi-section date format uses only its first section; the formatValue
						// flag selects localized formatting.
						String[] formatParts = StringUtils.splitByChar(format, ';');
						if (formatParts.length != 1)
							return formatDate(formatParts[0], dateVal.copyValue(), formatValue);
						else
							return formatDate(format, dateVal.copyValue(), formatValue);
					}
			result = value.toString();
		}
		catch (RuntimeException e)
		{
			ArrayHelper.noOp();
			result = value.toString();
		}
		return result;
	}
	
	/**
	 * Shared test deciding whether an adjacent 'm' run means minutes, in both formatDate and
	 * toJavaDatePattern.
	 */
	public static boolean isTimeChar(char c)
	{
		return c == 'h' || c == 's' || c == ':';
	}
	
	/**
	 * A difference below Double.MIN_VALUE means equal. A difference under 1e-4, with d1 within the
	 * Decimal range, is settled by comparing both values converted with ObjectConverter.toNumeric;
	 * anything else uses exact ==.
	 */
	public static boolean doublesEqual(double d1, double d2)
	{
		double difference = ValueConverter.absDouble(d1 - d2);
		if (difference < Double.MIN_VALUE)
			return true;
		if (difference < 0.0001 && ValueConverter.absDouble(d1) < ObjectConverter.toDouble(Decimal.MAX_VALUE, 15))
			return Decimal.equal(ObjectConverter.toNumeric(d1, 14), ObjectConverter.toNumeric(d2, 14));
		return d1 == d2;
	}
	
	/**
	 * Returns the divisor implied by commas after the last digit placeholder, scanning from the
	 * end and skipping quoted text. "#,##0,," returns 1,000,000 and "#,##0" returns 1 because '0'
	 * is reached first.
	 */
	public static int thousandsScale(String format, char c)
	{
		int i = format.length() - 1;
		int mult = 1;
		for (; i >= 0; i--)
		{
			if (format.charAt(i) == '"')
			{
				while (--i >= 0 && format.charAt(i) != '"')
					;
			}
			else if (format.charAt(i) == '0' || format.charAt(i) == '#')
				return 1;
			else if (format.charAt(i) == c)
			{
				i--;
				mult = 1000;
				for (; i >= 0; i--)
				{
					if (format.charAt(i) == '#' || format.charAt(i) == '0')
						return mult;
					if (format.charAt(i) == c)
					{
						mult *= 1000;
					}
					else
					{
						// not all separators are used as multiplier; continue scanning from here
						i++;
						mult = 1;
						break;
					}
				}
			}
		}
		return mult;
	}
	
	/**
	 * Turns a spreadsheet serial into a DateTimeValue. Values past 2958465.99 clamp to MAX_VALUE,
	 * and the 1904 system adds 1462 days. Serials below 60 move one day forward to line up with
	 * OLE Automation dates, which lack the spreadsheet's extra day at serial 60.
	 */
	public static DateTimeValue dateFromSerial(double value, boolean date1904)
	{
		if (value > 2958465.99)
		{
			return DateTimeValue.MAX_VALUE;
		}
		if (date1904)
			value += 1462;
		if (value < 60)
		{
			value++;
		}
		return DateTimeValue.fromTicks(app.codec2.DateTime.fromOADate(value).getTicksOnly());
	}
	
	/**
	 * Empty codes and built-in names print invariantly. A code starting with "General" prints the
	 * invariant number followed by the text after those 7 characters with backslashes removed; all
	 * other codes go through section selection.
	 */
	public static String formatDouble(String str, double value)
	{
		if (StringUtils.isNullOrEmpty(str) || builtinNames.containsItem(str))
		{
			return ValueConverter.formatDoubleInvariant(value);
		}
		
		if (StringUtils.startsWith(str, "General"))
		{
			String unescaped = StringUtils.replace(str, "\\", null);
			return StringUtils.concatStrings(ValueConverter.formatDoubleInvariant(value), StringUtils.substringFrom(unescaped, 7));
		}
		str = formatWithCondition(str, value);
		return str;
	}
	
	/**
	 * Rewrites a spreadsheet code into a date pattern. It normalizes y, d and h, decides minutes
	 * versus months for m, copies double-quoted text, wraps single-quoted runs as "\"'...\"",
	 * drops some escapes together with '_' and '*', maps AM/PM and runs of 'a', and applies letter
	 * changes chosen by languageId.
	 */
	public static String toJavaDatePattern(String format, int languageId)
	{
		TextBuilder builder = new TextBuilder(format.length());
		char ch;
		int i;
		int strLen = format.length();
		for (i = 0; i < strLen; i++)
		{
			ch = format.charAt(i);
			switch (ch)
			{
			case 'y':
			case 'Y':
				builder.append('y');
				break;
			
			case 'm':
			case 'M':
				{
					// Only lowercase 'm' extends a run, so "MM" becomes two one-letter runs, each
					// judged separately.
					int start = i++;
					while (i < strLen && format.charAt(i) == 'm')
						i++;
					boolean isMinute = true;
					if (start > 0 && isTimeChar(format.charAt(start - 1)))
						isMinute = true;
					else
						if (i < strLen && isTimeChar(format.charAt(i)))
							isMinute = true;
						else
							isMinute = false;
					
					if (isMinute)
						builder.appendRepeated('m', i - start);
					else
						builder.appendRepeated('M', i - start);
					i--;
				}
				break;
			
			case 'd':
			case 'D':
				builder.append('d');
				break;
			
			case 'h':
			case 'H':
				// An 'h' right after another 'h' is dropped unless ':' follows: "hh" becomes "H"
				// while "hh:mm" becomes "HH:mm".
				if (i != 0 && format.charAt(i - 1) == 'h' && (i >= strLen - 1 || format.charAt(i + 1) != ':'))
					break;
				builder.append('H');
				break;
			
			case 'T':
				if (languageId == 49)
					builder.append('d');
				else
					builder.append('T');
				break;
			
			case 'g':
			case 'G':
				if (languageId == 39)
					builder.append('d');
				else
					builder.append(format.charAt(i));
				break;
			
			case 'J':
				if (languageId == 49)
					builder.append('y');
				else
					builder.append('J');
				break;
			
			// Double-quoted text is copied verbatim with its quotes; an unterminated quote copies
			// through to the end.
			case '"':
				builder.append(format.charAt(i));
				while (++i < strLen)
				{
					builder.append(format.charAt(i));
					if (format.charAt(i) == '"')
						break;
				}
				break;
			
			// Each further '\'' appends '\'', a backslash copies the character it escapes, and any
			// other character closes the run with '"' and is reprocessed; a run reaching the end
			// is closed after the loop.
			case '\'':
				{
					builder.appendString("\"\'");
					boolean ended = false;
					while (++i < strLen)
					{
						if (format.charAt(i) == '\'')
						{
							builder.append('\'');
							continue;
						}
						if (format.charAt(i) != '\\')
						{
							// end of the quoted run: reprocess this character normally
							builder.append('\"');
							i--;
							ended = true;
							break;
						}
						i++;
						builder.append(format.charAt(i));
					}
					if (!ended)
						builder.append('\"');
				}
				break;
			
			case '\\':
				{
					// A backslash before a space, '\'', '/' or '-' is dropped; before anything
					// else it is kept. The next character is processed normally in either case,
					// and a trailing backslash is dropped.
					if (i + 1 < strLen)
					{
						ch = format.charAt(i + 1);
						switch (ch)
						{
						case ' ':
						case '\'':
						case '/':
						case '-':
							break;
						default:
							ch = format.charAt(i);
							builder.append(ch);
							break;
						}
					}
				}
				break;
			
			case 'A':
			case 'a':
				{
					if (strLen - i >= 3)
					{
						// Counts the current 'a' plus every later lowercase 'a' in the string, not
						// only adjacent ones; three give "ddd" and more give "dddd".
						int qwiLength = 1;
						for (int j = i + 1; j < format.length(); j++)
						{
							if (format.charAt(j) == 'a')
								qwiLength++;
						}
						if (qwiLength >= 3)
						{
							builder.appendString(qwiLength == 3 ? "ddd" : "dddd");
							i += qwiLength - 1;
							break;
						}
					}
					// "AM/PM" becomes "tt" and every 'H' already emitted becomes 'h', except for
					// language 49 with a "[$-F400]" prefix; the four extra characters are skipped
					// either way.
					if (format.length() > i + 4 && format.charAt(i + 1) == 'M' && format.charAt(i + 2) == '/' && format.charAt(i + 3) == 'P'
						&& format.charAt(i + 4) == 'M')
					{
						if (languageId != 49 || !StringUtils.startsWith(format, "[$-F400]"))
						{
							builder.appendString("tt");
							builder.replaceChar('H', 'h');
						}
						i += 4;
						break;
					}
					if (languageId == 39)
						builder.append('y');
					else
						builder.append(format.charAt(i));
				}
				
				break;
			case '_':
				// skip the underscore together with the character it pads
				if (i != strLen - 1)
					i++;
				break;
			
			case '*':
				break;
			
			default:
				builder.append(format.charAt(i));
				break;
			}
		}
		
		String s = builder.toString();
		// For language 49 with a "[$-F800]" prefix, the month-day order is rewritten after
		// conversion.
		if (languageId == 49 && StringUtils.startsWith(s, "[$-F800]"))
			s = StringUtils.replace(s, "MMMM dd\\,", "dd. MMMM");
		return s;
	}

	/** The formatter keeps no state of its own, so a copy is a fresh instance. */
	@Override
	public FormatCodeFormatter copyValue()
	{
		return new FormatCodeFormatter();
	}
}
